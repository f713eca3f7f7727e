/*
 * Forwards a view click to a help handler or an overflow handler, chosen once by classId, with
 * target passed along as the handler's receiver argument.
 */
package de.sellato.myposterapp.feature.configurator.view

import android.view.View
import de.sellato.myposterapp.core.imagepicker.sharedalbums.overview.SharedAlbumsOverviewFragmentSetup

/** Click listener shared by [ConfiguratorFragmentSetup] (classId 0) and [SharedAlbumsOverviewFragmentSetup] (any other id). */
class ConfiguratorFragmentSetupLambda7(
    val classId: Int,
    val target: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        val i = this.classId
        // Ids other than 0 all reach the overflow handler, so target must then be a
        // SharedAlbumsOverviewFragmentSetup.
        if (i == 0) {
            ConfiguratorFragmentSetup.onHelpClick(this.target as ConfiguratorFragmentSetup, view)
        } else {
            SharedAlbumsOverviewFragmentSetup.onOverflowClick(this.target as SharedAlbumsOverviewFragmentSetup, view)
        }
    }
}
