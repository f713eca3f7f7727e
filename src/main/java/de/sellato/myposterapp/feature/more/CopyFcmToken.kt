/*
 * Copies a received FCM token to the clipboard, then shows a confirmation toast with text taken
 * from the handler's fragment.
 */
package de.sellato.myposterapp.feature.more

import android.content.Context
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.copyToClipboard
import de.sellato.myposterapp.core.common.util.functions.toast

class CopyFcmToken(
    private val context: Context,
    private val handler: MoreEventHandler
) : Function1<String?, Unit> {
    override fun invoke(fcmToken: String?) {
        // The token must not be null: a null value throws here, before anything is copied.
        copyToClipboard(context, fcmToken!!)
        toast(
            context = context,
            message = handler.fragment.getString(R.string.copy_fcm_token_message)
        )
    }
}
