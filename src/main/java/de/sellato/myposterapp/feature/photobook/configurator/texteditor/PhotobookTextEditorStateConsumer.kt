/*
 * Renders a PhotobookTextEditorState onto the activity's views and the embedded text editor
 * fragment. consume sizes the text view so that the selected item fits the free area, syncs its
 * text and cursor, and pushes styling options to the fragment. updateBackground runs once the text
 * view has a laid-out size, because it needs pixel dimensions. Comparing with lastState decides
 * whether text and cursor are rewritten. This avoids overwriting what the user is typing.
 */
package de.sellato.myposterapp.feature.photobook.configurator.texteditor

import android.graphics.drawable.BitmapDrawable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isGone
import com.google.android.material.appbar.AppBarLayout
import com.squareup.picasso.Picasso
import de.sellato.myposterapp.core.texteditor.TextEditorFragment
import de.sellato.myposterapp.core.type.domain.CropCoordinates
import de.sellato.myposterapp.core.util.bindDimen
import de.sellato.myposterapp.core.util.formatPosition
import de.sellato.myposterapp.core.util.extension.setMargins
import de.sellato.myposterapp.core.util.extension.requireViewRoot
import de.sellato.myposterapp.core.util.extension.get
import de.sellato.myposterapp.core.util.image.ResizeHelpers
import de.sellato.myposterapp.core.util.image.cropping.CropTransformation
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.core.util.photobook.convertInternalToDisplayText
import de.sellato.myposterapp.core.util.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.view.photobook.view.PhotobookEditText
import de.sellato.myposterapp.feature.photobook.R
import de.sellato.myposterapp.feature.photobook.configurator.util.borderWidthCanvasSizeToLevel
import de.sellato.myposterapp.feature.photobook.configurator.util.textSizeCanvasToDisplay
import timber.log.Timber
import kotlin.math.roundToInt

