/*
 * Hosts the photo clusters screen and hands its work to a setup object. The setup is built lazily
 * through a module on first use in onViewCreated, after the view exists.
 */
package de.sellato.myposterapp.core.photoclusters

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.navigation.NavigationFragment

class PhotoClustersFragment : NavigationFragment() {

    override fun getLayoutRes() = R.layout.fragment_photo_clusters

    /**
     * Parsed lazily from the fragment's arguments on first access.
     */
    val args: PhotoClustersFragmentArgs by navArgs()

    /**
     * Built on first access, so the module and its setup only exist once onViewCreated asks for
     * them.
     */
    private val module: PhotoClustersModule by lazy {
        PhotoClustersModule(appModule, this)
    }

    /**
     * Read through the module on each access; the module itself is created only once.
     */
    private val setup: PhotoClustersFragmentSetup
        get() = module.setup

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup.run()
    }
}
