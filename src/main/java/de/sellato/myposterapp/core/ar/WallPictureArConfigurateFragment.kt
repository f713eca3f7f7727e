/*
 * Shows the AR configurator controls for stepping through poster formats and picking a frame or no
 * frame. Each click becomes an action sent to the module's store, plus a tracking event. The
 * fragment collects the store's state flow while its view is at least STARTED and redraws on every
 * emission. Both stores are reached through the hosting ArConfiguratorActivity's module, so the
 * fragment only works inside that activity.
 */
package de.sellato.myposterapp.core.ar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ar.core.ArConfiguratorCoreStore
import de.sellato.myposterapp.core.ar.core.setupFramesRecyclerView
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.databinding.WallPictureArConfigurateFragmentBinding
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.ui.util.centerItem
import de.sellato.myposterapp.core.ui.util.submitList
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class WallPictureArConfigurateFragment :
    Hilt_WallPictureArConfigurateFragment<WallPictureArConfigurateFragmentBinding>() {
    @Inject
    lateinit var framesAdapter: ArConfiguratorFramesAdapter

    private val coreStore: ArConfiguratorCoreStore
        get() = module.activity.coreStore

    /**
     * Evaluated on every read: the cast throws if the host is another activity, and
     * requireActivity throws once the fragment is detached.
     */
    private val module: ArConfiguratorModule
        get() = (requireActivity() as ArConfiguratorActivity).module
    private val store: ArConfiguratorStore
        get() = module.store

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
    }

    private fun setup() {
        binding.decrementButton.setOnClickListener {
            store.dispatch(ArConfiguratorStore.Action.DecrementButtonClicked)
            // The tracked option tells the two size buttons apart, with "B" for decrement and "A"
            // for increment.
            trackFormatChangeButtonClick("B")
        }
        binding.incrementButton.setOnClickListener {
            store.dispatch(ArConfiguratorStore.Action.IncrementButtonClicked)
            trackFormatChangeButtonClick("A")
        }
        // Frames
        binding.noFrameSushi.text = translations["configurator.ar.noFrame"]
        binding.noFrameSushi.setOnClickListener {
            onNoFrameTypeClicked()
        }

        binding.framesRecyclerView.setupFramesRecyclerView(
            adapter = framesAdapter,
            onFrameTypeSelected = ::onFrameTypeSelected
        )

        val state = store.state
        val lifecycleOwner = viewLifecycleOwner
        // Scoping to viewLifecycleOwner ends collection when the view is destroyed, so render
        // never touches a stale binding.
        lifecycleOwner.lifecycleScope.launch {
            state.flowWithLifecycle(lifecycleOwner.lifecycle).collect { render(it) }
        }
    }

    private fun onNoFrameTypeClicked() {
        store.dispatch(ArConfiguratorStore.Action.FrameTypeSelected(null))
        tracking.tools.event("ar_configuratorNoFrameSelected", null)
    }

    private fun onFrameTypeSelected(type: FrameType) {
        store.dispatch(ArConfiguratorStore.Action.FrameTypeSelected(type))
        tracking.tools.event("ar_configuratorFrameTypeSelected", null)
    }

    private fun render(state: ArConfiguratorState) {
        val coreState = coreStore.currentState
        // The core mode is read as a snapshot, not collected, so a mode change alone triggers no
        // redraw until this store emits again.
        val isMode = coreState.mode == ArConfiguratorMode.CONFIGURE
        binding.formatGroup.visibility = if (isMode) View.VISIBLE else View.GONE
        binding.frameGroup.visibility = if (isMode) View.VISIBLE else View.GONE

        // Outside CONFIGURE mode the hidden widgets keep whatever values they last showed.
        if (!isMode) {
            return
        }

        val isNoFrame = state.selectedFrameType == null
        binding.noFrameSushi.setTextColor(
            binding.noFrameSushi.context.getThemeColor(if (isNoFrame) R.attr.colorPrimary else android.R.attr.textColorPrimary)
        )
        binding.noFrameSushi.isSelected = isNoFrame

        val frameTypes = state.frameTypes
        // Matching compares the type field, not the objects; with no selection or no match this
        // gives -1, which is still passed to centerItem.
        val selectedTypeIndex = frameTypes.indexOfFirst { type ->
            type.type == state.selectedFrameType?.type
        }
        // Centering runs in the commit callback, so the index refers to the list that was just
        // submitted.
        framesAdapter.submitList(viewLifecycleOwner,
            frameTypes.map { type ->
                ArConfiguratorFramesAdapter.Item(frameType = type, isSelected = type.type == state.selectedFrameType?.type)
            },
            commitCallback = {
                binding.framesRecyclerView.centerItem(selectedTypeIndex, 0, true)
            }
        )

        // Format
        val format = state.selectedFormat
        binding.format.text =
            translations.formatName(format.width.toFloat(), format.height.toFloat(), state.flipped)

        val areMultipleFormatsAvailable = state.formats.size > 1
        // This assumes formats is non-empty, since first() and last() throw on an empty list. For
        // example, with formats [S, M, L] and S selected, decrement is disabled and increment is
        // enabled; with a single format, both are disabled.
        val isLowestFormat = format == state.formats.first()
        val isHighestFormat = format == state.formats.last()

        binding.decrementButton.apply {
            isEnabled = areMultipleFormatsAvailable && !isLowestFormat
        }
        binding.incrementButton.apply {
            isEnabled = areMultipleFormatsAvailable && !isHighestFormat
        }
    }

    private fun trackFormatChangeButtonClick(option: String) = tracking.tools.event(
        "ar_configuratorChangeSizeButtons",
        mapOf(
            "option" to option
        )
    )

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): WallPictureArConfigurateFragmentBinding {
        // Passing false leaves attaching the inflated view to the fragment machinery, which adds
        // the returned root itself.
        return WallPictureArConfigurateFragmentBinding.inflate(inflater, container, false)
    }
}
