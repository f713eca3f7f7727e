/*
 * Creates a PhotoClusterDetailModule bound to the given detail fragment.
 */
package de.sellato.myposterapp.core.photoclusters.detail

interface PhotoClusterDetailModuleFactory {
    fun create(fragment: PhotoClusterDetailFragment): PhotoClusterDetailModule
}
