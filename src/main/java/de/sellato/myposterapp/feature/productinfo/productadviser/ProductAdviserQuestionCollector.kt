/*
 * Keeps the question part of the product adviser screen in step with a stream of questions,
 * collected only while the given lifecycle is at least started. For each new question it fades the
 * action list out and back in with the new actions. It sets the headline and question text from
 * translation keys built from the question type, and moves the tiled background and the
 * illustration sideways in the direction of travel. It relies on questionPosition and
 * backgroundImageMatrix on the shared observer to choose and continue the animation, and does
 * nothing while the view model holds a result.
 */
package de.sellato.myposterapp.feature.productinfo.productadviser

import android.animation.ValueAnimator
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import de.sellato.myposterapp.core.common.util.functions.isActive
import de.sellato.myposterapp.core.ui.util.getStandardThemeInterpolator
import de.sellato.myposterapp.core.ui.util.postWithLifecycle
import de.sellato.myposterapp.core.ui.view.util.doOnEnd
import de.sellato.myposterapp.core.ui.view.util.toggle
import kotlinx.coroutines.flow.Flow

class ProductAdviserQuestionCollector(
  private val questions: Flow<ProductAdviser.Question>,
  private val lifecycleOwner: LifecycleOwner,
  private val observer: ProductAdviserViewModelObserver
) {
  suspend fun run() {
    questions.flowWithLifecycle(lifecycleOwner.lifecycle).collect { question ->
      val viewModel = observer.fragment.viewModel

      // While a result is shown the question views are hidden, so question emissions are ignored
      // until the result is cleared.
      if (viewModel.result.value != null) return@collect

      val fragment = observer.fragment

      // The lambda swaps in one item per action, each paired with its question, and posts the
      // fade-in so it follows the list update.
      fragment.binding.actionRecyclerView.toggle(false, 125L) {
        observer.productAdviserActionsAdapter.submitList(
          question.actions.map { action ->
            ProductAdviserActionsAdapter.Item(question = question, action = action)
          }
        )

        fragment.binding.actionRecyclerView.postWithLifecycle {
          fragment.binding.actionRecyclerView.toggle(true, 125L)
        }
      }

      // Keys take the form assistant.<type>.headline and assistant.<type>.text.
      val translationKeysPrefix = "assistant.${question.type}"

      fragment.binding.headline.text =
        observer.translations.get("$translationKeysPrefix.headline")
      fragment.binding.question.text =
        observer.translations.get("$translationKeysPrefix.text")

      val position = viewModel.position

      // The tiled background moves by a quarter of its width per question
      val startBackgroundTranslation = observer.questionPosition?.let {
        -it * fragment.binding.background.width / 4F
      }
      // Example: with a background 800 px wide, position 2 gives -2 * 800 / 4 = -400 px; the start
      // value is null when no question has been shown yet.
      val targetBackgroundTranslation = -position * fragment.binding.background.width / 4F

      // With no previous position there is nothing to animate from, so the background offset and
      // image are set directly.
      if (startBackgroundTranslation == null) {
        observer.backgroundImageMatrix.setTranslate(
          targetBackgroundTranslation,
          0F
        )
        // The offset reaches the background through the shader's local matrix, and invalidate
        // makes it redraw with it.
        fragment.backgroundImageDrawable.paint.shader.setLocalMatrix(observer.backgroundImageMatrix)
        fragment.binding.background.invalidate()

        fragment.binding.image.setImageResource(observer.createDrawableResId(question))
      } else {
        // Moves from the previous offset to the new one over 350 ms; frames are applied only while
        // the view lifecycle is active, and the animator is cancelled on ON_DESTROY.
        ValueAnimator.ofFloat(startBackgroundTranslation, targetBackgroundTranslation).apply {
          duration = 350L
          fragment.viewLifecycleOwner?.let { viewLifecycleOwner ->
            addUpdateListener {
              if (viewLifecycleOwner.isActive) {
                observer.backgroundImageMatrix.setTranslate(animatedValue as Float, 0F)
                fragment.backgroundImageDrawable.paint.shader.setLocalMatrix(observer.backgroundImageMatrix)
                fragment.binding.background.invalidate()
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

        fragment.binding.image.apply {
          // Off-screen targets: startTranslation pushes the image past the left edge,
          // endTranslation past the right side, each by an extra image width.
          val startTranslation = -left - width.toFloat()
          val endTranslation = right + width.toFloat()

          // Going back (e.g. previous 3, position 2) sends the current image right while the
          // helper enters from the left; going forward is the mirror case. The second value is
          // unused and the helper always ends unrotated.
          val (newCurrentTranslation, _, startRotation, endRotation) =
            if (position < (observer.questionPosition ?: 0)) {
              fragment.binding.animationHelperImage.translationX = startTranslation
              fragment.binding.animationHelperImage.rotation = -10F
              listOf(endTranslation, startTranslation, 0F, 10F)
            } else {
              fragment.binding.animationHelperImage.translationX = endTranslation
              fragment.binding.animationHelperImage.rotation = 10F
              listOf(startTranslation, endTranslation, 0F, -10F)
            }

          val drawableResId = observer.createDrawableResId(question)
          fragment.binding.animationHelperImage.setImageResource(drawableResId)
          // The helper starts off-screen, tilted by 10 degrees, already showing the new drawable.
          fragment.binding.animationHelperImage.isVisible = true

          val interpolator = getStandardThemeInterpolator(context)

          val imageAnimator = animate()
            .setDuration(350L)
            .setInterpolator(interpolator)
            .translationX(newCurrentTranslation)
            .translationY(100F)
            .rotation(endRotation)

          // When the outgoing image finishes, it is put back in place with the new drawable, so
          // hiding the helper causes no visible jump.
          imageAnimator.doOnEnd(fragment.viewLifecycleOwner) {
            translationX = 0F
            translationY = 0F
            rotation = 0F
            setImageResource(drawableResId)
            fragment.binding.animationHelperImage.isVisible = false
          }

          imageAnimator.start()

          fragment.binding.animationHelperImage.animate()
            .setDuration(350L)
            .setInterpolator(interpolator)
            .translationX(0F)
            .translationY(0F)
            .rotation(startRotation)
            .start()
        }
      }

      // Stored after choosing the animation so the next question compares against this one.
      observer.questionPosition = position

      val result = viewModel.result.value

      // Back press is handled here only when there is an earlier question to return to and no
      // result is showing.
      fragment.backPressedCallback.isEnabled = position > 0 && result == null
    }
  }
}
