/*
 * Builds a PhotoboxModule bound to one given PhotoboxFragment.
 */
package de.sellato.myposterapp.feature.photobox

import de.sellato.myposterapp.feature.photobox.view.PhotoboxFragment

interface PhotoboxModuleFactory {
    fun create(fragment: PhotoboxFragment): PhotoboxModule
}
