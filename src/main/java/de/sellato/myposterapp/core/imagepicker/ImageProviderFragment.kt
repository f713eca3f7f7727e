/*
 * Shows one image source as a paged grid inside a parent ImagePickerFragment. It gets its state
 * consumer, event handler and grid adapter from its own lazily built module, but subscribes to the
 * store owned by the parent's module. Once the view exists, the grid is set up and the store
 * subscription is made for the view lifecycle. Adapter callbacks are then routed to the event
 * handler, and only after that is the handler told the view was created.
 */
package de.sellato.myposterapp.core.imagepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.button.MaterialButton
import de.sellato.myposterapp.core.BaseFragment
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.util.extension.applyNavBarInsetMargin
import de.sellato.myposterapp.core.util.extension.applyNavBarInsetPadding
import de.sellato.myposterapp.core.util.extension.setEnableChangeAnimations
import de.sellato.myposterapp.core.util.recyclerview.GridItemSpacingDecoration
import de.sellato.myposterapp.core.view.EnhancedRecyclerView

class ImageProviderFragment() : BaseFragment() {
    /**
     * Depends on both this fragment's provider type and the parent's mode, so it only works while
     * attached to an ImagePickerFragment.
     */
    val hasAlbums: Boolean
        get() = hasAlbums(args.providerType, internalFragment.args.mode)

    /**
     * Built once per fragment instance, so the module and its adapter outlive each view
     * recreation.
     */
    private val module: ImageProviderModule by lazy { ImageProviderModule(appModule, this) }
    override val stateConsumer: ImageProviderStateConsumer
        get() = module.imageProviderStateConsumer

    private val eventHandler: ImageProviderEventHandler
        get() = module.imageProviderEventHandler

    /**
     * Throws if the arguments are missing or lack a parcelable stored under the canonical class
     * name of ImageProviderArgs.
     */
    val args: ImageProviderArgs by lazy { arguments!!.getParcelable<ImageProviderArgs>(ImageProviderArgs::class.java.canonicalName)!! }

    val imagePickerGridAdapter: ImagePickerGridAdapter
        get() = module.imagePickerGridAdapter

    private val store: ImagePickerStore
        get() = internalFragment.module.imagePickerStore

    /**
     * The cast fails with an exception if this fragment is hosted by any other parent.
     */
    val internalFragment: ImagePickerFragment
        get() = requireParentFragment() as ImagePickerFragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = layoutInflater.inflate(R.layout.fragment_image_provider, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupRecyclerView()
        setTranslations()

        val selectAllButton = requireView().findViewById<MaterialButton>(R.id.selectAllButton)
        selectAllButton.applyNavBarInsetMargin()

        // Subscribing with viewLifecycleOwner ties state updates to the current view.
        store.subscribe(viewLifecycleOwner, stateConsumer)
        imagePickerGridAdapter.setItemClickListener(eventHandler::itemClicked)
        imagePickerGridAdapter.setItemLongPressedListener(eventHandler::itemLongPressed)
        imagePickerGridAdapter.setItemLongPressReleasedListener(eventHandler::itemLongPressReleased)
        imagePickerGridAdapter.setDecrementClickListener(eventHandler::decrementButtonClicked)
        imagePickerGridAdapter.setIncrementClickListener(eventHandler::incrementButtonClicked)

        // Called last so the grid, subscription and listeners are ready before the handler reacts.
        eventHandler.created()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val recyclerView = requireView().findViewById<EnhancedRecyclerView>(R.id.recyclerView)
        // The adapter comes from the module, which outlives the view, so it is detached here along
        // with the scroll listeners.
        recyclerView.clearOnScrollListeners()
        recyclerView.adapter = null
    }

    private fun setupRecyclerView() {
        val columnCount = resources.getInteger(R.integer.image_grid_columns)
        val recyclerView = requireView().findViewById<EnhancedRecyclerView>(R.id.recyclerView)
        val layoutManager = GridLayoutManager(
            requireContext(),
            columnCount
        )
        recyclerView.setEnableChangeAnimations(false)
        // The adapter decides per position how many of the columnCount spans an item takes.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return imagePickerGridAdapter.getSpanSize(position, columnCount)
            }
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = imagePickerGridAdapter

        // Calls nextPageReached when scrolling comes within the data source's prefetch distance.
        val scrollListener =
            PagingScrollListener(module.getDataSource().config.prefetchDistance, eventHandler::nextPageReached)
        recyclerView.addOnScrollListener(scrollListener)

        val decoration = GridItemSpacingDecoration(
            columnCount,
            recyclerView.resources.getDimensionPixelSize(R.dimen.image_grid_item_spacing),
            true
        )
        recyclerView.addItemDecoration(decoration)

        recyclerView.applyNavBarInsetPadding()
    }

    /**
     * Fills the empty-state texts by looking up fixed keys in translations.
     */
    private fun setTranslations() {
        with(requireView().findViewById<TextView>(R.id.emptyHeadline)) {
            text = translations["notice.imageUpload.title"]
        }
        with(requireView().findViewById<TextView>(R.id.emptyMessage)) {
            text = translations["notice.imageUpload.info"]
        }
    }
}
