/*
 * Renders photobook template detail state into the fragment's views. When the selected template
 * changes, it sets the three orientation buttons, sizes the preview pager to fit the free vertical
 * space, and submits preview items to the adapter. On every state it toggles the pager, the
 * progress indicator and the product info, and sets the shipping text. The one ConstraintSet is
 * reused for each resize.
 */
package de.sellato.myposterapp.feature.photobook.template.detail

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.ui.util.getVerticalLayoutSpace
import de.sellato.myposterapp.feature.photobook.databinding.PhotobookTemplateDetailFragmentBinding
import de.sellato.myposterapp.photobook.model.PhotobookOrientation
import de.sellato.myposterapp.photobook.model.PhotobookTemplateInfo
import timber.log.Timber
import kotlin.math.max
import kotlin.math.roundToInt

class PhotobookTemplateDetailStateConsumer(
    val fragment: PhotobookTemplateDetailFragment,
    val templateDetailAdapter: PhotobookTemplateDetailAdapter
) : StateConsumer<PhotobookTemplateDetailState>() {
    /**
     * Cloned from the layout before every change, so it carries nothing over from earlier resizes.
     */
    val constraintSet = ConstraintSet()

    override fun consume(state: PhotobookTemplateDetailState, oldState: PhotobookTemplateDetailState?) {
        val selectedTemplate = state.selectedTemplate
        if (selectedTemplate != null) {
            with(fragment) {
                requireToolbar().title = selectedTemplate.name

                // Also true when there is no previous state. Re-emitted states with the same
                // template id skip the button, layout and list work.
                if (oldState?.selectedTemplate?.id != selectedTemplate.id) {
                    updateOrientationButton(
                        button = binding.buttons.portraitOrientationButton,
                        info = selectedTemplate,
                        orientation = PhotobookOrientation.DIN_PORTRAIT
                    )
                    updateOrientationButton(
                        button = binding.buttons.landscapeOrientationButton,
                        info = selectedTemplate,
                        orientation = PhotobookOrientation.DIN_LANDSCAPE
                    )
                    updateOrientationButton(
                        button = binding.buttons.squareOrientationButton,
                        info = selectedTemplate,
                        orientation = PhotobookOrientation.SQUARE
                    )

                    // Fits the double-page preview into the vertical space left by the other views
                    fun updateViewPagerHeight() {
                        // Horizontal padding is subtracted once for each side.
                        val contentWidth = binding.constraintLayout.width -
                            binding.root.context.getDimen(R.dimen.photobook_template_detail_image_horizontal_padding) * 2
                        // Starts from the full layout height and removes the vertical space of
                        // every other view in the column, leaving what the pager may use.
                        var height = binding.constraintLayout.height
                        height -= binding.buttons.rootView.getVerticalLayoutSpace()
                        height -= (binding.viewPager.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
                        height -= binding.tabs.getVerticalLayoutSpace()
                        height -= binding.divider.getVerticalLayoutSpace()
                        height -= binding.infoTextView.getVerticalLayoutSpace()
                        height -= binding.applyButton.getVerticalLayoutSpace()
                        // Only the larger of these two views' spaces is subtracted, not their sum.
                        height -= max(binding.selectedIcon.getVerticalLayoutSpace(), binding.selectedTextView.getVerticalLayoutSpace())

                        val contentAspectRatio = contentWidth / height.toDouble()

                        // A spread is two pages wide, so its ratio is twice the page ratio. With a
                        // page ratio of 0.7 the spread ratio is 1.4. In a 1000×600 area (ratio
                        // 1.67) the spread is narrower, so it takes the full 600. In a 1000×800
                        // area (ratio 1.25) it is wider, so the height is 1000 / 1.4 ≈ 714.
                        val viewPagerHeight = selectedTemplate.orientation.run { aspectRatio * 2 }.let { aspectRatio ->
                            when {
                                aspectRatio < contentAspectRatio -> height
                                else -> (contentWidth / aspectRatio).roundToInt()
                            }
                        }

                        (binding.constraintLayout).let { layout ->
                            constraintSet.clone(layout)
                            // Only the pager's height is changed; all other constraints come from
                            // the clone.
                            constraintSet.constrainHeight(R.id.viewPager, viewPagerHeight)
                            constraintSet.applyTo(layout)
                        }
                    }

                    binding.constraintLayout.run {
                        // Before a layout pass, width and height are zero or stale. So the resize
                        // waits for the next layout.
                        if (!isLaidOut || isLayoutRequested) {
                            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                override fun onLayoutChange(
                                    v: View,
                                    left: Int,
                                    top: Int,
                                    right: Int,
                                    bottom: Int,
                                    oldLeft: Int,
                                    oldTop: Int,
                                    oldRight: Int,
                                    oldBottom: Int
                                ) {
                                    // Removing itself first makes the resize run once, not on
                                    // every later layout change.
                                    v.removeOnLayoutChangeListener(this)

                                    updateViewPagerHeight()
                                }
                            })
                        } else {
                            updateViewPagerHeight()
                        }
                    }

                    // The first image becomes a single page carrying the state's refinement. Every
                    // later image is a double page with RefinementType.OHNE.
                    val items = selectedTemplate
                        .previewImagesSrc
                        .mapIndexed { index, imageSrc ->
                            PhotobookTemplateDetailAdapter.Item(
                                orientation = selectedTemplate.orientation,
                                singlePage = index == 0,
                                src = imageSrc,
                                refinementType = if (index == 0) state.refinementType else RefinementType.OHNE,
                                position = index
                            )
                        }

                    templateDetailAdapter.submitList(items)
                }
            }
        } else {
            // A null template with loaded data means the lookup found nothing. While data is still
            // null, nothing is logged.
            if (state.data != null) Timber.i("Template with id ${state.selectedTemplate} was not found.")
        }

        // The pager and the progress indicator are always shown opposite to each other.
        fragment.binding.viewPager.isVisible = state.selectedTemplate != null

        fragment.binding.progressIndicator.isVisible = state.selectedTemplate == null

        // isInvisible keeps the group's space, so hiding it does not shift the views measured
        // above.
        fragment.binding.productInfoGroup.isInvisible = state.shippingInformation == null ||
            fragment.args.data.isReturnResultMode

        fragment.binding.shippingInfo.text = state.shippingInformation?.productionTimeMessage
    }

    /**
     * Shows a button only outside return-result mode and with no photobook id. Its orientation
     * must also be the template's own or appear in siblingIds. Only the template's own orientation
     * is marked selected.
     */
    fun updateOrientationButton(button: MaterialButton, info: PhotobookTemplateInfo, orientation: PhotobookOrientation) {
        val isSelected = info.orientation == orientation
        button.isVisible = !fragment.args.data.isReturnResultMode &&
            fragment.args.data.photobookId == null &&
            (isSelected || orientation in info.siblingIds)
        button.isSelected = isSelected
    }
}
