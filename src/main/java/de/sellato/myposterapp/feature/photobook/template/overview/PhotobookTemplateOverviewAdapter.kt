/*
 * Feeds a RecyclerView with three kinds of rows: a row of orientation buttons, template cards and
 * a continue button. Callers submit a list of Item values, and the diff callback, getItemViewType
 * and onCreateViewHolder map each Item subtype to its own ViewHolder. onBindViewHolder then fills
 * each holder with translated texts, the selection state and a cover image that Coil loads. Taps
 * leave the adapter through three listener properties that the host sets; the orientation and
 * continue listeners are nullable and do nothing until they are set.
 */
package de.sellato.myposterapp.feature.photobook.template.overview

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.ViewSizeResolver
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.canvas.model.isDisplayed
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.ui.util.inflater
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.core.util.image.file.ImagePlaceholderSet
import de.sellato.myposterapp.core.util.image.file.getPlaceholderResId
import de.sellato.myposterapp.feature.photobook.databinding.PhotobookTemplateOrientationButtonsItemBinding
import de.sellato.myposterapp.feature.photobook.databinding.PhotobookTemplateOverviewContinueButtonItemBinding
import de.sellato.myposterapp.feature.photobook.databinding.PhotobookTemplateOverviewTemplateItemBinding
import de.sellato.myposterapp.photobook.model.PhotobookOrientation
import de.sellato.myposterapp.photobook.model.PhotobookTemplateInfo

