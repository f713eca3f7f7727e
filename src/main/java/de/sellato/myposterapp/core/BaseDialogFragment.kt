/*
 * Base for dialogs that gives subclasses the app's modules and builds a Material alert dialog.
 * onCreateDialog first makes sure the state retainer fragment exists, then hands the builder to
 * configureDialog and creates the dialog from it.
 */
package de.sellato.myposterapp.core

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.sellato.myposterapp.core.util.extension.createStateRetainerFragment

abstract class BaseDialogFragment : DialogFragment() {
    val app get() = requireActivity().application as SellatoApp
    val appModule get() = app.appModule
    val initialDataManager get() = appModule.dataModule.initialDataManager
    val translations get() = appModule.domainModule.translations
    val tracking get() = appModule.domainModule.tracking

    /**
     * This is null before the dialog is created or when it is not an AlertDialog.
     */
    val alertDialog
        get() = dialog as? AlertDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        this.createStateRetainerFragment()
        val builder = MaterialAlertDialogBuilder(requireContext())
        configureDialog(builder, savedInstanceState)
        return builder.create()
    }

    /**
     * Subclasses set title, content and buttons here; savedInstanceState is passed through for
     * restoring input.
     */
    abstract fun configureDialog(builder: MaterialAlertDialogBuilder, savedInstanceState: Bundle?)
}
