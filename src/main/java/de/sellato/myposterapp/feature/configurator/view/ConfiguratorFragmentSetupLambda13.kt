/*
 * Sends a view click either to the configurator's print handler or to the shared album detail's
 * delete handler, depending on the classId set when the listener was built.
 */
package de.sellato.myposterapp.feature.configurator.view

import android.view.View
import de.sellato.myposterapp.core.imagepicker.sharedalbums.detail.SharedAlbumsDetailFragmentSetup

/** Click listener shared by [ConfiguratorFragmentSetup] (classId 0) and [SharedAlbumsDetailFragmentSetup] (any other id). */
class ConfiguratorFragmentSetupLambda13(
    val classId: Int,
    val target: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        val i = this.classId
        // Zero is the only id that reaches the print handler; for any other id, target must be a
        // SharedAlbumsDetailFragmentSetup.
        if (i == 0) {
            ConfiguratorFragmentSetup.onPrintClick(this.target as ConfiguratorFragmentSetup, view)
        } else {
            SharedAlbumsDetailFragmentSetup.onDeleteClick(this.target as SharedAlbumsDetailFragmentSetup, view)
        }
    }
}
