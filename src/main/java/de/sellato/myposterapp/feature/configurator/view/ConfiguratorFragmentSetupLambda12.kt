/*
 * Forwards a view click to one of two static handlers, chosen by the classId fixed at
 * construction, and passes target to that handler as its first argument.
 */
package de.sellato.myposterapp.feature.configurator.view

import android.view.View
import de.sellato.myposterapp.core.imagepicker.sharedalbums.detail.SharedAlbumsDetailFragmentSetup

/** Click listener shared by [ConfiguratorFragmentSetup] (classId 0) and [SharedAlbumsDetailFragmentSetup] (any other id). */
class ConfiguratorFragmentSetupLambda12(
    val classId: Int,
    val target: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        val i = this.classId
        // Every nonzero id takes the else branch, and target must be of the matching type or the
        // cast throws.
        if (i == 0) {
            ConfiguratorFragmentSetup.onConfigureClick(this.target as ConfiguratorFragmentSetup, view)
        } else {
            SharedAlbumsDetailFragmentSetup.onBackClick(this.target as SharedAlbumsDetailFragmentSetup, view)
        }
    }
}
