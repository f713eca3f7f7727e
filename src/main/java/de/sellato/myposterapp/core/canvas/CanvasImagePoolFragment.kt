/*
 * Shows a horizontal pool of canvas images, filtered to either unused or used images, and acts as
 * a drop target for page images dragged off the canvas. The host pushes data through setData,
 * which builds adapter items and passes them to update. User actions leave through nullable
 * listener properties that the host assigns. Drag events swap the list for a drop zone, and the
 * shared isDragOngoing flag keeps setData and update from showing the list mid-drag. A drop
 * records the dropped image so that the next list update can scroll to it.
 */
package de.sellato.myposterapp.core.canvas

import android.os.Bundle
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.canvas.CanvasImagePoolAdapter.Item
import de.sellato.myposterapp.core.databinding.CanvasImagePoolFragmentBinding
import de.sellato.myposterapp.core.imageeditor.DataTransferHolder
import de.sellato.myposterapp.core.model.domain.canvas.CanvasConfiguration
import de.sellato.myposterapp.core.model.domain.canvas.CanvasImagePoolFilterMode
import de.sellato.myposterapp.core.model.domain.canvas.CanvasImagePoolFilterMode.UNUSED_IMAGES
import de.sellato.myposterapp.core.model.domain.canvas.CanvasImagePoolFilterMode.USED_IMAGES
import de.sellato.myposterapp.core.model.domain.canvas.CanvasPage
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.screen.ViewBindingBaseFragment
import de.sellato.myposterapp.core.screen.navigation.NavigationFragmentChild
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.util.hasView
import de.sellato.myposterapp.core.ui.view.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.setSelectedTextStyle
import de.sellato.myposterapp.core.util.extension.setEnableChangeAnimations
import de.sellato.myposterapp.core.util.extension.submitList
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerResult
import javax.inject.Inject

