/*
 * Connects the product adviser fragment to its view model and holds the state shared by its
 * question and result collectors. observe starts both collectors in the view lifecycle scope, so
 * they stop with the view. The collectors read and write backgroundImageMatrix, questionPosition
 * and resultId here, and call toggleLayout and createDrawableResId. toggleLayout moves the screen
 * between the question layout and the collapsed result layout, either instantly or by animating
 * the heights of the app bar content and the background cutout. It then clears the fragment's
 * isTransitioning flag.
 */
package de.sellato.myposterapp.feature.productinfo.productadviser

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Matrix
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.config.APP_PACKAGE_NAME
import de.sellato.myposterapp.core.common.util.functions.isActive
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.screen.uiarchitecture.ViewModelObserver
import de.sellato.myposterapp.core.ui.util.doOnLayouted
import de.sellato.myposterapp.core.ui.util.getStandardThemeInterpolator
import de.sellato.myposterapp.core.ui.util.hasPositiveSize
import de.sellato.myposterapp.core.ui.view.util.getTitleView
import de.sellato.myposterapp.core.ui.view.util.toggle
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.bindDimen
import de.sellato.myposterapp.core.util.bindDimenF
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

class ProductAdviserViewModelObserver(
    val fragment: ProductAdviserFragment,
    viewModel: ProductAdviserViewModel,
    val productAdviserActionsAdapter: ProductAdviserActionsAdapter,
    val productAdviserResultsAdapter: ProductAdviserResultsAdapter,
    val translations: Translations,
    val tracking: Tracking
) : ViewModelObserver<ProductAdviserViewModel>(viewModel) {
  /**
   * Expanded app bar content height used by the question layout.
   */
  private val appBarContentHeight by fragment.bindDimen(R.dimen.product_adviser_app_bar_content_height)
  private val appBarElevation by fragment.bindDimenF(R.dimen.appbar_elevation)
  /**
   * Offset of the tiled background shader, kept across questions.
   */
  val backgroundImageMatrix = Matrix()
  /**
   * Index of the last shown question; null until the first question is rendered.
   */
  var questionPosition: Int? = null
  /**
   * Id of the last result sent to tracking.
   */
  var resultId: String? = null

  fun observe() {
    val viewLifecycleOwner = fragment.viewLifecycleOwner
    // Both collectors run side by side and get this observer so they share its state.
    viewLifecycleOwner.lifecycleScope.launch { ProductAdviserQuestionCollector(viewModel.question, viewLifecycleOwner, this@ProductAdviserViewModelObserver).run() }
    viewLifecycleOwner.lifecycleScope.launch { ProductAdviserResultCollector(viewModel.result, viewLifecycleOwner, this@ProductAdviserViewModelObserver).run() }
  }

  fun toggleLayout(showResult: Boolean, animate: Boolean) {
    // Without animation the visibilities switch at once; the code below still runs to set the
    // final heights.
    if (!animate) {
      fragment.binding.apply {
        headline.isVisible = !showResult
        question.isVisible = !showResult
        background.isVisible = !showResult
        image.isVisible = !showResult
        actionRecyclerView.isVisible = !showResult
        toolbar.getTitleView()?.isVisible = showResult
        appBarLayout.elevation = if (showResult) appBarElevation else 0F
      }
    }

    fragment.binding.appBarLayout.apply {
      // Heights are read from laid-out views, so before the app bar has a size the whole call is
      // rerun after layout.
      if (!hasPositiveSize) {
        doOnLayouted { toggleLayout(showResult, animate) }
        return
      }
    }

    val appBarContentStartHeight = fragment.binding.appBarContent.height
    val backgroundCutoutStartHeight =
      fragment.binding.backgroundCutout.height

    val appBarContentHeightDelta: Int
    val backgroundCutoutTargetDelta: Int

    // Showing a result collapses the content to the toolbar height and the cutout to 0, e.g.
    // content 300 px with a 56 px toolbar gives a delta of -244. Hiding it restores both from
    // dimensions and drops elevation to 0.
    if (showResult) {
      appBarContentHeightDelta = fragment.binding.toolbar.height - appBarContentStartHeight
      backgroundCutoutTargetDelta = -backgroundCutoutStartHeight
    } else {
      appBarContentHeightDelta = appBarContentHeight - appBarContentStartHeight
      backgroundCutoutTargetDelta =
        fragment.resources.getDimensionPixelSize(R.dimen.product_adviser_app_bar_content_cutout_height) -
          backgroundCutoutStartHeight
      fragment.binding.appBarLayout.elevation = 0F
    }

    if (animate) {
      fragment.binding.apply {
        headline.toggle(!showResult, 350L)
        question.toggle(!showResult, 350L)
        background.toggle(!showResult, 350L)
        image.toggle(!showResult, 350L)
        actionRecyclerView.toggle(!showResult, 350L)
        toolbar.getTitleView()?.toggle(showResult, 350L)
      }

      val animator = ValueAnimator.ofFloat(0F, 1F).apply {
        duration = 350L
        interpolator = getStandardThemeInterpolator(fragment.requireContext())
      }

      fragment.viewLifecycleOwner?.let { viewLifecycleOwner ->
        animator.addUpdateListener {
          if (viewLifecycleOwner.isActive) {
            fragment.binding.appBarContent.apply {
              updateLayoutParams {
                // animatedFraction includes the interpolator; in the example above a fraction of
                // 0.5 gives 300 + 0.5 * -244 = 178 px.
                height = (appBarContentStartHeight + animator.animatedFraction * appBarContentHeightDelta)
                  .roundToInt()
              }
            }

            fragment.binding.backgroundCutout.apply {
              updateLayoutParams {
                height = (backgroundCutoutStartHeight + animator.animatedFraction * backgroundCutoutTargetDelta)
                  .roundToInt()
              }
            }
          }
        }

        // Cancelling on ON_DESTROY stops updates to the views of a destroyed view hierarchy.
        viewLifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
          override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event === Lifecycle.Event.ON_DESTROY) {
              source.lifecycle.removeObserver(this)
              animator.cancel()
            }
          }
        })
      }

      fragment.viewLifecycleOwner?.let { viewLifecycleOwner ->
        animator.addListener(object : Animator.AnimatorListener {
          override fun onAnimationStart(animator: Animator) {}

          override fun onAnimationCancel(animator: Animator) {}

          override fun onAnimationRepeat(animator: Animator) {}

          // Also called after cancel; ends are ignored once the view lifecycle is inactive.
          override fun onAnimationEnd(animator: Animator) {
            if (!viewLifecycleOwner.isActive) return

            fragment.isTransitioning = false

            // Elevation rises over 150 ms only after the height change, and only if a result is
            // still present then.
            if (viewModel.result.value != null) {
              ObjectAnimator.ofFloat(
                fragment.binding.appBarLayout,
                "elevation",
                fragment.binding.appBarLayout.elevation,
                appBarElevation
              ).apply {
                duration = 150L
                start()
              }
            }
          }
        })
      }

      animator.start()
    } else {
      // The transition ends at once and the heights jump straight to their targets.
      fragment.isTransitioning = false

      fragment.binding.appBarContent.updateLayoutParams {
        height = appBarContentStartHeight + appBarContentHeightDelta
      }

      fragment.binding.backgroundCutout.updateLayoutParams {
        height = backgroundCutoutStartHeight + backgroundCutoutTargetDelta
      }
    }
  }

  fun createDrawableResId(question: ProductAdviser.Question): Int {
    // Looks up a drawable named product_adviser_ plus the lowercased question type; getIdentifier
    // returns 0 when none exists, and Locale.ROOT keeps lowercasing independent of the device
    // language.
    return fragment.resources.getIdentifier(
      "product_adviser_${question.type.lowercase(Locale.ROOT)}",
      "drawable",
      APP_PACKAGE_NAME
    )
  }
}
