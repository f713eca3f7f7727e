/*
 * Dagger implements this interface, and create supplies the fragment as the assisted argument of
 * FramesModule.
 */
package de.sellato.myposterapp.framesoverview

import dagger.assisted.AssistedFactory

@AssistedFactory
interface FramesModuleFactory {
    fun create(fragment: FramesFragment): FramesModule
}
