/*
 * Shows an image-upload progress screen with an endlessly scrolling conveyor image and package
 * pictures riding across it, while a view model, through an observer, drives progress and error
 * state. onCreate sets up the window, buttons, back handling, the conveyor animator and five
 * hidden package views, then starts the first package and feeds internet reachability into the
 * view model. spawnPackage and spawnNextPackage form a loop: each package slides left to right,
 * and once it has moved its own width, or finishes, the next hidden view is started after a short
 * random delay. Cancel and back both log an event and report the error counts in errors before
 * finishing.
 */
package de.sellato.myposterapp.feature.checkout.imageupload

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.WindowCompat
import androidx.core.view.children
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.bindDimen
import de.sellato.myposterapp.core.common.util.functions.bindDimenF
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.checkout.databinding.ImageUploadActivityBinding
import javax.inject.Inject
import kotlin.math.roundToLong
import kotlin.random.Random
import kotlinx.parcelize.Parcelize

@AndroidEntryPoint
class ImageUploadActivity : AppCompatActivity() {

    companion object {
        /**
         * Marks the package views created in onCreate so packageViews can pick them out of the
         * animation container's children.
         */
        private const val IMAGE_UPLOAD_PACKAGE_VIEW_TAG = "PACKAGE_VIEW_TAG"

        /**
         * spawnPackage excludes images already held by a package view, so with five views and
         * fourteen drawables at least nine candidates always remain.
         */
        val PACKAGE_DRAWABLE_RES_IDS = listOf(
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

    @Parcelize
    class Args(val requestCode: Int) : Parcelable

    /**
     * Parcelled by hand so a null request code survives: the parcel holds a 0/1 flag, then the
     * code only when the flag is 1.
     */
    class Result(val requestCode: Int?) : Parcelable {
        /**
         * Reads must mirror writeToParcel, e.g. a code of 7 is written as 1, 7 and read back as 7,
         * while a flag of 0 stops reading and yields null.
         */
        constructor(source: Parcel) : this(
            if (source.readInt() == 0) null else source.readInt()
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            // a leading 0/1 marks whether a request code follows
            if (requestCode == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(requestCode)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = object : Parcelable.Creator<Result> {
                override fun createFromParcel(source: Parcel) = Result(source)

                override fun newArray(size: Int) = arrayOfNulls<Result?>(size)
            }
        }
    }

    @Inject
    lateinit var tracking: Tracking

    @Inject
    lateinit var translations: Translations

    @Inject
    lateinit var netUtils: NetUtils

    /**
     * Null when the extra is missing or of another type; API 33 and later use the typed overload.
     */
    private val args by lazy {
        val name = Args::class.java.name
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(name, Args::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(name) as? Args
        }
    }

    private val viewModel by viewModels<ImageUploadViewModel>()

    /**
     * Built lazily and first used in onCreate after super.onCreate, when Hilt has injected
     * translations.
     */
    private val viewModelObserver by lazy { ImageUploadViewModelObserver(this, translations, viewModel) }

    /**
     * Built once, at its first access in onCreate, while the views still carry the tag;
     * spawnPackage then replaces each tag with a drawable id, so evaluating this later would find
     * nothing.
     */
    private val packageViews by lazy {
        binding.animationContainer.children
            .filter { it.tag == IMAGE_UPLOAD_PACKAGE_VIEW_TAG }
            .filterIsInstance<ImageView>()
            .toList()
    }

    /**
     * trackErrors reads key 4 as no-connection errors and key 5 as server errors; other keys are
     * ignored here.
     */
    var errors = mapOf<Int, Int>()

    lateinit var binding: ImageUploadActivityBinding

    private val internetConnectionListener by lazy {
        // postValue lets the listener be called off the main thread.
        NetUtils.InternetConnectionListener { isInternetReachable, _ ->
            viewModel._isInternetReachable.postValue(isInternetReachable)
        }
    }

    private val conveyorImageWidth by bindDimenF(R.dimen.image_upload_conveyor_image_width)
    private val packageMarginBottom by bindDimen(R.dimen.image_upload_package_image_margin_bottom)
    private val minPackageSpacing by bindDimenF(R.dimen.two)

    /**
     * True from the moment a spawn is posted until that package's first layout; while set,
     * spawnNextPackage queues nothing more.
     */
    private var packageSpawnScheduled = false

    /**
     * Kept so onDestroy can cancel the infinitely repeating conveyor animation.
     */
    private var conveyorAnimator: ValueAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ImageUploadActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        with(window) {
            addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            statusBarColor = Color.TRANSPARENT
            WindowCompat.getInsetsController(this, decorView).isAppearanceLightStatusBars = true

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                navigationBarColor = getThemeColor(R.attr.backgroundColor)
                WindowCompat.getInsetsController(this, decorView).isAppearanceLightNavigationBars = true
            }
        }

        binding.retryButton.text = translations.get("common.tryAgain")
        binding.cancelButton.text = translations.get("common.cancel")

        binding.retryButton.setOnClickListener {
            // restart the uploads if the internet is reachable, otherwise report connection errors
            if (netUtils.isInternetReachable) {
                viewModel.imagePool.restartHighPrioUploadsNow()
            } else {
                viewModel.setConnectionErrors()
            }
        }

        binding.cancelButton.setOnClickListener {
            tracking.tools.event(null, "image_upload_cancel")
            trackErrors()
            setResult(RESULT_CANCELED)
            finish()
        }

        // Same tracking as the cancel button, but finishes without calling setResult.
        onBackPressedDispatcher.addCallback(this) {
            tracking.tools.event(null, "image_upload_cancel")

            trackErrors()
            finish()
        }

        // Progress is expressed in percent.
        binding.progressBar.max = 100
        viewModelObserver.observe()

        // initializing conveyor animation
        val animator = ValueAnimator
            .ofFloat(-conveyorImageWidth / 2.0f, 0.0f)
            .apply {
                // Moves the belt by half its width every 2500 ms, i.e. conveyorImageWidth / 2 per
                // 2500 ms; package durations reuse this speed.
                duration = 2500L
                interpolator = LinearInterpolator()
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE

                addUpdateListener { binding.conveyorImage.translationX = animatedValue as Float }
            }
        conveyorAnimator = animator
        animator.start()

        // initialize package views
        repeat(5) {
            // Inserted at index 1, so each package sits above the container's first child and
            // below children added later.
            AppCompatImageView(this@ImageUploadActivity).apply {
                tag = IMAGE_UPLOAD_PACKAGE_VIEW_TAG
                visibility = View.INVISIBLE

                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also { lp ->
                    lp.gravity = Gravity.BOTTOM
                    // Keeps any existing margins and lifts the package by the configured bottom
                    // margin.
                    lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, packageMarginBottom)
                }
                binding.animationContainer.addView(this, 1)
            }
        }
        // Starts the chain; every later package is started through spawnNextPackage.
        spawnPackage(packageViews.first())

        tracking.tools.event(null, "image_upload")

        netUtils.addInternetConnectionListener(this, internetConnectionListener)
    }

