/*
 * Drives a photobook template detail screen for its fragment. It shows the chosen template's
 * preview images in a view pager sized to the free screen height, sets the orientation buttons and
 * routes the apply button. `photobookData` must be set before `updateTemplate`, `setOrientation`
 * or `applyButtonClicked` run, since each reads it. `updateTemplate` finds the template by the
 * fragment's `templateId`, refreshes the buttons and toolbar title, then `renderViewPager` sizes
 * the pager and fills the adapter. `setOrientation` moves `templateId` to a sibling template and
 * runs `updateTemplate` again.
 */
package de.sellato.myposterapp.feature.photobook.template.detail

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.tabs.TabLayout
import de.sellato.myposterapp.core.MainGraphDirections
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.datatransfer.ImagePickerArgs
import de.sellato.myposterapp.core.datatransfer.ImagePickerMode
import de.sellato.myposterapp.core.datatransfer.PhotobookTemplateDetailFragmentArgsData
import de.sellato.myposterapp.core.datatransfer.PhotobookTypeSelectionFragmentArgsData
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookData
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookEntryType
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookOrientation
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookTemplateInfo
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.extension.getVerticalLayoutSpace
import de.sellato.myposterapp.core.util.getDimen
import de.sellato.myposterapp.core.util.photobook.getPhotobookMaxStartImages
import de.sellato.myposterapp.feature.photobook.R
import kotlin.math.roundToInt

/**
 * Keeps no view references of its own: every view is looked up through `fragment.requireView()`,
 * so any method that touches views needs the fragment's view to exist.
 */
