/*
 * Shows the photobook in a ViewPager2 preview, on top of a canvas preview base fragment backed by
 * a view-model store. During setup in portrait, it sizes the pager from the product's
 * width-to-height ratio, either at once or after the next layout pass. It then builds one adapter
 * item per page plus a repeat of the first page, and all items share one display config built from
 * the current configuration. The call to action leads to accessories or the cart. Dark-mode and
 * orientation changes are sent as tracking events.
 */
package de.sellato.myposterapp.feature.photobook.configurator.preview

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.databinding.CanvasPreviewFragmentBinding
import de.sellato.myposterapp.canvas.preview.CanvasPreviewBaseFragment
import de.sellato.myposterapp.canvas.util.generatePhotobookDisplayConfig
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.common.util.functions.isInLandscapeMode
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.ui.view.util.setAdapterSafe
import de.sellato.myposterapp.datatransfer.AccessoriesFragmentData
import de.sellato.myposterapp.photobook.model.PhotobookConfigurationPage
import javax.inject.Inject
import kotlin.math.roundToInt

@AndroidEntryPoint
class PhotobookPreviewFragment : Hilt_PhotobookPreviewFragment<
        PhotobookConfigurationPage,
        PhotobookPreviewState>() {
    /**
     * Hilt fills this field when the fragment attaches, so it must not be read before then.
     */
    @Inject
    override lateinit var settingsStorage: SettingsStorage
    override val store: PhotobookPreviewStore by viewModels()
    override val showBottomNavigation: Boolean
        get() = super.showBottomNavigation

    override fun onSetup(savedInstanceState: Bundle?) {
        with(binding) {
            val context = requireContext()
            // In landscape no height constraint is set here; only portrait gets the computed
            // height.
            if (!context.isInLandscapeMode()) {
                // The width can be used only once the layout is laid out and no new layout pass is
                // pending. Otherwise the same calculation waits for the next layout change.
                if (constraintLayout.isLaidOut && !constraintLayout.isLayoutRequested) {
                    constraintSet.apply {
                        clone(constraintLayout)
                        // The height is the layout width divided by twice the production
                        // width-to-height ratio, plus the three_sp dimension, then rounded. For
                        // example, a width of 1080 and a ratio of 1.5 give 1080 / 3 = 360 pixels
                        // plus that dimension.
                        constrainHeight(
                            R.id.viewPager,
                            (constraintLayout.width / (store.currentState.configuration.photobook.productionData.let { it.width / it.height } * 2) + requireContext().getDimen(
                                R.dimen.three_sp
                            )).roundToInt()
                        )
                    }.applyTo(constraintLayout)
                } else {
                    constraintLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View?,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // The listener removes itself first, so the constraint is applied only
                            // once, on the first layout after setup.
                            v?.removeOnLayoutChangeListener(this)
                            constraintSet.apply {
                                clone(constraintLayout)
                                constrainHeight(
                                    R.id.viewPager,
                                    (constraintLayout.width / (store.currentState.configuration.photobook.productionData.let { it.width / it.height } * 2) + requireContext().getDimen(
                                        R.dimen.three_sp
                                    )).roundToInt()
                                )
                            }.applyTo(constraintLayout)
                        }
                    })
                }
            }
            val displayConfig = generatePhotobookDisplayConfig(store.currentState.configuration)
            // The first page is appended again after the last one
            val items = store.currentState.configuration.pages.map {
                PhotobookPreviewAdapter.Item(
                    page = it,
                    displayConfig = displayConfig
                )
            } + PhotobookPreviewAdapter.Item(
                page = store.currentState.configuration.pages.first(),
                displayConfig = displayConfig
            )
            viewPager.setAdapterSafe(PhotobookPreviewAdapter(items, this@PhotobookPreviewFragment))
        }
    }

    override fun navigateToCart() {
        tracking.tools.event("photobook_previewCTA", null)
        // The safe calls make a missing self or photobook read as null, which counts as having no
        // accessories.
        val accessories = store.currentState.configuration.self?.photobook?.accessoryRecommendations
        val isEditMode = store.args.isEditMode
        // Accessories are offered only outside edit mode and only when recommendations exist.
        // Otherwise the user goes straight to the cart.
        if (!accessories.isNullOrEmpty() && !isEditMode) {
            navigate(
                NavGraphDirections.actionToAccessoriesFragment(
                    AccessoriesFragmentData(
                        accessories,
                        emptyList(),
                        null,
                        false,
                        ""
                    )
                )
            )
        } else {
            navigate(NavGraphDirections.actionToCartFragment())
        }
    }

    fun onPageFragmentClicked() {
        toggleImmersiveMode()
    }

    override fun trackDarkModeChange(trackingValue: String) {
        tracking.tools.event("photobook_previewDarkMode", mapOf("option" to trackingValue))
    }

    override fun trackOrientationChange() {
        val newOrientation = resources.configuration.orientation
        // A value of -1 means no orientation has been recorded yet, so the first call only stores
        // the value and sends no event.
        if (lastOrientation != -1 && newOrientation != lastOrientation) {
            val orientationValue =
                if (requireContext().isInLandscapeMode()) "landscape" else "portrait"
            tracking.tools.event("photobook_previewOrientation", mapOf("option" to orientationValue))
        }
        lastOrientation = newOrientation
    }
}