class PhotobookTemplateOverviewAdapter(
    private val translations: Translations,
    private val imagePaths: ImagePaths
) : ListAdapter<PhotobookTemplateOverviewAdapter.Item, RecyclerView.ViewHolder>(
    GenericDiffItemCallback { oldItem, newItem ->
        if (oldItem is Item.Template && newItem is Item.Template) {
            // Template rows are matched by template id only, so a template whose selection or
            // refinement changes keeps the same row identity.
            oldItem.templateInfo.id == newItem.templateInfo.id
        } else {
            // Every other pair is matched by runtime class, so the orientation row and the
            // continue row each match their earlier instance, and a Template never matches a row
            // of another kind.
            oldItem::class.java == newItem::class.java
        }
    }
) {

    // Read when the button is tapped, not when it is bound, so a listener assigned after binding
    // still takes effect.
    var continueButtonClickListener: (() -> Unit)? = null
    var orientationButtonClickListener: ((PhotobookOrientation) -> Unit)? = null
    // Not null, with an empty default, so taps on a template card do nothing until a handler is
    // assigned.
    var templateClickListener: ((templateInfo: PhotobookTemplateInfo) -> Unit) = {}

    // One ConstraintSet is shared by all template binds; it is cloned from each card's root before
    // it is changed, so constraints never carry over from one card to another.
    private val constraintSet = ConstraintSet()

    // These numbers must match the branches in onCreateViewHolder, where any other value falls
    // into the else branch and becomes a continue button.
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is Item.OrientationButtons -> 1
            is Item.Template -> 2
            is Item.ContinueButton -> 3
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // attachToRoot is false because the RecyclerView adds the row view itself.
            1 -> {
                ViewHolder.OrientationButtons(
                    PhotobookTemplateOrientationButtonsItemBinding.bind(
                        parent.inflater.inflate(R.layout.photobook_template_orientation_buttons_item, parent, false)
                    )
                )
            }
            2 -> {
                ViewHolder.Template(
                    PhotobookTemplateOverviewTemplateItemBinding.inflate(parent.inflater, parent, false)
                )
            }
            else -> {
                ViewHolder.ContinueButton(
                    PhotobookTemplateOverviewContinueButtonItemBinding.inflate(parent.inflater, parent, false)
                )
            }
        }

    // Each branch casts the holder to the subtype that onCreateViewHolder built for the same view
    // type, so the cast depends on the two methods staying in step.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        when (val item = getItem(position)) {
            is Item.OrientationButtons -> {
                with((holder as ViewHolder.OrientationButtons).binding) {
                    portraitOrientationButton.text = translations["photobookFormat.din-portrait"]
                    landscapeOrientationButton.text = translations["photobookFormat.din-landscape"]
                    squareOrientationButton.text = translations["photobookFormat.square"]

                    // For a known orientation exactly one button is selected; with a null
                    // selectedOrientation none is.
                    portraitOrientationButton.isSelected =
                        item.selectedOrientation == PhotobookOrientation.DIN_PORTRAIT
                    landscapeOrientationButton.isSelected =
                        item.selectedOrientation == PhotobookOrientation.DIN_LANDSCAPE
                    squareOrientationButton.isSelected =
                        item.selectedOrientation == PhotobookOrientation.SQUARE

                    // Click listeners are set again on every bind and replace those left on a
                    // recycled view.
                    portraitOrientationButton.setOnClickListener {
                        orientationButtonClickListener?.invoke(PhotobookOrientation.DIN_PORTRAIT)
                    }
                    landscapeOrientationButton.setOnClickListener {
                        orientationButtonClickListener?.invoke(PhotobookOrientation.DIN_LANDSCAPE)
                    }
                    squareOrientationButton.setOnClickListener {
                        orientationButtonClickListener?.invoke(PhotobookOrientation.SQUARE)
                    }
                }
            }
            is Item.Template -> {
                // Captured by the click lambda, so a tap reports the template this holder was last
                // bound to.
                val templateInfo = item.templateInfo
                with((holder as ViewHolder.Template).binding) {
                    rootView.setOnClickListener { templateClickListener(templateInfo) }
                    rootView.run {
                        // Applies the orientation's aspectRatio, as text, as the cover's dimension
                        // ratio, so each card's cover keeps the proportions of its template's
                        // orientation.
                        constraintSet.clone(this)
                        constraintSet.setDimensionRatio(coverImage.id, templateInfo.orientation.aspectRatio.toString())
                        constraintSet.applyTo(this)
                    }

                    val refinementType = item.refinementType
                    // This one flag controls whether the refinement overlay is visible, and
                    // further down it also turns crossfade off.
                    val hasRefinement = isDisplayed(refinementType)

                    refinementView.drawFullArea = true
                    refinementView.refinementType = refinementType
                    refinementView.isVisible = hasRefinement

                    // Only the first preview image is used. With an empty list the placeholder is
                    // shown instead.
                    val previewImagePath = templateInfo.previewImagesSrc.firstOrNull()

                    // The placeholder and the error image are both chosen from the row position,
                    // so a failed load looks the same as the pending state for that row.
                    if (previewImagePath != null) {
                        // Shimmer runs until the preview image has loaded or failed
                        coverImage.shimmerEnabled = true
                        val request = ImageRequest.Builder(coverImage.context)
                            .data(imagePaths.photobookTemplatePreview(templateInfo.orientation, refinementType, previewImagePath))
                            .target(coverImage)
                            .size(ViewSizeResolver(coverImage))
                            .scale(Scale.FILL)
                            .placeholder(getPlaceholderResId(position, ImagePlaceholderSet.SET_1))
                            .error(getPlaceholderResId(position, ImagePlaceholderSet.SET_1))
                            .crossfade(!hasRefinement)
                            .listener(
                                onSuccess = { _, _ -> coverImage.shimmerEnabled = false },
                                onError = { _, _ -> coverImage.shimmerEnabled = false }
                            )
                            .build()
                        Coil.imageLoader(coverImage.context).enqueue(request)
                    } else {
                        // With no preview path there is nothing to wait for, so the shimmer is
                        // turned off at once. The request with null data makes Coil show the
                        // fallback drawable in place of any image left from an earlier bind.
                        coverImage.shimmerEnabled = false
                        Coil.imageLoader(coverImage.context).enqueue(
                            ImageRequest.Builder(coverImage.context)
                                .data(null)
                                .target(coverImage)
                                .fallback(getPlaceholderResId(position, ImagePlaceholderSet.SET_1))
                                .build()
                        )
                    }

                    name.text = templateInfo.name
                    name.setTextColor(
                        name.context.getThemeColor(
                            if (item.selected) {
                                R.attr.colorOnPrimary
                            } else {
                                android.R.attr.textColorPrimary
                            }
                        )
                    )

                    // Sets the selected state on the card root, so any selector-based drawables on
                    // it switch with the selection.
                    rootView.isSelected = item.selected
                }
            }
            is Item.ContinueButton -> {
                // Binds only the text and the click; this row holds no other state.
                with((holder as ViewHolder.ContinueButton).binding.continueButton) {
                    text = translations["photobookTemplate.withoutTemplateButton"]
                    setOnClickListener { continueButtonClickListener?.invoke() }
                }
            }
        }

    // Row models submitted to the adapter; their subtype alone decides the view type.
    sealed class Item {
        data class OrientationButtons(
            val selectedOrientation: PhotobookOrientation?
        ) : Item()

        /**
         * A template card's data: which template it shows, whether it is highlighted and which
         * refinement overlay is drawn over its cover.
         */
        data class Template(
            val templateInfo: PhotobookTemplateInfo,
            val selected: Boolean,
            val refinementType: RefinementType,
        ) : Item()

        /**
         * A singleton, so every continue row is the same instance and always matches itself in the
         * diff.
         */
        object ContinueButton : Item()
    }

    // Each holder keeps its binding, so onBindViewHolder reaches the views without looking them
    // up.
    sealed class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        class OrientationButtons(val binding: PhotobookTemplateOrientationButtonsItemBinding) : ViewHolder(binding.rootView)
        class Template(val binding: PhotobookTemplateOverviewTemplateItemBinding) : ViewHolder(binding.rootView)
        class ContinueButton(val binding: PhotobookTemplateOverviewContinueButtonItemBinding) : ViewHolder(binding.rootView)
    }
}