    private fun spawnPackage(view: ImageView) {
        // Candidates leave out every drawable currently stored as a package view's tag, including
        // this view's previous one, so consecutive packages on screen differ.
        val candidates = PACKAGE_DRAWABLE_RES_IDS.minus(packageViews.mapNotNull { it.tag as? Int }.toSet())
        val drawableResId = candidates.random()
        view.setImageResource(drawableResId)
        view.tag = drawableResId

        // Waits for a layout pass so view.width reflects the new drawable before positions and
        // duration are computed; the listener removes itself to run once.
        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                view.removeOnLayoutChangeListener(this)
                view.translationX = -view.width.toFloat()
                view.visibility = View.VISIBLE

                // Cleared only once the package is actually placed, so the next spawn can be
                // scheduled.
                packageSpawnScheduled = false

                var scheduledNextPackage = false
                val animator = ValueAnimator
                    .ofFloat(view.translationX, conveyorImageWidth)
                    .apply {
                        // Distance is conveyorImageWidth + view.width at the belt's speed, e.g.
                        // belt 1000 px, package 200 px gives 1200 / 500 × 2500 = 6000 ms, so
                        // packages move with the belt.
                        duration = ((conveyorImageWidth + view.width) / (conveyorImageWidth / 2.0f) * 2500.0f).roundToLong()
                        interpolator = LinearInterpolator()

                        addUpdateListener {
                            view.translationX = animatedValue as Float
                            // Once the package has moved its own width past the left edge, the
                            // next one is requested, just once per run.
                            if (scheduledNextPackage.not() && view.translationX >= view.width) {
                                scheduledNextPackage = true
                                spawnNextPackage()
                            }
                        }
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationRepeat(animation: Animator) {}

                            // Hides and rewinds the view so it can be reused, then asks for
                            // another spawn; the checks in spawnNextPackage decide whether one
                            // starts.
                            override fun onAnimationEnd(animation: Animator) {
                                view.visibility = View.INVISIBLE
                                view.translationX = -view.width.toFloat()

                                spawnNextPackage()
                            }

                            override fun onAnimationCancel(animation: Animator) {}

                            override fun onAnimationStart(animation: Animator) {}
                        })
                    }
                animator.start()
            }
        })
        // Forces a layout pass even when the new drawable keeps the view's size.
        view.requestLayout()
    }

    override fun onDestroy() {
        // The conveyor repeats forever, so it is cancelled here.
        conveyorAnimator?.cancel()
        conveyorAnimator = null
        super.onDestroy()
    }

    private fun spawnNextPackage() {
        // A spawn is already pending; a second would start two packages at once.
        if (packageSpawnScheduled) return

        val invisiblePackageView = packageViews.firstOrNull { it.visibility == View.INVISIBLE }
        // Retries every 100 ms while every package view is busy or a visible package is still
        // within minPackageSpacing of the left edge, including one still entering at negative
        // translation.
        if (invisiblePackageView == null ||
            packageViews.any { it.visibility == View.VISIBLE && it.translationX < minPackageSpacing }
        ) {
            binding.animationContainer.postDelayed({ spawnNextPackage() }, 100L)
        } else {
            packageSpawnScheduled = true
            // Random gap of 0 to 499 ms so packages are unevenly spaced.
            val delay = Random.Default.nextLong(500L)
            invisiblePackageView.postDelayed({ spawnPackage(invisiblePackageView) }, delay)
        }
    }

    private fun trackErrors() {
        // Missing keys count as zero.
        val noConnectionErrors = errors[4] ?: 0
        val serverErrors = errors[5] ?: 0

        // The event is sent only if at least one count is positive, and zero counts are left out
        // of the bundle.
        if (noConnectionErrors > 0 || serverErrors > 0) {
            val map = Bundle()
            if (noConnectionErrors > 0) {
                map.putInt("no_connection", noConnectionErrors)
            }
            if (serverErrors > 0) {
                map.putInt("server_error", serverErrors)
            }

            tracking.tools.event(map, "image_upload_error")
        }
    }
}
