/*
 * Assisted factory that lets Dagger build a module for a given fragment instance.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.overview

import dagger.assisted.AssistedFactory

@AssistedFactory
interface SharedAlbumsOverviewModuleFactory {
    fun create(fragment: SharedAlbumsOverviewFragment): SharedAlbumsOverviewModule
}
