/*
 * Shows a modal dialog, as an extension on NavigationFragment, with translated title and message
 * and one positive button.
 */
package de.sellato.myposterapp.feature.photowall

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import de.sellato.myposterapp.core.screen.navigation.NavigationFragment

fun NavigationFragment.showPhotowallNotCompleteDialog() {
    // The button's listener is null, so tapping it only dismisses the dialog.
    MaterialAlertDialogBuilder(requireContext())
        .setTitle(translations.get("photowall.noImage.dialogHeadline"))
        .setMessage(translations.get("photowall.noImage.dialogCopy"))
        .setPositiveButton(translations.get("common.check"), null)
        .show()
}
