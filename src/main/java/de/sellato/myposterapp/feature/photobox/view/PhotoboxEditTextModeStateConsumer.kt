/*
 * Keeps the photobox text-editing UI in step with each new PhotoboxState by comparing it with the
 * previous one. When edit mode turns on for a photo, it mounts a TextEditorFragment in the child
 * fragment manager and routes the editor's changes back to the store as TextEditorUpdate actions.
 * When edit mode turns off, it removes that fragment. When the edited position changes, it hands
 * the editor the row's CustomEditText once the list is drawn, scrolls that photo into view and
 * locks grid scrolling. Scrolling is unlocked again once edit mode ends. On every state in edit
 * mode, the editor is refilled with the photo's text, font and colours.
 */
package de.sellato.myposterapp.feature.photobox.view

import androidx.core.view.children
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.commit
import androidx.fragment.app.commitNow
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.screen.util.isLargeWindowSizeClass
import de.sellato.myposterapp.core.screen.util.setArgs
import de.sellato.myposterapp.core.ui.util.postWithLifecycle
import de.sellato.myposterapp.core.ui.view.CustomEditText
import de.sellato.myposterapp.core.ui.view.PhotoboxPhotoView
import de.sellato.myposterapp.core.util.photobox.getFonts
import de.sellato.myposterapp.feature.photobox.PhotoboxState
import de.sellato.myposterapp.feature.photobox.store.PhotoboxStore
import de.sellato.myposterapp.texteditor.TextEditorFeature
import de.sellato.myposterapp.texteditor.TextEditorFragment
import de.sellato.myposterapp.texteditor.TextEditorFragmentArgs

class PhotoboxEditTextModeStateConsumer(
    private val fragment: PhotoboxFragment,
    private val store: PhotoboxStore,
    private val photoboxAdapter: PhotoboxAdapter,
    initialDataManager: InitialDataManager
) :
    StateConsumer<PhotoboxState>() {
    /**
     * Read once at construction; it supplies the font list and text colour options passed to the
     * editor on every edit-mode state.
     */
    private val photoboxData = initialDataManager.initialData.photoboxData

    override fun consume(newState: PhotoboxState, oldState: PhotoboxState?) {
        val product = newState.product
        val photos = product.photos
        val editTextPosition = newState.editTextPosition
        // Null when no position is set or the position is past the end of the photo list, because
        // getOrNull returns null rather than throwing.
        val photoBoxPhoto = editTextPosition?.let { photos.getOrNull(it) }

        // Found by tag on each call, so an editor mounted by an earlier state is reused for the
        // scroll and data steps below.
        val textEditorFragment =
            (fragment.childFragmentManager.findFragmentByTag("TAG_TEXT_EDITOR_FRAGMENT") as? TextEditorFragment)
        var editorFragment = textEditorFragment
        // A null oldState means this is the first state, so mounting is evaluated then as well;
        // after that it runs only when isEditTextMode flips.
        if (oldState == null || newState.isEditTextMode != oldState.isEditTextMode) {
            if (photoBoxPhoto != null && newState.isEditTextMode) {
                val newEditorFragment =
                    TextEditorFragment().setArgs(
                        TextEditorFragmentArgs(
                            drawBehindNavigationBar = true,
                            features = setOf(TextEditorFeature.TEXT_COLOR)
                        )
                    )
                // commitNow attaches the editor synchronously, before the listener and setData
                // calls later in this same pass, and allowStateLoss lets it proceed even after
                // state has been saved.
                fragment.childFragmentManager.commitNow(allowStateLoss = true) {
                    replace(R.id.textEditorContainer, newEditorFragment, "TAG_TEXT_EDITOR_FRAGMENT")
                }

                newEditorFragment.apply {
                    stateChangedListener = {
                        store.dispatch(PhotoboxStore.Action.TextEditorUpdate(it))
                    }
                }
                editorFragment = newEditorFragment
            } else if (textEditorFragment != null) {
                fragment.childFragmentManager.commit {
                    remove(textEditorFragment)
                }
            }
        }

        val recyclerView = fragment.binding.recyclerView
        val layoutManager = recyclerView.layoutManager as PhotoboxGridLayoutManager

        // Scroll the edited photo into view and lock scrolling while editing
        if (editTextPosition != null && editTextPosition != oldState?.editTextPosition) {
            fragment.binding.recyclerView.doOnPreDraw {
                // The adapter position is one past the photo index, so photo 0 is looked up at
                // adapter position 1; newState is read when the pre-draw fires.
                val editTextAdapterPosition = newState.editTextPosition!! + 1
                editorFragment?.editText =
                    fragment.binding.recyclerView
                        .findViewHolderForAdapterPosition(editTextAdapterPosition)
                        ?.itemView
                        ?.findViewById<CustomEditText>(R.id.editText)
            }

            val editTextPhoto =
                product.photos.getOrNull(editTextPosition)

            // Matches by photo id among Photo items only.
            val listItemPosition =
                photoboxAdapter.currentList.indexOfFirst { it is PhotoboxAdapter.Item.Photo && it.photo.id == editTextPhoto?.id }

            // First laid out child holding a photo item (view type 2)
            val newViewHolder =
                recyclerView.children.find {
                    recyclerView.findContainingItemView(
                        it
                    )?.let { itemView -> recyclerView.getChildViewHolder(itemView) }?.itemViewType == 2
                }
            val photoView = newViewHolder?.findViewById<PhotoboxPhotoView>(R.id.photo)

            // With no laid-out photo view to measure, it falls back to a plain scroll without an
            // offset.
            if (photoView == null) {
                fragment.binding.recyclerView.scrollToPosition(listItemPosition)
            } else {
                // For example, a photo view 600 pixels tall gives an offset of -300 on smaller
                // windows, and large windows use 0.
                val offset =
                    if (fragment.requireActivity().isLargeWindowSizeClass) 0 else -photoView.height / 2

                // Posted so the offset scroll runs after the current pass, and only while the
                // lifecycle allows.
                fragment.binding.recyclerView.postWithLifecycle {
                    layoutManager.scrollToPositionWithOffset(listItemPosition, offset)
                }
            }

            // Stays locked until a later state has edit mode off.
            layoutManager.canScroll = false
        } else if (!newState.isEditTextMode) {
            layoutManager.canScroll = true
        }

        // Unlike mounting, this runs on every edit-mode state, so the editor always shows the
        // current photo's text, font and colour; the id is the position as a string.
        if (newState.isEditTextMode && photoBoxPhoto != null) {
            editorFragment?.setData(
                TextEditorFragment.Data(
                    id = editTextPosition.toString(),
                    text = photoBoxPhoto.text,
                    fontFamily = photoBoxPhoto.font,
                    fonts = photoboxData.getFonts(),
                    textColors = photoboxData.textColorInts,
                    textColor = photoBoxPhoto.textColor
                )
            )
        }
    }
}
