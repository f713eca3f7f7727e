/*
 * Copies a voucher code to the system clipboard as plain text, using the code itself as the clip
 * label, then shows a short translated confirmation toast.
 */
package de.sellato.myposterapp.core.util.function.util

import android.content.ClipData
import android.content.Context
import android.widget.Toast

import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.extension.clipboardManager
import de.sellato.myposterapp.core.util.extension.toast

fun copyVoucherCode(context: Context, translations: Translations, voucherCode: String) {
    context.clipboardManager
        .setPrimaryClip(ClipData.newPlainText(voucherCode, voucherCode))
    context.toast(translations.get("account.voucher.copySuccess"), Toast.LENGTH_SHORT)
}
