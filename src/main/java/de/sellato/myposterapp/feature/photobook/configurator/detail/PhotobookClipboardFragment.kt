/*
 * Shows the photobook's unused images as a horizontal clipboard. It renders store state into
 * PhotobookClipboardAdapter and turns add-button taps, item clicks, drag starts, drops and
 * image-picker results into PhotobookStore actions. The store belongs to the parent
 * PhotobookFragment, so this fragment only works as a child of one. The views and adapter are set
 * up before the store subscription, so the first consumeState call finds everything attached.
 * scrollRecyclerViewToStart is shared by the add button, consumeState and the submitList commit
 * callback.
 */
package de.sellato.myposterapp.feature.photobook.configurator.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.sellato.myposterapp.core.BaseFragment
import de.sellato.myposterapp.core.datatransfer.ImagePickerResult
import de.sellato.myposterapp.core.util.extension.hasView
import de.sellato.myposterapp.core.util.extension.setEnableChangeAnimations
import de.sellato.myposterapp.core.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.feature.photobook.R
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookFragment
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookState
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookStore
import kotlinx.android.synthetic.main.fragment_photobook_clipboard.view.*

class PhotobookClipboardFragment : BaseFragment() {
    // Resolved on first use; the cast throws if the parent is not a PhotobookFragment.
    private val store by lazy {
        val photobookFragment = requireParentFragment() as PhotobookFragment
        photobookFragment.module.store
    }
    // Raised by the add button or by a growing list. It is cleared only inside the submitList
    // callback, so the scroll happens after the new items are in the adapter.
    private var scrollRecyclerViewToStart = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes, cancellations and missing data are ignored. The result is read from
        // the extra keyed by ImagePickerResult's canonical class name.
        if (requestCode == REQ_IMAGE_PICKER && resultCode == Activity.RESULT_OK && data != null) {
            val result = data.getParcelableExtra<ImagePickerResult>(ImagePickerResult::class.java.canonicalName)!!
            store.dispatch(PhotobookStore.Action.ImagePickerPageResult(result.images))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_photobook_clipboard, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupButton()
        setupRecyclerView()
        setupDragAndDrop()

        requireView().doneButton.setOnClickListener {
            store.dispatch(PhotobookStore.Action.DetailBottomSheetCollapsed)
        }
        requireView().emptyHint.text = translations.get("configurator.editPage.imagePoolEmpty")
        requireView().dropZone.text = translations.get("configurator.editPage.imagePoolDropArea")

        // Registered last and bound to viewLifecycleOwner, after the adapter and drag listener
        // exist.
        store.subscribeOnReady(viewLifecycleOwner, this::consumeState)
    }

    @Suppress("ComplexMethod")
    private fun setupDragAndDrop() {
        // The listener sits on the fragment's root view, so the whole clipboard area is the drop
        // target. It returns false once the fragment has no view.
        view?.setOnDragListener { _, event ->
            if (!hasView) return@setOnDragListener false

            when (event.action) {
                DragEvent.ACTION_DRAG_STARTED -> {
                    // Returning false here stops further events for this drag. The list is swapped
                    // for the drop zone only when the drag is accepted.
                    val acceptDrag = event.clipDescription.getMimeType(0) == "image"
                    if (acceptDrag) {
                        requireView().clipboardRecyclerView.visibility = View.INVISIBLE
                        requireView().emptyHint.visibility = View.GONE
                        requireView().dropZone.visibility = View.VISIBLE
                    }
                    return@setOnDragListener acceptDrag
                }
                // Grows the drop zone to 105% with an overshoot while the drag hovers over it.
                // setListener(null) clears any listener left on the view's animator.
                DragEvent.ACTION_DRAG_ENTERED -> {
                    requireView().dropZone.animate()
                        .scaleX(1.05F)
                        .scaleY(1.05F)
                        .setDuration(200)
                        .setInterpolator(OvershootInterpolator(5F))
                        .setListener(null)
                        .start()
                }
                DragEvent.ACTION_DRAG_ENDED,
                DragEvent.ACTION_DRAG_EXITED -> {
                    // Only the end of a drag restores the list and recomputes the empty hint from
                    // the current store state. Both exit and end scale the drop zone back to 1.
                    if (event.action == DragEvent.ACTION_DRAG_ENDED) {
                        requireView().clipboardRecyclerView.visibility = View.VISIBLE
                        requireView().emptyHint.visibility =
                            if (store.state.configuration.unusedImages.isEmpty()) View.VISIBLE else View.GONE
                        requireView().dropZone.visibility = View.GONE
                    }

                    requireView().dropZone.animate()
                        .scaleX(1F)
                        .scaleY(1F)
                        .setDuration(200)
                        .setInterpolator(OvershootInterpolator(5F))
                        .setListener(null)
                        .start()
                }
                DragEvent.ACTION_DROP -> {
                    // The label is taken as an image instanceId. A drop is refused when the label
                    // is null or names an image already in unusedImages, such as a clipboard
                    // thumbnail dropped back onto the clipboard.
                    val label = event.clipData.description.label
                    val isKnownId = store.state.configuration.unusedImages
                        .any { image -> image.instanceId == event.clipDescription.label.toString() }

                    val acceptDrop = label != null && !isKnownId
                    if (acceptDrop) {
                        store.dispatch(
                            PhotobookStore.Action.ImageDroppedOnClipboard(
                                label.toString()
                            )
                        )
                    }
                    return@setOnDragListener acceptDrop
                }
            }
            // Entered, exited and ended events, plus any others, end here with false. Only the
            // STARTED and DROP results decide anything.
            return@setOnDragListener false
        }
    }

