/*
 * Base for the app's Material alert dialogs. onCreateDialog builds a MaterialAlertDialogBuilder on
 * the Hilt-wrapped context, lets handleDialogBuilder fill it and then creates the dialog. The
 * injected services are set by the Hilt superclass during attach, so they are ready by
 * onCreateDialog.
 */
package de.sellato.myposterapp.core.screen

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.util.Translations
import javax.inject.Inject

/**
 * Base of the app's dialogs; holds the services most dialogs use.
 */
abstract class BaseDialogFragment : Hilt_BaseDialogFragment() {
    @Inject
    lateinit var initialDataManager: InitialDataManager

    @Inject
    lateinit var translations: Translations

    @Inject
    lateinit var tracking: Tracking

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(requireContext())
        handleDialogBuilder(savedInstanceState, builder)
        return builder.create()
    }

    /**
     * The default only calls configureDialog. Overriding this lets a subclass add steps before or
     * after that call on the same builder.
     */
    open fun handleDialogBuilder(savedInstanceState: Bundle?, builder: MaterialAlertDialogBuilder) {
        builder.configureDialog(savedInstanceState)
    }

    /**
     * Subclasses fill in the builder; savedInstanceState is null on first creation.
     */
    abstract fun MaterialAlertDialogBuilder.configureDialog(savedInstanceState: Bundle?)
}
