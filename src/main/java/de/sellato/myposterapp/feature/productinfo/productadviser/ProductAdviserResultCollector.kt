/*
 * Drives the switch between the question layout and the result layout of the product adviser from
 * a stream of nullable results, collected while the lifecycle is at least started. Every emission
 * refreshes the product list. The layout change, app bar colour blend, tracking and back-press
 * state run only when the shown layout does not match whether a result is present. It sets
 * isTransitioning on the fragment, which toggleLayout on the shared observer clears later, and it
 * keeps the last tracked result id on the observer.
 */
package de.sellato.myposterapp.feature.productinfo.productadviser

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Color
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.common.util.functions.isActive
import de.sellato.myposterapp.core.ui.util.getStandardThemeInterpolator
import de.sellato.myposterapp.core.ui.view.util.getUpButton
import de.sellato.myposterapp.core.ui.view.util.setTint
import de.sellato.myposterapp.core.ui.view.util.toggle
import kotlinx.coroutines.flow.Flow

class ProductAdviserResultCollector(
  private val results: Flow<ProductAdviserResult?>,
  private val lifecycleOwner: LifecycleOwner,
  private val observer: ProductAdviserViewModelObserver
) {
  suspend fun run() {
    results.flowWithLifecycle(lifecycleOwner.lifecycle).collect { result ->
      val viewModel = observer.fragment.viewModel
      val fragment = observer.fragment

      // A null result submits an empty list.
      observer.productAdviserResultsAdapter.submitList(
        result?.products.orEmpty().map { product ->
          ProductAdviserResultsAdapter.Item(product)
        }
      )

      val showResult = result != null

      // The question is visible exactly while no result is shown, so equal values mean the layout
      // is in the wrong state: a new result while the question shows, or a cleared result while it
      // is hidden.
      if (fragment.binding.question.isVisible == showResult) {
        fragment.isTransitioning = true

        // The switch animates only once the action list holds children; before that it is
        // immediate.
        val animateLayout = fragment.binding.actionRecyclerView.childCount != 0

        observer.toggleLayout(showResult, animateLayout)

        if (animateLayout) {
          if (showResult) {
            // Results slide up from a sixth of the layout height while fading in; a 1200 px layout
            // starts them 200 px lower.
            fragment.binding.resultRecyclerView.apply {
              translationY = fragment.binding.constraintLayout.height / 6F
              alpha = 0F
              isVisible = true
              animate()
                .setDuration(350L)
                .setInterpolator(getStandardThemeInterpolator(context))
                .translationY(0F)
                .alpha(1F)
                .start()
            }
          } else {
            fragment.binding.resultRecyclerView.toggle(false, 350L)
          }
        } else {
          fragment.binding.resultRecyclerView.isVisible = showResult
        }

        val upButton = fragment.binding.toolbar.getUpButton()

        val context = fragment.requireContext()
        // Start colours belong to the question layout, end colours to the result layout.
        val startColor = context.getColor(R.color.gray_pale_bluish)
        val startStatusBarColor = context.getColor(R.color.blue_pale_grayish)
        val startUpButtonColor = context.getColor(R.color.blue_dark)
        val endColor = context.getThemeColor(R.attr.colorPrimary)
        val endStatusBarColor = context.getThemeColor(R.attr.colorPrimaryVariant)
        val endUpButtonColor = Color.WHITE

        if (animateLayout) {
          // The fraction runs 0 to 1 when showing and 1 to 0 when hiding, so the same start and
          // end colours serve both directions.
          val (startFraction, endFraction) = if (showResult) 0F to 1F else 1F to 0F

          val argbEvaluator = ArgbEvaluator()

          // Each frame blends the app bar background, status bar foreground and up-button tint
          // with ArgbEvaluator; the animator is cancelled on ON_DESTROY.
          ValueAnimator.ofFloat(startFraction, endFraction).apply {
            duration = 350L

            fragment.viewLifecycleOwner?.let { viewLifecycleOwner ->
              addUpdateListener {
                if (viewLifecycleOwner.isActive) {
                  val animatedFraction = animatedValue as Float

                  observer.fragment.binding.appBarLayout.apply {
                    setBackgroundColor(
                      argbEvaluator.evaluate(
                        animatedFraction,
                        startColor,
                        endColor
                      ) as Int
                    )

                    setStatusBarForegroundColor(
                      argbEvaluator.evaluate(
                        animatedFraction,
                        startStatusBarColor,
                        endStatusBarColor
                      ) as Int
                    )
                  }

                  upButton?.setTint(
                    argbEvaluator.evaluate(
                      animatedFraction,
                      startUpButtonColor,
                      endUpButtonColor
                    ) as Int
                  )
                }
              }

              viewLifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                  if (event === Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    cancel()
                  }
                }
              })
            }
          }.start()
        } else {
          fragment.binding.appBarLayout.apply {
            setBackgroundColor(if (showResult) endColor else startColor)
            setStatusBarForegroundColor(if (showResult) endStatusBarColor else startStatusBarColor)
          }

          upButton?.setTint(if (showResult) endUpButtonColor else startUpButtonColor)
        }

        // Comparing with the stored id keeps a result that is emitted again from being tracked
        // twice.
        if (result != null && result.id != observer.resultId) {
          observer.tracking.tools.event(
            "assistant_flowAnswer",
            mapOf("option" to viewModel.answers.joinToString(separator = "_") { answer -> answer.type })
          )

          observer.tracking.tools.event(
            "assistant_resultProducts",
            mapOf("option" to result.products.joinToString { product -> product.trackingName })
          )
        }

        // Reset to null when the result is cleared, so a later result with the same id is tracked
        // again.
        observer.resultId = result?.id

        val position = viewModel.position

        fragment.backPressedCallback.isEnabled = position > 0 && result == null
      }
    }
  }
}
