/*
 * Declares how a PhotoClusterDetailModule is created for a given fragment.
 */
package de.sellato.myposterapp.photoclusters.detail

interface PhotoClusterDetailModuleFactory {

    fun create(fragment: PhotoClusterDetailFragment): PhotoClusterDetailModule
}
