/*
 * Declares how a preview module is built for a given preview fragment.
 */
package de.sellato.myposterapp.feature.photowall.preview

interface PhotowallPreviewModuleFactory {

    fun create(fragment: PhotowallPreviewFragment): PhotowallPreviewModule

}
