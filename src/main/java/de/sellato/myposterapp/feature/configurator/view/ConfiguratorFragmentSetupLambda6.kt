/*
 * Sends a view click to the configurator's save handler or to the shared albums overview's close
 * handler, depending on the classId given at construction.
 */
package de.sellato.myposterapp.feature.configurator.view

import android.view.View
import de.sellato.myposterapp.core.imagepicker.sharedalbums.overview.SharedAlbumsOverviewFragmentSetup

/** Click listener shared by [ConfiguratorFragmentSetup] (classId 0) and [SharedAlbumsOverviewFragmentSetup] (any other id). */
class ConfiguratorFragmentSetupLambda6(
    val classId: Int,
    val target: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        val i = this.classId
        // Only id 0 saves; every other id closes the overview, and the cast throws if target is of
        // the wrong type.
        if (i == 0) {
            ConfiguratorFragmentSetup.onSaveClick(this.target as ConfiguratorFragmentSetup, view)
        } else {
            SharedAlbumsOverviewFragmentSetup.onCloseClick(this.target as SharedAlbumsOverviewFragmentSetup, view)
        }
    }
}