class PhotobookTextEditorStateConsumer(
    private val activity: PhotobookTextEditorActivity,
    private val imagePaths: ImagePaths,
    private val picasso: Picasso
) : StateConsumer<PhotobookTextEditorState>() {
    /**
     * Gap kept around the text view, used both to shrink the available display area and as the
     * base of its margins.
     */
    private val textViewMargin by bindDimen(activity, R.dimen.two)

    /**
     * One instance is reused: each consume clones the current layout into it before changing it.
     */
    private val constraintSet = ConstraintSet()

    override fun consume(state: PhotobookTextEditorState) {
        val selectedTextItem = state.selectedTextItem

        val constraintLayout = activity.findViewById<ConstraintLayout>(R.id.constraintLayout)
        // Horizontal room for the text view once the margin on both sides is removed.
        val displayWidth = constraintLayout.width - (2 * textViewMargin)

        val constraintLayout1 = activity.findViewById<ConstraintLayout>(R.id.constraintLayout)
        val appBarLayout = activity.findViewById<AppBarLayout>(R.id.appBarLayout)
        // Vertical room left after the app bar, the editor fragment's root view and both margins
        // are taken out.
        val displayHeight = (
                constraintLayout1.height
                        - appBarLayout.height
                        - activity.editorFragment.requireViewRoot().height
                        - 2 * textViewMargin
                )

        // The item's border is drawn around its box, so it counts twice in each dimension.
        val specifiedWidth =
            selectedTextItem.width + 2 * selectedTextItem.style.borderWidth
        val specifiedHeight =
            selectedTextItem.height + 2 * selectedTextItem.style.borderWidth
        // Scale from canvas units to screen pixels, limited by whichever side runs out first.
        // Example: a 200x100 item (ratio 2) in a 1000x800 area (ratio 1.25). 2 is not below 1.25,
        // so width limits and the scale is 1000/200 = 5.
        val maxImageByDisplayRatio =
            if (specifiedWidth / specifiedHeight < displayWidth.toDouble() / displayHeight)
                displayHeight / specifiedHeight
            else
                displayWidth / specifiedWidth

        val constraintSet = constraintSet
        val rootLayout = activity.findViewById<ConstraintLayout>(R.id.constraintLayout)
        constraintSet.clone(rootLayout)

        // The dimension ratio makes the text view keep the item's proportions inside its margins.
        val ratio = selectedTextItem.aspectRatio.toString()
        constraintSet.setDimensionRatio(R.id.photobookTextView, ratio)

        // The scaled border width is added to the margin so the border fits outside the text view.
        // With a margin of 16, a border of 2 and a scale of 5, the margin becomes 26.
        val margin = textViewMargin + selectedTextItem.style.borderWidth * maxImageByDisplayRatio

        val roundedMargin = margin.roundToInt()
        constraintSet.setMargins(R.id.photobookTextView, roundedMargin)

        constraintSet.applyTo(rootLayout)

        val photobookTextView = activity.findViewById<PhotobookEditText>(R.id.photobookTextView)
        // If the view already has a valid layout, its size is current and the background can be
        // drawn now. Otherwise drawing waits for the next layout pass.
        if (ViewCompat.isLaidOut(photobookTextView) && !photobookTextView.isLayoutRequested) {
            updateBackground(state)
        } else {
            photobookTextView.doOnLayout { updateBackground(state) }
        }

        val lastSelectedTextItem = lastState?.selectedTextItem
        // Compares whole items, so any style or content change counts, not only a switch to
        // another item.
        val justChangedTextItem = selectedTextItem != lastSelectedTextItem
        // Catches the view's text drifting from the state even when the item itself is unchanged.
        val internalTextIsDifferent = selectedTextItem.text != activity.findViewById<PhotobookEditText>(R.id.photobookTextView).text.toString()
        if (justChangedTextItem || internalTextIsDifferent) {
            activity.findViewById<PhotobookEditText>(R.id.photobookTextView).apply {
                // Marks the view while its text and selection are set programmatically. The mark
                // is cleared right afterwards.
                setTag(R.id.tag_disable_text_editor_updates, true)
                setTextItem(selectedTextItem)
                setSelection(state.cursorPosition)
                setTag(R.id.tag_disable_text_editor_updates, null)
            }

            val selectedTextId = selectedTextItem.id
            val lastSelectedTextId = lastState?.selectedTextItem?.id
            // Only a different item id, or no earlier item, moves the cursor to the end. Edits to
            // the same item keep the cursor from state.
            val textItemSelected = lastState == null || lastSelectedTextId == null || selectedTextId != lastSelectedTextId
            if (textItemSelected) {
                // The end is measured on the display form of the text, because that is what the
                // view holds.
                val selectionEnd = selectedTextItem.text.convertInternalToDisplayText().length
                activity.findViewById<PhotobookEditText>(R.id.photobookTextView).setSelection(selectionEnd)
            }
        }

        // Previous and next navigation only makes sense with at least two items.
        activity.findViewById<LinearLayout>(R.id.navigationContainer).isGone =
            state.textItems.size <= 1

        activity.findViewById<TextView>(R.id.positionTextView).text =
            formatPosition(activity, state.selectedPosition, state.textItems.size)

        // Canvas-unit size and border width are converted to the editor's display scale and
        // levels. A bullet character picked by the user takes precedence over the item's own.
        activity.editorFragment.data = TextEditorFragment.Data(
            id = selectedTextItem.id.toString(),
            text = selectedTextItem.text.convertInternalToDisplayText(),
            selectedFont = state.selectedTextItem.style.font,
            fonts = state.fonts,
            textSizes = state.textSizes,
            textColors = state.colors,
            backgroundColors = state.colors,
            borderColors = state.colors,
            alignmentOptions = selectedTextItem.style.alignment,
            bulletPointCharacter = state.userSelectedBulletPointCharacter
                ?: selectedTextItem.bulletPointCharacter,
            fontStyleOptions = selectedTextItem.style.fontStyle,
            textSize = selectedTextItem.style.textSize.textSizeCanvasToDisplay(),
            textColor = selectedTextItem.style.textColor,
            borderWidth = selectedTextItem.style.borderWidth.borderWidthCanvasSizeToLevel(),
            borderColor = selectedTextItem.style.borderColor,
            backgroundColor = selectedTextItem.style.backgroundColor
        )
    }

    private fun updateBackground(
        state: PhotobookTextEditorState
    ) {
        val photobookTextView = activity.findViewById<PhotobookEditText>(R.id.photobookTextView)

        val photobookPage = activity.args.photobookPage
        val canvas = photobookPage.canvas
        val selectedTextItem = state.selectedTextItem
        // An item with its own background color needs no underlying page image or color behind it.
        if (selectedTextItem.style.backgroundColor != null) return
        // Without a measured size, neither the crop ratio nor the target resize could be computed.
        if (photobookTextView.width == 0 || photobookTextView.height == 0) return

        if (canvas.background.src.isNotEmpty()) {
            val cropCoordinates = canvas.background.cropCoordinates

            // Maps the item's canvas rectangle into the background's crop rectangle, scaled by its
            // relative position. Example: canvas width 1000, x 250, width 500, crop left 0.1, crop
            // width 0.8 gives left 0.1 + 0.8·0.25 = 0.3 and right 0.1 + 0.8·0.75 = 0.7.
            val left = cropCoordinates.left + cropCoordinates.width * (selectedTextItem.x / canvas.width)
            val top = cropCoordinates.top + cropCoordinates.height * (selectedTextItem.y / canvas.height)
            val right = cropCoordinates.left + cropCoordinates.width * ((selectedTextItem.x + selectedTextItem.width) / canvas.width)
            val bottom = cropCoordinates.top + cropCoordinates.height * ((selectedTextItem.y + selectedTextItem.height) / canvas.height)
            val localCrop = CropCoordinates(left, top, right, bottom)

            // Finds a source size large enough for the view, capped by the page-background
            // maximum. The width of this size also selects which image file is requested.
            val originalSize = ResizeHelpers.calculateFittingOriginalSize(
                localCrop,
                photobookTextView.width,
                photobookTextView.height,
                ImagePaths.MAX_PHOTOBOOK_PAGE_BACKGROUND_SIZE
            )
            picasso.load(
                imagePaths.photobookPageBackground(
                    photobookPage.canvas.background,
                    originalSize.width
                )
            ).apply {
                resize(originalSize.width, originalSize.height)
                // Crops the loaded image to the item's region at the view's aspect ratio and pixel
                // size.
                transform(
                    CropTransformation(
                        localCrop,
                        photobookTextView.width.toDouble() / photobookTextView.height,
                        0,
                        photobookTextView.width,
                        photobookTextView.height
                    )
                )
                get(
                    onLoaded = {
                        photobookTextView.background = BitmapDrawable(
                            activity.resources,
                            it
                        )
                    },
                    onError = {
                        Timber.e(it)
                    }
                )
            }
        } else {
            // Without a background image, the canvas background color is used when one is set.
            // Otherwise the view's background is left untouched.
            canvas
                .background
                .style
                .backgroundColor
                ?.let(photobookTextView::setBackgroundColor)
        }
    }
}
