/*
 * Asks the user to confirm deleting a shared album. Only the positive button sets a result
 * (SUCCESS), so cancelling or dismissing the dialog sets no result from here.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.detail

import android.os.Bundle

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import de.sellato.myposterapp.core.screen.BaseDialogFragment
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.setResult

class SharedAlbumsDeleteDialog : BaseDialogFragment() {
  override fun MaterialAlertDialogBuilder.configureDialog(savedInstanceState: Bundle?) {
    setTitle(translations["sharedAlbum.album.delete"])
    setMessage(translations["sharedAlbum.album.deleteDialogHeadline"])
    setPositiveButton(translations["common.delete"]) { _, _ ->
      setResult(ResultCode.SUCCESS)
    }
    // A null listener means Cancel only closes the dialog and does nothing else.
    setNegativeButton(translations["common.cancel"], null)
  }
}
