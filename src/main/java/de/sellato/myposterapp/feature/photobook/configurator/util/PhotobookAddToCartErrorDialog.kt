/*
 * Extension on NavigationFragment that shows a Material alert dialog with a translated error title
 * and message and one OK button, which only closes the dialog.
 */
package de.sellato.myposterapp.feature.photobook.configurator.util

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import de.sellato.myposterapp.core.navigation.NavigationFragment

fun NavigationFragment.showAddToCartErrorDialog() {
    MaterialAlertDialogBuilder(requireContext())
        .setTitle(translations.get("error.wifi.title"))
        .setMessage(translations.get("error.wifi.info"))
        .setPositiveButton(translations.get("common.ok"), null)
        .show()
}
