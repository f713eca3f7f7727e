/*
 * Binds an image-upload screen to its view model by collecting the completion, progress, error and
 * reachability flows for the given lifecycle owner and writing the results into the fragment's
 * views. Progress moves the bar forward only while no errors are recorded. Error and reachability
 * changes both lead to one routine that shows a connectivity message, a server message with a
 * retry button, or the default in-progress text. On completion a ring grows behind the success
 * icon, the icon pops in, and only then does the screen set its result and leave the back stack.
 */
package de.sellato.myposterapp.feature.checkout.imageupload

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.animation.OvershootInterpolator
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.collectWithLifecycleOwner
import de.sellato.myposterapp.core.common.util.functions.isActive
import de.sellato.myposterapp.core.screen.uiarchitecture.ViewModelObserver
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.setResult
import de.sellato.myposterapp.core.ui.util.getStandardThemeInterpolator
import de.sellato.myposterapp.core.ui.view.util.doOnEnd
import de.sellato.myposterapp.core.util.Translations

class ImageUploadViewModelObserver(
    private val fragment: ImageUploadFragment,
    private val translations: Translations,
    viewModel: ImageUploadViewModel
) : ViewModelObserver<ImageUploadViewModel>(viewModel) {

    fun observe(lifecycleOwner: LifecycleOwner) {
        viewModel.isUploadComplete.collectWithLifecycleOwner(lifecycleOwner) { didUploadImages ->
            if (didUploadImages) finish()
        }

        viewModel.progress.collectWithLifecycleOwner(lifecycleOwner) {
            // Updates only when the percent rises above what the bar already shows and the error
            // list is empty, so equal or lower values and error states leave the counter and bar
            // as they are.
            if (it.percent > fragment.binding.progressBar.progress && viewModel.errors.value.isEmpty()) {
                var text = translations.get("imageUpload.progressNotification.text")
                val placeholders = arrayOf("CURRENT", "TOTAL")
                val values = arrayOf<Any>(it.uploadedImageCount, it.totalImageCount)
                // Replaces each bracketed placeholder with its value, case-sensitively; with 3 of
                // 10 images uploaded, "[CURRENT]" becomes "3" and "[TOTAL]" becomes "10".
                for (index in placeholders.indices) {
                    text = text.replace("[${placeholders[index]}]", values[index].toString(), false)
                }
                fragment.binding.progressCounter.text = text
                fragment.binding.progressBar.setProgress(it.percent, true)
            }
        }

        // Errors and reachability re-run the same routine, because the message it picks depends on
        // both current values read together.
        viewModel.errors.collectWithLifecycleOwner(lifecycleOwner) {
            observeErrors()
        }

        viewModel.isInternetReachable.collectWithLifecycleOwner(lifecycleOwner) {
            observeErrors()
        }
    }

    private fun observeErrors() {
        val errors = viewModel.errors.value
        // Only entries equal to 301 or 500 are counted; other values in the list do not affect the
        // choice.
        val noWifiCount = errors.count { it == 301 }
        // The connectivity case wins when the internet is unreachable or 301 entries outnumber 500
        // entries. Otherwise any counted entry gives the server case, and none gives null. With
        // two 301s and one 500 while reachable the result is 4; with one of each it is 5.
        val serverCount = errors.count { it == 500 }
        // 4 shows the wifi error, 5 the server error
        val errorCode =
            if (noWifiCount <= serverCount && viewModel.isInternetReachable.value) { if (noWifiCount != 0 || serverCount != 0) 5 else null } else 4

        val headline: String
        val info: String
        // Null only when the internet is reachable and no 301 or 500 is listed, so the screen
        // returns to its in-progress text.
        if (errorCode == null) {
            fragment.binding.retryButton.isVisible = false
            fragment.binding.headline.text = ""
            fragment.binding.info.text = translations.get("orderUpload.inProgress.checkoutInfo")
        } else {
            // Stores the chosen code in the fragment's error map with a count of 1 if it is absent
            // and leaves an existing count unchanged. The map is copied and reassigned, not
            // changed in place.
            val fragmentErrors = fragment.errors.toMutableMap()
            fragmentErrors[errorCode] = fragmentErrors[errorCode] ?: 1
            fragment.errors = fragmentErrors
            when (errorCode) {
                4 -> {
                    headline = translations.get("orderUpload.errorWifi.headline")
                    info = translations.get("orderUpload.errorWifi.info")

                    fragment.binding.retryButton.isVisible = false
                }
                else -> {
                    headline = translations.get("orderUpload.errorServer.headline")
                    info = translations.get("orderUpload.errorServer.info")

                    fragment.binding.retryButton.isVisible = true
                }
            }

            fragment.binding.headline.text = headline
            fragment.binding.info.text = info
        }
    }

    private fun finish() {
        val color = ContextCompat.getColor(fragment.binding.successBackground.context, R.color.green)

        val backgroundDrawable = GradientDrawable().apply { shape = GradientDrawable.OVAL }
        fragment.binding.successBackground.background = backgroundDrawable

        // The stroke grows from 0 to the container width below Android Q, or to half of it from Q
        // on. A 200-pixel container ends at 200 or at 100.
        val animator = ValueAnimator.ofInt(
            0,
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) fragment.binding.animationContainer.width else fragment.binding.animationContainer.width / 2
        ).apply {
            duration = 350
            interpolator = fragment.binding.successBackground.context.getStandardThemeInterpolator()
            addUpdateListener {
                // Update and end callbacks check isActive before touching views, so late callbacks
                // do nothing to an inactive fragment.
                if (fragment.isActive) {
                    val animatedValue = this.animatedValue as Int

                    backgroundDrawable.setStroke(animatedValue, color)
                }
            }
            // Cancels the animator when the fragment is destroyed and unregisters itself so it
            // fires only once.
            fragment.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.lifecycle.removeObserver(this)
                        cancel()
                    }
                }
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    if (fragment.isActive) {
                        fragment.binding.successIcon.apply {
                            scaleX = 0f
                            scaleY = 0f
                            isVisible = true
                            // The icon starts at zero scale, waits 200 ms, then grows over 250 ms
                            // with an overshoot.
                            val iconAnimator = animate()
                                .scaleX(1f)
                                .scaleY(1f)
                                .setDuration(250)
                                .setStartDelay(200)
                                .setInterpolator(OvershootInterpolator(3f))
                            iconAnimator.doOnEnd(fragment) {
                                // Navigation is posted to the icon's queue instead of running
                                // inside the animation callback.
                                post(this@ImageUploadViewModelObserver::navigateBack)
                            }
                            iconAnimator.start()
                        }
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            start()
        }

        // These texts are set at once, while the ring animation is still running.
        fragment.binding.headline.text = translations.get("orderUpload.success.headline")
        fragment.binding.info.text = translations.get("orderUpload.success.info")
        fragment.binding.retryButton.isVisible = false
    }

    private fun navigateBack() {
        // The result is set before the pop, so it is in place when this screen leaves the back
        // stack.
        fragment.setResult(ResultCode.SUCCESS, null)

        fragment.findNavController().popBackStack()
    }
}
