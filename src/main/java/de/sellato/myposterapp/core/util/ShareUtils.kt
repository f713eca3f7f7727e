package de.sellato.myposterapp.core.util

import android.content.ClipData
import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.util.extension.getClipboardManager
import de.sellato.myposterapp.core.util.extension.toast

/**
 * Offers to copy the support address to the clipboard. The message's EMAIL placeholder is filled
 * with the same address that the button copies.
 */
fun showNoEmailAppDialog(context: Context, translations: Translations) {
    MaterialAlertDialogBuilder(context)
        .setTitle(translations.get("more.noEmailAppDialog.headline"))
        .setMessage(
            Translations.format(
                translations.get("more.noEmailAppDialog.text"),
                arrayOf("EMAIL"),
                arrayOf<Any>(translations.get("more.support.email")),
            ),
        )
        .setPositiveButton(translations.get("more.noEmailAppDialog.button")) { _, _ ->
            context.getClipboardManager().setPrimaryClip(
                ClipData.newPlainText(
                    context.getString(R.string.app_name),
                    translations.get("more.support.email"),
                ),
            )
            // Confirms the copy, since a clipboard change is otherwise invisible.
            context.toast(translations.get("more.noEmailAppDialog.copySuccess"))
        }
        .show()
}

/**
 * Information-only dialog. The OK button has no listener, so it just dismisses.
 */
fun showNoPhoneAppDialog(context: Context, translations: Translations) {
    MaterialAlertDialogBuilder(context)
        .setTitle(translations.get("error.device.title"))
        .setMessage(translations.get("error.device.info"))
        .setPositiveButton(translations.get("common.ok"), null)
        .show()
}
