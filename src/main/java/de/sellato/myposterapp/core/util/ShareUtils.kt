/*
 * Launches outward intents for rating, sharing, feedback mail and calling support, and falls back
 * to dialogs when no app can handle them. Addresses, numbers and copy come from Translations.
 * startFeedbackMail goes through sendEmail and shows showNoEmailAppDialog when it reports false,
 * while startPhoneIntent catches the failure itself and shows showNoPhoneAppDialog.
 */
package de.sellato.myposterapp.core.util

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.util.extension.clipboardManager
import de.sellato.myposterapp.core.util.extension.toast

/**
 * Tells the user no email app exists and offers to copy the support address. The EMAIL placeholder
 * in the text is replaced with that same address.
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
            context.clipboardManager.setPrimaryClip(
                ClipData.newPlainText(
                    context.getString(R.string.app_name),
                    translations.get("more.support.email"),
                ),
            )
            // Runs only after the clipboard copy, to confirm it to the user.
            context.toast(translations.get("more.noEmailAppDialog.copySuccess"))
        }
        .show()
}

/**
 * Plain notice with an OK button whose null listener simply dismisses the dialog.
 */
fun showNoPhoneAppDialog(context: Context, translations: Translations) {
    MaterialAlertDialogBuilder(context)
        .setTitle(translations.get("error.device.title"))
        .setMessage(translations.get("error.device.info"))
        .setPositiveButton(translations.get("common.ok"), null)
        .show()
}

object ShareUtils {

    /**
     * Opens the app's store page in the Play Store app, or in the browser when no store app is
     * installed.
     */
    fun openGooglePlayListing(context: Context) {
        try {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
            )
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl(context))))
        }
    }

    fun shareApp(context: Context, translations: Translations) {
        // The plain-text share payload is just the store web URL, offered through a chooser titled
        // with the share.friends text.
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, playStoreUrl(context))
        context.startActivity(Intent.createChooser(intent, translations["share.friends"]))
    }

    /**
     * Returns false when no app handles mailto intents.
     */
    fun sendEmail(context: Context, email: String, subject: String, text: String): Boolean {
        // ACTION_SENDTO with a mailto URI limits matching apps to mail clients, which is why a
        // missing client surfaces as ActivityNotFoundException.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, text)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    /**
     * NUMBER in the feedback copy is replaced with the app version.
     */
    fun startFeedbackMail(context: Context, translations: Translations) {
        // A null versionName becomes an empty string, so the NUMBER placeholder is still replaced.
        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        val sent = sendEmail(
            context,
            translations["more.support.email"],
            translations["share.feedbackSubject"],
            Translations.format(translations["share.feedbackCopy"], arrayOf("NUMBER"), arrayOf<Any>(versionName)),
        )
        if (!sent) showNoEmailAppDialog(context, translations)
    }

    /**
     * ACTION_DIAL only opens the dialer and places no call.
     */
    fun startPhoneIntent(context: Context, translations: Translations) {
        try {
            context.startActivity(
                Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + translations["contact.servicePhoneLink"]))
            )
        } catch (e: ActivityNotFoundException) {
            // The dialog stands in for the dialer when no app accepts tel URIs.
            showNoPhoneAppDialog(context, translations)
        }
    }

    /**
     * Web listing for this package, used by both the store fallback and shareApp.
     */
    private fun playStoreUrl(context: Context) =
        "https://play.google.com/store/apps/details?id=" + context.packageName
}
