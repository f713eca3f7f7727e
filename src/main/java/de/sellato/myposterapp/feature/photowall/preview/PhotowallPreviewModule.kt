/*
 * Wires the photowall preview screen for one fragment. The store comes from the fragment's
 * viewModels delegate. The setup is built lazily from that store, the lazily built state consumer
 * and the room adapter, so none of them is created until setup is first read.
 */
package de.sellato.myposterapp.feature.photowall.preview

import androidx.fragment.app.viewModels
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.feature.photowall.PhotowallAddToCartInteractor

class PhotowallPreviewModule(fragment: PhotowallPreviewFragment,
                             netUtils: NetUtils,
                             private val roomAdapter: PhotowallPreviewRoomAdapter,
                             val addToCartInteractor: PhotowallAddToCartInteractor) {

    /**
     * Reading setup also resolves store, so the fragment must already be able to provide its
     * ViewModel.
     */
    val setup by lazy { PhotowallPreviewFragmentSetup(fragment, store, stateConsumer, roomAdapter) }

    val store: PhotowallPreviewStore by fragment.viewModels()
    private val stateConsumer by lazy { PhotowallPreviewStateConsumer(fragment, roomAdapter, netUtils) }

}
