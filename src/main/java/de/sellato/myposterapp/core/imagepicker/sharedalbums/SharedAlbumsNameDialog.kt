/*
 * Builds a Material alert dialog from navigation arguments and translated strings. A single text
 * field's content becomes the dialog's result when OK is pressed.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums

import android.os.Bundle
import android.os.Parcelable
import android.widget.EditText

import androidx.navigation.fragment.navArgs

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import de.sellato.myposterapp.core.screen.BaseDialogFragment
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.setResult

import kotlinx.parcelize.Parcelize

/**
 * Asks for an album name, prefilled with the current name when renaming; OK returns it as Result.
 */
class SharedAlbumsNameDialog : BaseDialogFragment() {
    /**
     * Read lazily from the fragment's arguments on first access, which here is inside
     * configureDialog.
     */
    private val args: SharedAlbumsNameDialogArgs by navArgs()

    @Parcelize
    data class Result(val name: String) : Parcelable

    override fun MaterialAlertDialogBuilder.configureDialog(savedInstanceState: Bundle?) {
        // Prefilled with args.name; the title key is the same whether that name is empty or not.
        val nameEditText = EditText(context).apply { setText(args.name) }
        setTitle(translations["sharedAlbum.newAlbum.button"])
        setView(nameEditText)
        // The text is read at click time, so the result carries whatever is in the field then,
        // including an empty string.
        setPositiveButton(translations["common.ok"]) { _, _ ->
            setResult(ResultCode.SUCCESS, Result(nameEditText.text.toString()))
        }
        // A null listener only dismisses the dialog, so cancelling sets no result.
        setNegativeButton(translations["common.cancel"], null)
    }
}
