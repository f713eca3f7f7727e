/*
 * Base for bottom-sheet dialogs that sets a themed background and the sheet's opening state.
 * onViewCreated first paints the background on the root view. It then sets skipCollapsed and state
 * on the dialog's BottomSheetBehavior from skipCollapsedState. Subclasses may override
 * skipCollapsedState so the sheet opens collapsed instead of expanded.
 */
package de.sellato.myposterapp.core.screen

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.common.util.functions.getThemeResource
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.util.Translations
import javax.inject.Inject

abstract class BaseBottomSheetDialogFragment : Hilt_BaseBottomSheetDialogFragment() {
    @Inject
    lateinit var translations: Translations

    @Inject
    lateinit var initialDataManager: InitialDataManager

    /**
     * When true, the sheet opens expanded and skips the collapsed state when dragged down. When
     * false, it opens collapsed and can rest there.
     */
    open val skipCollapsedState = true

    /**
     * The cast runs on every access and throws if dialog is null or is not a BottomSheetDialog.
     */
    private val bottomSheetDialog: BottomSheetDialog
        get() = dialog as BottomSheetDialog

    private fun setupBackground(view: View) {
        // Corners come from the theme's large-component shape plus its overlay. The bottom two are
        // set to zero, so only the top corners are shaped.
        val shapeAppearanceModel = ShapeAppearanceModel.builder(
            requireContext(),
            requireContext().getThemeResource(R.attr.shapeAppearanceLargeComponent),
            requireContext().getThemeResource(R.attr.shapeAppearanceOverlay),
        ).setBottomLeftCornerSize(0f).setBottomRightCornerSize(0f).build()
        val background = MaterialShapeDrawable(shapeAppearanceModel).apply {
            fillColor = ColorStateList.valueOf(requireContext().getThemeColor(R.attr.colorSurface))
            // Lets the surface fill be tinted by the elevation set below when the theme enables
            // elevation overlays.
            initializeElevationOverlay(view.context)
            elevation = resources.getDimension(R.dimen.bottom_sheet_dialog_elevation)
        }
        view.background = background
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupBackground(view)

        val bottomSheetDialog = bottomSheetDialog

        val bottomSheetBehavior = bottomSheetDialog.behavior
        bottomSheetBehavior.skipCollapsed = skipCollapsedState
        bottomSheetBehavior.state = if (skipCollapsedState) {
            BottomSheetBehavior.STATE_EXPANDED
        } else {
            BottomSheetBehavior.STATE_COLLAPSED
        }
    }
}
