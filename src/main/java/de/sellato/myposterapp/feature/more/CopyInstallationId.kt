/*
 * Copies a received installation id to the clipboard, then shows a confirmation toast using a
 * string from the handler's fragment.
 */
package de.sellato.myposterapp.feature.more

import android.content.Context
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.copyToClipboard
import de.sellato.myposterapp.core.common.util.functions.toast

class CopyInstallationId(
    private val context: Context,
    private val handler: MoreEventHandler
) : Function1<String?, Unit> {
    override fun invoke(id: String?) {
        // A null id throws here, so the toast is not shown.
        copyToClipboard(context, id!!)
        toast(
            context = context,
            message = handler.fragment.getString(R.string.copy_firebase_installation_id_message)
        )
    }
}