@AndroidEntryPoint
class CanvasImagePoolFragment :
    ViewBindingBaseFragment<CanvasImagePoolFragmentBinding>(),
    NavigationFragmentChild {
    /**
     * Set by onDragDrop and read after the next list commit in update to scroll to the dropped
     * image. Cleared there once the commit does not scroll to start.
     */
    private var lastDroppedImageId: String? = null
    private var lastDroppedImageInstanceId: String? = null
    /**
     * Pending request to scroll to the first item. Set on view setup or when the list grows, and
     * consumed after the next list commit.
     */
    private var scrollRecyclerViewToStart = false

    /**
     * Snapshot of the images last passed to update. Drag handling uses it to reject duplicate
     * drops and to decide list visibility.
     */
    private var images = emptyList<Image>()

    /**
     * True between an accepted ACTION_DRAG_STARTED and ACTION_DRAG_ENDED. While it is set, the add
     * button and the list stay hidden.
     */
    private var isDragOngoing = false

    private var filterMode: CanvasImagePoolFilterMode? = null

    /**
     * Uses binding, so it may only be called while the view exists. The mode decides which button
     * looks selected, whether the add button shows, and how items are built.
     */
    fun <C : CanvasConfiguration<C, P>, P : CanvasPage<P>> setData(
        mode: CanvasImagePoolFilterMode,
        configuration: CanvasConfiguration<C, P>
    ) {
        filterMode = mode
        binding.unusedImagesButton.setSelectedTextStyle(isSelected = mode == UNUSED_IMAGES)
        binding.usedImagesButton.setSelectedTextStyle(isSelected = mode == USED_IMAGES)

        // Animates the upcoming visibility changes of the add button and the list, including the
        // one made later in update.
        TransitionManager.beginDelayedTransition(
            binding.root,
            AutoTransition().apply {
                addTarget(R.id.addImagesButton)
                addTarget(R.id.imagesRecyclerView)

                setDuration(250)
                setInterpolator(FastOutSlowInInterpolator())
            }
        )

        // Even in UNUSED_IMAGES mode the button stays hidden during a drag; onDragEnded restores
        // it.
        binding.addImagesButton.visibility =
            if (!isDragOngoing && mode == UNUSED_IMAGES) View.VISIBLE else View.GONE

        val items = when (mode) {
            UNUSED_IMAGES -> configuration.unusedImages.map {
                Item(
                    image = it,
                    isUnused = true,
                    pagePositions = emptyList()
                )
            }

            // Each usage value pairs an image with its numeric page positions, and each position
            // is converted through the configuration into page numbers. For example, a pair of
            // image A and positions [0, 2] yields one used item for A with two page-number
            // entries.
            USED_IMAGES -> configuration.imageUsages.values.map { positionsOfImage ->
                Item(
                    image = positionsOfImage.first,
                    isUnused = false,
                    pagePositions = positionsOfImage.second.map {
                        configuration.pagePositionToPageNumbers(it.toInt())
                    }
                )
            }
        }
        update(items)
    }

    override fun onNavigationResult(
        requestCode: Int,
        resultCode: ResultCode,
        data: Any?
    ) {
        // Only the image picker request with a successful ImagePickerResult is handled. The images
        // are fetched from dataTransferHolder under imagesKey and handed to the host listener.
        if (requestCode == REQ_IMAGE_PICKER && resultCode == ResultCode.SUCCESS && data is ImagePickerResult) {
            imagePickerPageResultListener?.invoke(dataTransferHolder.requireAndRemoveValue(data.imagesKey))
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupButtons()
        setupRecyclerView()
        setupDragAndDrop()
        binding.dropZone.text = translations["configurator.editPage.imagePoolDropArea"]
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CanvasImagePoolFragmentBinding {
        return CanvasImagePoolFragmentBinding.inflate(inflater, container, false)
    }

    private fun setupButtons() {
        binding.unusedImagesButton.text = translations["configurator.editPage.imageNotUsed"]
        binding.unusedImagesButton.setOnClickListener {
            unusedImagesButtonClickedListener?.invoke()
        }

        binding.usedImagesButton.text = translations["configurator.editPage.imageUsed"]
        binding.usedImagesButton.setOnClickListener {
            usedImagesButtonClickedListener?.invoke()
        }

        binding.doneButton.setOnClickListener {
            doneButtonClickedListener?.invoke()
        }

        binding.addImagesButton.setOnClickListener {
            addImageButtonClickedListener?.invoke()
        }
    }

    private fun setupDragAndDrop() {
        // The listener sits on the fragment's root view. Every branch except DRAG_STARTED and DROP
        // returns false; the DRAG_STARTED result tells the framework whether this view wants the
        // rest of the drag's events.
        view?.setOnDragListener { _, event ->
            if (!hasView) {
                return@setOnDragListener false
            } else {
                return@setOnDragListener when (event.action) {
                    DragEvent.ACTION_DRAG_STARTED -> onDragStarted(event)
                    DragEvent.ACTION_DRAG_ENTERED -> {
                        onDragEntered()
                        false
                    }
                    DragEvent.ACTION_DROP -> onDragDrop(event)
                    // Exiting and ending share a handler, but only ACTION_DRAG_ENDED restores the
                    // layout. An exit just shrinks the drop zone back.
                    DragEvent.ACTION_DRAG_ENDED,
                    DragEvent.ACTION_DRAG_EXITED -> {
                        onDragEnded(event.action)
                        false
                    }
                    else -> false
                }
            }
        }
    }

    private fun onDragDrop(event: DragEvent): Boolean {
        // The clip data carries the image instance string at item 1 and a target index at item 2.
        // The start value must exist for the drop to succeed.
        val end = if (event.clipData.itemCount > 2) event.clipData.getItemAt(2).text.toString() else null
        val start = if (event.clipData.itemCount > 1) event.clipData.getItemAt(1).text.toString() else null
        // Only accept drops of images that are not already in the pool
        val success = start != null && (images.none { it.instanceId == event.clipDescription.label.toString() })

        if (success) {
            val startIndex = start.toString()
            val endIndex = end.toString().toInt()

            // The image id is the part of the instance string before the first underscore, e.g.
            // "abc_2" gives "abc". update later finds the item with this id.
            lastDroppedImageId = startIndex.substringBefore("_")
            lastDroppedImageInstanceId = startIndex

            // Passes the parsed index from clip item 2 first, then the full instance string.
            imageDroppedOnImagePoolListener?.invoke(endIndex, startIndex)
        }
        return success
    }

    private fun onDragEnded(action: Int) {
        if (action == DragEvent.ACTION_DRAG_ENDED) {
            isDragOngoing = false
            // Mirrors the rule in setData now that no drag is running; an empty pool keeps the
            // list invisible.
            binding.addImagesButton.visibility = if (filterMode == UNUSED_IMAGES) View.VISIBLE else View.GONE
            binding.imagesRecyclerView.visibility = if (images.isEmpty()) View.INVISIBLE else View.VISIBLE
            binding.dropZone.visibility = View.GONE
        }
        // Runs for both exit and end, undoing the 1.05 scale that onDragEntered applies.
        binding.dropZone.animate()
            .scaleX(1F)
            .scaleY(1F)
            .setDuration(200)
            .setInterpolator(OvershootInterpolator(5F))
            .setListener(null)
            .start()
    }

    private fun onDragEntered() {
        binding.dropZone.animate()
            .scaleX(1.05F)
            .scaleY(1.05F)
            .setDuration(200)
            .setInterpolator(OvershootInterpolator(5F))
            .setListener(null)
            .start()
    }

    private fun onDragStarted(event: DragEvent): Boolean {
        // Only drags whose first MIME type is "page_image" are accepted; the others are refused
        // and no further drag events for them reach this view.
        val accept = event.clipDescription.getMimeType(0) == "page_image"

        if (accept) {
            isDragOngoing = true
            binding.addImagesButton.visibility = View.INVISIBLE
            binding.imagesRecyclerView.visibility = View.INVISIBLE
            binding.dropZone.visibility = View.VISIBLE
        }

        return accept
    }

    private fun setupRecyclerView() {
        with(binding.imagesRecyclerView) {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            // imagePoolAdapter is lateinit and not injected, so the host must assign it before
            // onViewCreated runs; otherwise this access throws.
            adapter = imagePoolAdapter
            setEnableChangeAnimations()
            addItemDecoration(ItemSpacingDecoration(requireContext(), R.dimen.two, 0))
            addItemDecoration(EndSpacingDecoration(requireContext(), R.dimen.two, 0, EndSpacingDecoration.Position.BOTH))
        }
        // Adapter callbacks are forwarded to the host listeners, which may be null; unset ones are
        // ignored.
        imagePoolAdapter.imageClickListener = { imagePoolImageClickedListener?.invoke(it) }
        imagePoolAdapter.removeButtonClickListener = { imagePoolImageRemoveButtonClickedListener?.invoke(it) }
        imagePoolAdapter.imageDragStartedListener = { imageDragStartedListener?.invoke() }
        // Makes the first list submitted after view creation scroll to the start.
        scrollRecyclerViewToStart = true
    }

    private fun update(items: List<Item>) {
        images = items.map { it.image }
        // A list longer than the one the adapter holds asks for a scroll to start, e.g. going from
        // 3 to 4 items. A pending request from setup is kept via the OR.
        val scrollToStart = images.size > imagePoolAdapter.itemCount
        scrollRecyclerViewToStart = scrollRecyclerViewToStart || scrollToStart

        // The callback runs after the new list is committed, so positions used for scrolling match
        // the new items.
        imagePoolAdapter.submitList(viewLifecycleOwner, items) {
            // Refreshes the spacing decorations, since item positions and the list's first and
            // last items may have changed.
            binding.imagesRecyclerView.invalidateItemDecorations()

            if (scrollRecyclerViewToStart) {
                scrollRecyclerViewToStart = false
                binding.imagesRecyclerView.scrollToPosition(0)
            } else {
                // Finds the first item whose image id matches the dropped one. If none matches,
                // nothing scrolls, but the drop record is still cleared.
                val index = items.indexOfFirst { it.image.id == lastDroppedImageId }
                if (index != -1) {
                    binding.imagesRecyclerView.scrollToPosition(index)
                }
                lastDroppedImageId = null
                lastDroppedImageInstanceId = null
            }
        }

        // Set right away rather than after the commit, and it stays invisible during a drag so
        // that the drop zone alone shows.
        binding.imagesRecyclerView.visibility =
            if (isDragOngoing || items.isEmpty()) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
    }

    lateinit var imagePoolAdapter: CanvasImagePoolAdapter

    @Inject
    lateinit var dataTransferHolder: DataTransferHolder

    var usedImagesButtonClickedListener: (() -> Unit)? = null
    var unusedImagesButtonClickedListener: (() -> Unit)? = null
    var doneButtonClickedListener: (() -> Unit)? = null
    var addImageButtonClickedListener: (() -> Unit)? = null
    var imagePoolImageClickedListener: ((String) -> Unit)? = null
    var imagePoolImageRemoveButtonClickedListener: ((Int) -> Unit)? = null
    /**
     * Called with the target index and the image instance string from a successful drop.
     */
    var imageDroppedOnImagePoolListener: ((Int, String) -> Unit)? = null
    var imageDragStartedListener: (() -> Unit)? = null
    var imagePickerPageResultListener: ((List<Image>) -> Unit)? = null

    companion object {
        /**
         * Request code matched in onNavigationResult to recognise image picker results.
         */
        private const val REQ_IMAGE_PICKER = 1
    }
}
