/*
 * Shows an upload screen with a conveyor belt animation: a belt image slides in an endless loop
 * while up to five package images ride across it at the same speed, each with a random drawable.
 * The package views are created in code and reused: a free view is invisible, a moving one is
 * visible, and its tag holds the drawable it last showed. spawnNextPackage, spawnPackage and
 * animatePackage form a cycle, guarded by packageSpawnScheduled, in which each moving package asks
 * for the next one once it has moved far enough. The retry and cancel buttons call the view model
 * or close the screen with a cancel result.
 */
package de.sellato.myposterapp.feature.checkout.imageupload

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import de.sellato.myposterapp.core.ui.util.keepScreenOn
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.animation.doOnEnd
import androidx.core.view.children
import androidx.core.view.doOnNextLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import de.sellato.myposterapp.core.screen.util.insetsControllerCompat
import dagger.hilt.android.AndroidEntryPoint

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.bindDimen
import de.sellato.myposterapp.core.common.util.functions.bindDimenF
import de.sellato.myposterapp.core.common.util.functions.isActive
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.setResult
import de.sellato.myposterapp.core.ui.util.applyNavBarInsetPadding
import de.sellato.myposterapp.core.ui.util.postDelayedWithLifecycle
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.feature.checkout.databinding.ImageUploadFragmentBinding

import javax.inject.Inject

import kotlin.random.Random
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

@AndroidEntryPoint
class ImageUploadFragment : Hilt_ImageUploadFragment<ImageUploadFragmentBinding>() {
    private val viewModel: ImageUploadViewModel by viewModels()
    /**
     * Lazy, so the observer is built on first use in onViewCreated rather than when the fragment
     * is constructed.
     */
    private val viewModelObserver by lazy {
        ImageUploadViewModelObserver(this, translations, viewModel)
    }
    /**
     * Resolved once and cached. It must first be read after setupPackageAnimation has added the
     * views, because spawnPackage later replaces each tag with a drawable id, and a later filter
     * on PACKAGE_VIEW_TAG would then find no views.
     */
    private val packageViews: List<ImageView> by lazy {
        binding.animationContainer.children.filter { view -> view.tag == PACKAGE_VIEW_TAG }.filterIsInstance<ImageView>().toList()
    }

    @Inject
    lateinit var netUtils: NetUtils

    /**
     * Writes every reachability change into the view model's saved state under
     * KEY_IS_INTERNET_REACHABLE; the second callback argument is ignored.
     */
    private val internetConnectionListener: NetUtils.InternetConnectionListener by lazy {
        NetUtils.InternetConnectionListener { isInternetReachable, _ ->
            viewModel.savedStateHandle["KEY_IS_INTERNET_REACHABLE"] = isInternetReachable
        }
    }

    private val conveyorImageWidth by bindDimenF(R.dimen.image_upload_conveyor_image_width)
    private val packageMarginBottom by bindDimen(R.dimen.image_upload_package_image_margin_bottom)
    /**
     * A visible package must have a translationX of at least this before another one may start, so
     * new packages don't overlap at the start of the belt.
     */
    private val minPackageSpacing by bindDimenF(R.dimen.two)

    /**
     * True from the moment a delayed spawn is posted until that package is laid out and starts
     * moving; it blocks a second spawn in that window.
     */
    private var packageSpawnScheduled = false
    var errors: Map<Int, Int> = emptyMap()

    override val showBottomNavigation = false