    private fun setupButton() {
        requireView().addImagesButton.text = translations.get("configurator.editPage.imagePoolButton")
        // The next committed list will then scroll to position 0.
        requireView().addImagesButton.setOnClickListener {
            val photobookFragment = requireParentFragment() as PhotobookFragment
            photobookFragment.startImagePickerForClipboard()
            scrollRecyclerViewToStart = true
        }
    }

    // Created once per fragment instance, so it outlives a view recreation.
    private val clipboardAdapter by lazy {
        PhotobookClipboardAdapter(
            appModule.storageModule.imageStorage,
            appModule.utilModule.picasso
        )
    }

    private fun setupRecyclerView() {
        requireView().clipboardRecyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = clipboardAdapter
            setEnableChangeAnimations(false)
            addItemDecoration(
                ItemSpacingDecoration(requireContext(), R.dimen.two, 0)
            )
            addItemDecoration(
                EndSpacingDecoration(
                    requireContext(),
                    R.dimen.two,
                    0,
                    position = EndSpacingDecoration.Position.BOTH
                )
            )
        }

        clipboardAdapter.apply {
            // Both callbacks only dispatch store actions. The click passes the adapter position
            // unchanged.
            clickListener = { position ->
                store.dispatch(PhotobookStore.Action.ClipboardImageClickedClicked(position))
            }
            imageDragStartedListener = {
                store.dispatch(PhotobookStore.Action.ImageDragStarted())
            }
        }
    }

    private fun consumeState(state: PhotobookState) {
        val images = state.configuration.unusedImages

        // Latches true when the list grows, for example from 3 to 5 images. A shrinking or
        // unchanged size keeps whatever value was already set.
        scrollRecyclerViewToStart = scrollRecyclerViewToStart || images.size > clipboardAdapter.itemCount

        clipboardAdapter.submitList(
            images,
            {
                // Runs after the diff is committed, when the view may already be gone, hence the
                // safe calls. Decorations are invalidated so spacing is recomputed for items whose
                // positions changed.
                view?.clipboardRecyclerView?.let { recyclerView ->
                    recyclerView.invalidateItemDecorations()

                    if (scrollRecyclerViewToStart) {
                        scrollRecyclerViewToStart = false
                        recyclerView.scrollToPosition(0)
                    }
                }
            }
        )

        // Applied at once from state without waiting for the diff. An empty list hides the strip
        // and shows the hint.
        requireView().clipboardRecyclerView.visibility = if (images.isEmpty()) View.INVISIBLE else View.VISIBLE
        requireView().emptyHint.visibility = if (images.isEmpty()) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * The only request code onActivityResult handles.
         */
        private const val REQ_IMAGE_PICKER = 1
    }
}