internal class PhotobookTemplateDetailActions(
    private val fragment: PhotobookTemplateDetailFragment,
    private val argsData: PhotobookTemplateDetailFragmentArgsData,
    private val templateDetailAdapter: PhotobookTemplateDetailAdapter,
    private val translations: Translations,
    private val tracking: Tracking
) {
    /**
     * Reading this before it is assigned throws `UninitializedPropertyAccessException`.
     */
    lateinit var photobookData: PhotobookData
    /**
     * Reused on every render; each use clones the current layout first, so constraints left from
     * an earlier render are overwritten.
     */
    private val constraintSet = ConstraintSet()
    /**
     * Read once at construction, so the class must be created while the fragment is attached, or
     * `requireContext` throws.
     */
    private val context: Context = fragment.requireContext()

    /**
     * Sets the pager height from the measured layout, then submits one adapter item per preview
     * image.
     */
    private fun renderViewPager(info: PhotobookTemplateInfo) {
        fragment.requireView().findViewById<ConstraintLayout>(R.id.constraintLayout).apply {
            // Before layout has run, or while a new one is pending, width and height are zero or
            // stale, so the sizing waits for the next layout pass.
            if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        // Removed first, so the sizing runs once and later layout changes do not
                        // resize the pager again.
                        v.removeOnLayoutChangeListener(this)
                        val imageHorizontalPadding = fragment.requireContext().getDimen(R.dimen.photobook_template_detail_image_horizontal_padding)
                        // Usable image width is the layout width minus the horizontal padding on
                        // both sides.
                        val imageWidth = fragment.requireView().findViewById<ConstraintLayout>(R.id.constraintLayout).width - (imageHorizontalPadding * 2)
                        // Height left for the view pager, limited by the width at twice the aspect ratio
                        val imageHeight = run {
                            // Starts from the layout height, less the space of the buttons row and
                            // the pager's top margin (0 when its params carry no margins).
                            val maxHeight = fragment.requireView().findViewById<ConstraintLayout>(R.id.constraintLayout).height - fragment.requireView().findViewById<View>(R.id.buttons)!!.getVerticalLayoutSpace() - ((fragment.requireView().findViewById<ViewPager2>(R.id.viewPager)!!.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                            // Also subtracts tabs, divider, info text and apply button, plus only
                            // the larger of the selected icon and selected text.
                            val maxHeightWithCaption = maxHeight - fragment.requireView().findViewById<TabLayout>(R.id.tabs)!!.getVerticalLayoutSpace() - fragment.requireView().findViewById<View>(R.id.divider)!!.getVerticalLayoutSpace() - fragment.requireView().findViewById<TextView>(R.id.infoTextView)!!.getVerticalLayoutSpace() - fragment.requireView().findViewById<ExtendedFloatingActionButton>(R.id.applyButton)!!.getVerticalLayoutSpace() - maxOf(fragment.requireView().findViewById<ImageView>(R.id.selectedIcon)!!.getVerticalLayoutSpace(), fragment.requireView().findViewById<TextView>(R.id.selectedTextView)!!.getVerticalLayoutSpace())
                            val doubleAspectRatio = info.orientation.aspectRatio * 2
                            when {
                                // Example: width 1000 and 600 px free give 1000/600 ≈ 1.67. With
                                // aspect ratio 0.7 (doubled 1.4 < 1.67) the height is 600. With
                                // aspect ratio 1.0 (doubled 2.0) it is 1000/2 = 500.
                                doubleAspectRatio < imageWidth.toDouble() / maxHeightWithCaption -> maxHeightWithCaption
                                else -> (imageWidth.toDouble() / doubleAspectRatio).roundToInt()
                            }
                        }
                        constraintSet.apply {
                            // Copies the live constraints so that applying the set changes only
                            // the pager height.
                            clone(fragment.requireView().findViewById<ConstraintLayout>(R.id.constraintLayout))
                            constrainHeight(R.id.viewPager, imageHeight)
                            applyTo(fragment.requireView().findViewById<ConstraintLayout>(R.id.constraintLayout))
                        }
                    }
                })
            } else {
                // The layout already has valid sizes here, so the same calculation runs at once.
                val imageHorizontalPadding = fragment.requireContext().getDimen(R.dimen.photobook_template_detail_image_horizontal_padding)
                val imageWidth = fragment.requireView().findViewById<ConstraintLayout>(R.id.constraintLayout).width - (imageHorizontalPadding * 2)
                // Height left for the view pager, limited by the width at twice the aspect ratio
                val imageHeight = run {
                    val maxHeight = fragment.requireView().findViewById<ConstraintLayout>(R.id.constraintLayout).height - fragment.requireView().findViewById<View>(R.id.buttons)!!.getVerticalLayoutSpace() - ((fragment.requireView().findViewById<ViewPager2>(R.id.viewPager)!!.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                    val maxHeightWithCaption = maxHeight - fragment.requireView().findViewById<TabLayout>(R.id.tabs)!!.getVerticalLayoutSpace() - fragment.requireView().findViewById<View>(R.id.divider)!!.getVerticalLayoutSpace() - fragment.requireView().findViewById<TextView>(R.id.infoTextView)!!.getVerticalLayoutSpace() - fragment.requireView().findViewById<ExtendedFloatingActionButton>(R.id.applyButton)!!.getVerticalLayoutSpace() - maxOf(fragment.requireView().findViewById<ImageView>(R.id.selectedIcon)!!.getVerticalLayoutSpace(), fragment.requireView().findViewById<TextView>(R.id.selectedTextView)!!.getVerticalLayoutSpace())
                    val doubleAspectRatio = info.orientation.aspectRatio * 2
                    when {
                        doubleAspectRatio < imageWidth.toDouble() / maxHeightWithCaption -> maxHeightWithCaption
                        else -> (imageWidth.toDouble() / doubleAspectRatio).roundToInt()
                    }
                }
                constraintSet.apply {
                    clone(fragment.requireView().findViewById<ConstraintLayout>(R.id.constraintLayout))
                    constrainHeight(R.id.viewPager, imageHeight)
                    applyTo(fragment.requireView().findViewById<ConstraintLayout>(R.id.constraintLayout))
                }
            }
        }
        // Runs in both branches, so in the deferred case the list is submitted before the pager is
        // sized. Only the item at index 0 gets the `true` flag.
        templateDetailAdapter.submitList(info.previewImagesSrc.mapIndexed { index, src -> PhotobookTemplateDetailAdapter.Item(info.orientation, index == 0, src, index) })
    }

    /**
     * `first` throws `NoSuchElementException` when no template has the fragment's `templateId`.
     */
    private val currentTemplate: PhotobookTemplateInfo
        get() = photobookData.templateInfos.first { it.id == fragment.templateId }

    /**
     * Orientation buttons are offered only outside configurator mode and when no photobook id was
     * passed.
     */
    private val showOrientationButtons: Boolean
        get() = !argsData.isConfiguratorMode && argsData.photobookId == null

    private fun updateOrientationButton(button: MaterialButton, info: PhotobookTemplateInfo, orientation: PhotobookOrientation) {
        val isSelected = info.orientation == orientation
        // A button shows when buttons are allowed and it is either the current orientation or a
        // sibling template exists for it. For a portrait template with only a square sibling, the
        // landscape button stays hidden.
        button.isVisible = showOrientationButtons && (isSelected || info.siblingIds.containsKey(orientation))
        button.isSelected = isSelected
    }

    /**
     * Must run after `photobookData` is set. The button and toolbar updates come before
     * `renderViewPager`, which may defer its sizing.
     */
    fun updateTemplate() {
        val info = photobookData.templateInfos.first { it.id == fragment.templateId }
        fragment.requireView().findViewById<MaterialButton>(R.id.portraitOrientationButton).let { updateOrientationButton(it, info, PhotobookOrientation.DIN_PORTRAIT) }
        fragment.requireView().findViewById<MaterialButton>(R.id.landscapeOrientationButton).let { updateOrientationButton(it, info, PhotobookOrientation.DIN_LANDSCAPE) }
        fragment.requireView().findViewById<MaterialButton>(R.id.squareOrientationButton).let { updateOrientationButton(it, info, PhotobookOrientation.SQUARE) }
        fragment.requireToolbar().title = info.name
        renderViewPager(info)
    }

    /**
     * With no sibling for the requested orientation nothing changes, and `templateId` keeps its
     * value.
     */
    fun setOrientation(orientation: PhotobookOrientation) {
        currentTemplate.siblingIds[orientation]?.let {
            fragment.templateId = it
            updateTemplate()
        }
    }

    /**
     * Order matters: configurator mode is checked first, so it takes that path even when a
     * photobook id is present.
     */
    fun applyButtonClicked() {
        val photobookId = argsData.photobookId
        when {
            // Only "yes" applies the template. The null listener on "no" just dismisses the
            // dialog.
            argsData.isConfiguratorMode -> MaterialAlertDialogBuilder(context)
                .setTitle(translations.get("configurator.design.dialogHeadline"))
                .setMessage(translations.get("configurator.design.dialogText"))
                .setPositiveButton(translations.get("common.yes")) { _, _ -> applyTemplate() }
                .setNegativeButton(translations.get("common.no"), null)
                .show()
            // With no photobook yet, the type selection screen gets the template id and its
            // orientation.
            photobookId == null -> PhotobookTemplateDetailFragmentDirections.actionPhotobookTemplateDetailFragmentToPhotobookTypeSelectionFragment(PhotobookTypeSelectionFragmentArgsData(templateId = fragment.templateId, orientation = currentTemplate.orientation)).let {
                fragment.navigate(it)
            }
            else -> {
                val imagePickerMode = ImagePickerMode.Photobook(photobookId, fragment.templateId, PhotobookEntryType.TYPE)
                // `first` throws when `photobookData` holds no photobook with this id.
                val photobook = photobookData.photobooks.first { it.id == photobookId }
                // Caps how many images the picker allows for this photobook.
                val maxImages = context.getPhotobookMaxStartImages(photobook)
                fragment.navigate(MainGraphDirections.actionToImagePickerFragment(ImagePickerArgs(imagePickerMode, zoomEnabled = false, maxImages = maxImages)))
            }
        }
    }

    /**
     * Logs the selection event, then returns the unchanged `argsData` to the previous screen as
     * the result.
     */
    private fun applyTemplate() {
        tracking.tools.event("photobook_templateSelection", bundleOf("option" to "newTemplate"))
        fragment.navigateBackWithResult(data = argsData)
    }
}