    override fun createViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?) =
        ImageUploadFragmentBinding.inflate(inflater, viewGroup, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Turned on here and turned off again in onDestroy.
        toggleWindowOptions(true)
        binding.root.applyNavBarInsetPadding()
        setTranslations()
        setClickListeners()
        // The progress bar uses a 0 to 100 scale, set before the observer starts.
        binding.progressBar.max = 100
        viewModelObserver.observe(viewLifecycleOwner)
        setupConveyorAnimation()
        setupPackageAnimation()
        tracking.tools.event("image_upload", null)
        netUtils.addInternetConnectionListener(this, internetConnectionListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        toggleWindowOptions(false)
    }

    private fun toggleWindowOptions(enabled: Boolean) {
        // Keeps the screen awake and makes the status bar appearance light while enabled; if
        // insetsControllerCompat is null, only the screen flag changes.
        requireActivity().window!!.keepScreenOn(enabled)
        insetsControllerCompat?.isAppearanceLightStatusBars = enabled
    }

    private fun setClickListeners() {
        binding.retryButton.setOnClickListener {
            // Reachability is checked at tap time. With a connection, the high priority uploads
            // restart at once; without one, the view model is told to set connection errors.
            if (netUtils.isInternetReachable()) {
                viewModel.imagePool.restartHighPrioUploadsNow()
            } else {
                viewModel.setConnectionErrors()
            }
        }
        binding.cancelButton.setOnClickListener {
            tracking.tools.event("image_upload_cancel", null)
            // Sets the CANCEL result before leaving the screen.
            setResult(ResultCode.CANCEL)
            findNavController().popBackStack()
        }
    }

    private fun setTranslations() {
        binding.retryButton.text = translations.get("common.tryAgain")
        binding.cancelButton.text = translations.get("common.cancel")
    }

    private fun setupConveyorAnimation() {
        // Slides the belt from minus half its width to 0, then jumps back every 2.5 s, so the belt
        // moves conveyorImageWidth / 2 per loop; package durations are derived from this speed.
        val animator = ValueAnimator.ofFloat(-conveyorImageWidth / 2, 0f).apply {
            duration = CONVEYOR_LOOP_DURATION.inWholeMilliseconds
            interpolator = LinearInterpolator()
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                // Frames that arrive while isActive is false are dropped instead of touching the
                // binding.
                if (isActive) binding.conveyorImage.translationX = animatedValue as Float
            }
        }

        // Observes the fragment lifecycle, not the view lifecycle, so the infinite animator runs
        // until the fragment is destroyed; the observer then removes itself.
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    animator.cancel()
                }
            }
        })

        animator.start()
    }

    private fun setupPackageAnimation() {
        // Creates MAX_NUM_PACKAGES reusable views, all invisible and bottom-aligned with the
        // configured bottom margin. Adding each at index 1 places it above the container's first
        // child in drawing order.
        repeat(MAX_NUM_PACKAGES) {
            AppCompatImageView(requireContext()).apply {
                tag = PACKAGE_VIEW_TAG
                visibility = View.INVISIBLE

                layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    gravity = Gravity.BOTTOM
                    setMargins(leftMargin, topMargin, rightMargin, packageMarginBottom)
                }
            }.also { view ->
                binding.animationContainer.addView(view, 1)
            }
        }
        // This is the first read of packageViews, which happens after all views exist; the first
        // package starts without the random delay.
        spawnPackage(packageViews.first())
    }

    private fun spawnNextPackage() {
        // A spawn is already posted and not yet laid out, so a second call could claim the same
        // free view.
        if (packageSpawnScheduled) return

        val availableView = packageViews.firstOrNull { view ->
            view.visibility == View.INVISIBLE
        }

        val hasNearPackage = packageViews.any { view ->
            view.visibility == View.VISIBLE && view.translationX < minPackageSpacing
        }

        // Retry later while no package view is free or a package is still close to the start
        if (availableView == null || hasNearPackage) {
            // Polls every 100 ms until a view is free and no package is near the start.
            val retryInterval = PACKAGE_SPAWN_RETRY_INTERVAL.inWholeMilliseconds
            binding.animationContainer.postDelayedWithLifecycle(retryInterval) {
                spawnNextPackage()
            }
        } else {
            packageSpawnScheduled = true

            // Spreads spawns apart: with 2500 ms and 5 packages, the delay is a random value from
            // 0 to 499 ms.
            val delayRange = CONVEYOR_LOOP_DURATION.inWholeMilliseconds / MAX_NUM_PACKAGES

            availableView.postDelayedWithLifecycle(Random.nextLong(delayRange)) {
                spawnPackage(availableView)
            }
        }
    }

    private fun spawnPackage(view: ImageView) {
        // Collects the drawable ids held in view tags; views still tagged with the string map to
        // null and are skipped. With 5 views, at most 5 of the 14 ids are excluded, so random()
        // always has at least 9 to choose from. The reused view still holds its old id, so it gets
        // a different drawable.
        val usedDrawables = packageViews.mapNotNull { view -> view.tag as? Int }.toSet()
        val drawableRes = (PACKAGE_DRAWABLE_RES_IDS - usedDrawables).random()

        view.apply {
            setImageResource(drawableRes)
            tag = drawableRes

            // The width is only known after layout with the new drawable; the view then starts one
            // full width to the left of its position and becomes visible.
            doOnNextLayout {
                translationX = -width.toFloat()
                visibility = View.VISIBLE
                packageSpawnScheduled = false
                animatePackage(this)
            }
            // Forces a layout pass even when the new drawable keeps the view's size.
            requestLayout()
        }
    }

    private fun animatePackage(view: ImageView) {
        var nextPackageSpawned = false

        // Runs from fully left of the start until past the belt's width.
        val animator = ValueAnimator.ofFloat(view.translationX, conveyorImageWidth).apply {
            duration = calculatePackageAnimationDuration(view).inWholeMilliseconds
            interpolator = LinearInterpolator()
            addUpdateListener {
                if (!isActive) return@addUpdateListener

                view.translationX = animatedValue as Float

                // Requests the next package only once, when this one has reached a translationX
                // equal to its width, which is twice its width from where it began.
                if (!nextPackageSpawned && animatedValue as Float >= view.width) {
                    nextPackageSpawned = true
                    spawnNextPackage()
                }
            }
        }

        // Each package has its own observer, which cancels this animator when the fragment is
        // destroyed.
        val destroyObserver = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    animator.cancel()
                }
            }
        }
        lifecycle.addObserver(destroyObserver)

        // Also runs after cancel. The observer is removed either way, and the view is only reset
        // to free and another spawn requested while isActive holds.
        animator.doOnEnd {
            lifecycle.removeObserver(destroyObserver)
            if (isActive) {
                view.visibility = View.INVISIBLE
                view.translationX = -view.width.toFloat()
                spawnNextPackage()
            }
        }

        animator.start()
    }

    // Scales the conveyor loop duration so that a package moves at the conveyor's speed
    private fun calculatePackageAnimationDuration(view: ImageView): Duration {
        // The belt moves conveyorImageWidth / 2 per loop, and the package travels view.width +
        // conveyorImageWidth. For example, a 400 px belt and a 100 px package give 500 / 200 =
        // 2.5, and 2.5 s * 2.5 = 6.25 s.
        val conveyorResetThreshold = conveyorImageWidth / 2
        val conveyorResetTranslation = view.width + conveyorImageWidth
        val fraction = conveyorResetTranslation / conveyorResetThreshold
        return CONVEYOR_LOOP_DURATION * fraction.toDouble()
    }

    companion object {
        /**
         * One belt loop; this is the base for package durations and for the spawn delay range.
         */
        private val CONVEYOR_LOOP_DURATION = 2.5.seconds
        private const val MAX_NUM_PACKAGES = 5
        private const val PACKAGE_VIEW_TAG = "PACKAGE_VIEW_TAG"
        private val PACKAGE_SPAWN_RETRY_INTERVAL = 100.milliseconds

        /**
         * Fourteen drawables, more than MAX_NUM_PACKAGES, so spawnPackage always has an unused
         * drawable left.
         */
        private val PACKAGE_DRAWABLE_RES_IDS = listOf(
            R.drawable.package1,
            R.drawable.package2,
            R.drawable.package3,
            R.drawable.package4,
            R.drawable.package5,
            R.drawable.package6,
            R.drawable.package7,
            R.drawable.package8,
            R.drawable.package9,
            R.drawable.package10,
            R.drawable.package11,
            R.drawable.package12,
            R.drawable.package13,
            R.drawable.package14
        )
    }
}
