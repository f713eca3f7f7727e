/*
 * Shows a shared-album notice dialog whose texts come from translations. Its navigation arguments
 * decide whether a cancel button appears.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums

import android.os.Bundle

import androidx.navigation.fragment.navArgs

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import de.sellato.myposterapp.core.screen.BaseDialogFragment
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.setResult

class SharedAlbumsErrorDialog : BaseDialogFragment() {
    private val args: SharedAlbumsErrorDialogArgs by navArgs()

    override fun MaterialAlertDialogBuilder.configureDialog(savedInstanceState: Bundle?) {
        setTitle(translations["notice.sharedAlbum.dialogHeadline"])
        setMessage(translations["notice.sharedAlbum.dialogCopy"])
        // Only OK sets a result, SUCCESS with no data; dismissing by Cancel sets no result in this
        // code.
        setPositiveButton(translations["common.ok"]) { _, _ ->
            setResult(ResultCode.SUCCESS, null)
        }
        // The null listener makes Cancel simply dismiss the dialog.
        if (args.hasCancelButton) {
            setNegativeButton(translations["common.cancel"], null)
        }
    }
}
