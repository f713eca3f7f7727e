/*
 * Hosts the photowall AR configurator controls inside PhotowallArConfiguratorActivity. Size,
 * rotate and frame-type inputs become store actions. A state consumer subscribed to the store's
 * state renders the results. The fragment keeps no configurator state of its own, and all of it
 * lives in the activity module's store.
 */
package de.sellato.myposterapp.feature.photowall.ar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible

import dagger.hilt.android.AndroidEntryPoint

import de.sellato.myposterapp.core.ar.ArConfiguratorFramesAdapter
import de.sellato.myposterapp.core.ar.core.setupFramesRecyclerView
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallSize
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.feature.photowall.databinding.PhotowallArConfigurateFragmentBinding

import javax.inject.Inject

@AndroidEntryPoint
class PhotowallArConfigurateFragment :
    Hilt_PhotowallArConfigurateFragment<PhotowallArConfigurateFragmentBinding>() {
    @Inject
    lateinit var imagePaths: ImagePaths

    @Inject
    lateinit var framesAdapter: ArConfiguratorFramesAdapter

    /**
     * Lazy, so the activity and injected adapter are read only on first use. It is then kept for
     * the fragment's lifetime.
     */
    private val arConfiguratorStateConsumer by lazy {
        PhotowallArConfiguratorStateConsumer(this, framesAdapter, photowallActivity.module.sceneController)
    }

    /**
     * The unconditional cast means this fragment only works inside
     * PhotowallArConfiguratorActivity.
     */
    private val photowallActivity get() = requireActivity() as PhotowallArConfiguratorActivity
    private val module get() = photowallActivity.module
    private val store get() = module.store

    /**
     * Public because it is handed to the frames list as its selection callback.
     */
    fun onFrameTypeSelected(frameType: FrameType) {
        store.dispatch(PhotowallArConfiguratorStore.Action.FrameTypeSelected(frameType))
    }

    private fun onSizeSelected(size: PhotowallSize) {
        store.dispatch(PhotowallArConfiguratorStore.Action.SizeSelected(size))
    }

    private fun rotateButtonClicked() {
        store.dispatch(PhotowallArConfiguratorStore.Action.RotateButtonClicked)
    }

    private fun setup() {
        binding.smallSizeButton.setOnClickListener { onSizeSelected(PhotowallSize.SMALL) }
        binding.mediumSizeButton.setOnClickListener { onSizeSelected(PhotowallSize.MEDIUM) }
        binding.largeSizeButton.setOnClickListener { onSizeSelected(PhotowallSize.LARGE) }
        binding.rotateButton.setOnClickListener { rotateButtonClicked() }

        binding.smallSizeButton.text =
            translations.get("photowall.size.smallShort")
        binding.mediumSizeButton.text =
            translations.get("photowall.size.mediumShort")
        binding.largeSizeButton.text =
            translations.get("photowall.size.largeShort")
        binding.framesRecyclerView.setupFramesRecyclerView(
            framesAdapter,
            this::onFrameTypeSelected
        )
        // Hides the list when the store currently offers no frame types.
        binding.framesRecyclerView.isVisible = store.currentState.frameTypes.isNotEmpty()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
        // Runs after setup, so listeners and the adapter exist before states arrive.
        arConfiguratorStateConsumer.subscribeTo(viewLifecycleOwner, store.state)
    }

    /**
     * Does not attach to the container, because the fragment adds the returned view itself.
     */
    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = PhotowallArConfigurateFragmentBinding.inflate(inflater, container, false)
}
