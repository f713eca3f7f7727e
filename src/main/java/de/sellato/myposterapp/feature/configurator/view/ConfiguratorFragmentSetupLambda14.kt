/*
 * Maps a view click to the edit handler or the share handler according to classId, handing target
 * and the clicked view straight through.
 */
package de.sellato.myposterapp.feature.configurator.view

import android.view.View
import de.sellato.myposterapp.core.imagepicker.sharedalbums.detail.SharedAlbumsDetailFragmentSetup

/** Click listener shared by [ConfiguratorFragmentSetup] (classId 0) and [SharedAlbumsDetailFragmentSetup] (any other id). */
class ConfiguratorFragmentSetupLambda14(
    val classId: Int,
    val target: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        val i = this.classId
        // The branch is decided per instance, not per click, so one listener always reaches the
        // same handler.
        if (i == 0) {
            ConfiguratorFragmentSetup.onEditClick(this.target as ConfiguratorFragmentSetup, view)
        } else {
            SharedAlbumsDetailFragmentSetup.onShareClick(this.target as SharedAlbumsDetailFragmentSetup, view)
        }
    }
}
