/*
 * Sets up a photobook preview fragment once its view exists. run calls the setup steps in a fixed
 * order: status and app bars, the light/dark theme labels, the page pager and its previous/next
 * buttons, the add-to-cart controls, immersive mode, night mode and window insets. It then calls
 * toggleOrientationLock(false) on the navigation container, if there is one. The pager shows the
 * configured pages with the first page repeated at the end, and doublePageCount tracks that item
 * count. Many steps run at once if their view is already laid out, and otherwise from a layout
 * listener that removes itself after one call.
 */
package de.sellato.myposterapp.feature.photobook.configurator.preview

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.widget.TextViewCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookConfiguration
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookPageType
import de.sellato.myposterapp.core.util.bindDimenF
import de.sellato.myposterapp.core.util.getColor
import de.sellato.myposterapp.core.util.getDimen
import de.sellato.myposterapp.core.util.getThemeColor
import de.sellato.myposterapp.core.util.extension.applyNavBarInsetMargin
import de.sellato.myposterapp.core.util.extension.doOnApplyInsets
import de.sellato.myposterapp.core.util.extension.isInLandscapeMode
import de.sellato.myposterapp.core.util.extension.tint
import de.sellato.myposterapp.core.util.extension.toggle
import de.sellato.myposterapp.core.util.photobook.generatePhotobookDisplayConfig
import de.sellato.myposterapp.core.view.EdgeAppBarLayout
import de.sellato.myposterapp.core.view.photobook.view.PhotobookPageView
import de.sellato.myposterapp.feature.photobook.R
import kotlin.math.roundToInt

/**
 * Each instance works on one fragment and one configuration. Several steps call requireView, which
 * throws IllegalStateException while the fragment has no view, so run must be called after the
 * view is created.
 */
internal class PhotobookPreviewFragmentSetup(
    private val fragment: PhotobookPreviewFragment,
    private val configuration: PhotobookConfiguration,
    private val settingsStorage: SettingsStorage
) {
    /**
     * Shared by setupViewPager and setupInsets. Each use clones the live ConstraintLayout first,
     * so applying inset margins keeps the viewPager height set earlier, and the reverse is also
     * true.
     */
    private val constraintSet = ConstraintSet()
    /**
     * Gap in pixels between each navigation button and the nearest edge of the page in
     * updateNavigationButtons.
     */
    private val navigationButtonMargin by bindDimenF(fragment, R.dimen.two)
    /**
     * Equals the pager item count, because the first page is added a second time. For example, 3
     * configured pages give 4 items and a last index of 3.
     */
    private val doublePageCount = configuration.pages.size + 1

    /**
     * Returns null when the fragment has no navigation container; otherwise it returns the result
     * of toggleOrientationLock.
     */
    fun run(savedInstanceState: Bundle?): Unit? {
        setupStatusBar()
        setupAppBar()
        setupThemeSwitch()
        setupViewPager()
        setupRotateInfo()
        setupAddToCartButton()
        setupImmersiveMode(savedInstanceState)
        setupNightMode()
        setupInsets()
        return fragment.navigationContainer?.toggleOrientationLock(false)
    }

    private fun setupStatusBar() {
        // On API 23 and later, the status bar color and setStatusBarTheme follow the container's
        // night mode, which counts as off when there is no container. Below API 23 the dark
        // translucent color is always used and setStatusBarTheme is not called.
        val colorRes = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val darkStatusBar = fragment.navigationContainer?.isNightModeEnabled ?: false
            fragment.setStatusBarTheme(darkStatusBar)
            if (darkStatusBar) R.color.system_bar_translucent_dark
            else R.color.system_bar_translucent_light
        } else {
            R.color.system_bar_translucent_dark
        }
        fragment.requireView().findViewById<EdgeAppBarLayout>(R.id.appBarLayout)
            .setStatusBarColor(getColor(fragment.requireContext(), colorRes))
    }

    private fun setupAppBar() {
        // The navigation icon is tinted with the theme's colorControlNormal after the app bar is
        // set up for the current night mode.
        fragment.setupAppBarLayout(darkTheme = fragment.navigationContainer?.isNightModeEnabled ?: false)
        fragment.requireToolbar().navigationIcon?.tint(
            getThemeColor(fragment.requireContext(), R.attr.colorControlNormal)
        )
    }

    private fun setupThemeSwitch() {
        fragment.lightThemeLabel?.text =
            fragment.translations["configurator.photobookPreview.lightMode"]
        fragment.darkThemeLabel?.text =
            fragment.translations["configurator.photobookPreview.darkMode"]

        // Read once here. The click listener below keeps this value and does not read it again
        // later.
        val nightModeEnabled = fragment.navigationContainer?.isNightModeEnabled ?: false

        // The label of the active theme gets the Body2 text appearance and the other label gets
        // the tertiary text color. With night mode on, the dark label is emphasised and the light
        // label is muted.
        fragment.darkThemeLabel?.apply {
            if (nightModeEnabled) {
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Sellato_Body2)
            } else {
                setTextColor(getThemeColor(context, android.R.attr.textColorTertiary))
            }
        }
        fragment.lightThemeLabel?.apply {
            if (nightModeEnabled) {
                setTextColor(getThemeColor(context, android.R.attr.textColorTertiary))
            } else {
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Sellato_Body2)
            }
        }

        fragment.lightThemeLabel?.setOnClickListener { fragment.toggleTheme(false) }
        fragment.darkThemeLabel?.setOnClickListener { fragment.toggleTheme(true) }
        // Requests the opposite of the night mode captured at setup time.
        fragment.themeSwitch.setOnClickListener { fragment.toggleTheme(!nightModeEnabled) }
    }

    private fun setupRotateInfo() {
        fragment.rotateScreenInfo?.text =
            fragment.translations["configurator.photobookPreview.infoText"]
    }

    /**
     * Links the page indicator to the pager, sizes the pager in portrait, builds the page list and
     * adapter, and wires the previous/next buttons.
     */
    private fun setupViewPager() {
        fragment.pagerIndicator?.setViewPager(fragment.viewPager)

        // Only portrait limits the pager height. The height is set now if the layout is settled,
        // or after its next layout otherwise.
        if (!fragment.requireContext().isInLandscapeMode) {
            fragment.constraintLayout.apply {
                if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                    constraintSet.clone(fragment.constraintLayout)
                    // The production aspect ratio is doubled to fit two pages side by side. For
                    // example, width 200 and height 100 give 4, so a 1080 px wide layout gets 1080
                    // / 4 = 270 px plus the three_sp dimension.
                    val aspectRatio =
                        configuration.photobook.productionData.run { width / height }.times(2)
                    val viewPagerMaxHeight =
                        (width / aspectRatio + getDimen(fragment.requireContext(), R.dimen.three_sp)).roundToInt()
                    constraintSet.constrainHeight(R.id.viewPager, viewPagerMaxHeight)
                    constraintSet.applyTo(fragment.constraintLayout)
                } else {
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                            // Removed first so the height is set only once and does not run again
                            // on later layouts.
                            v.removeOnLayoutChangeListener(this)
                            constraintSet.clone(fragment.constraintLayout)
                            // Here width is the ConstraintLayout's width, because the listener
                            // object has no width of its own.
                            val aspectRatio =
                                configuration.photobook.productionData.run { width / height }.times(
                                    2
                                )
                            val viewPagerMaxHeight =
                                (width / aspectRatio + getDimen(fragment.requireContext(), R.dimen.three_sp)).roundToInt()
                            constraintSet.constrainHeight(R.id.viewPager, viewPagerMaxHeight)
                            constraintSet.applyTo(fragment.constraintLayout)
                        }
                    })
                }
            }
        }

        val displayConfig = generatePhotobookDisplayConfig(configuration)
        // The first page is shown once more after the last one
        val pages = configuration.pages.run {
            // first() throws NoSuchElementException when the configuration has no pages. The list
            // size always equals doublePageCount.
            listOf(first()).let { first ->
                (first.plus(this.drop(1)))
                    .plus(first)
            }.map { PhotobookPreviewAdapter.Item(it, displayConfig) }
        }
        fragment.viewPager.adapter =
            PhotobookPreviewAdapter(pages, fragment.childFragmentManager)
        // Lets the pager's children draw outside their own bounds.
        fragment.viewPager.clipChildren = false
        fragment.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Selecting any page past the first turns immersive mode on, and returning to
                // index 0 turns it off. The lock only skips one selection, because it is cleared
                // right after.
                if (!fragment.isImmersiveModeAutoChangeLocked)
                    fragment.toggleImmersiveMode(position > 0)
                fragment.isImmersiveModeAutoChangeLocked = false
                updateNavigationButtons()
            }
        })
        fragment.previousPageButton?.setOnClickListener {
            fragment.viewPager.apply {
                // Clamped to 0 so that a click on the first page changes nothing.
                currentItem = (currentItem - 1).coerceAtLeast(0)
            }
        }
        fragment.requireView().findViewById<FloatingActionButton>(R.id.nextPageButton)
            ?.setOnClickListener {
                fragment.viewPager.apply {
                    // Clamped to the last index, doublePageCount - 1.
                    currentItem = (currentItem + 1).coerceAtMost(doublePageCount - 1)
                }
            }
        // updateNavigationButtons reads child views and their geometry, so it runs only after the
        // pager has been laid out.
        fragment.viewPager.apply {
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                updateNavigationButtons()
            } else {
                this.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                        v.removeOnLayoutChangeListener(this)
                        updateNavigationButtons()
                    }
                })
            }
        }
    }

    private fun setupAddToCartButton() {
        fragment.setAddToCartButtonContent()
        fragment.addToCartButton?.setOnClickListener { fragment.onAddToCartButtonClicked() }
        fragment.addToCartFab?.setOnClickListener { fragment.onAddToCartButtonClicked() }
    }

    private fun setupImmersiveMode(savedInstanceState: Bundle?) {
        // Whenever the system UI visibility changes, the fragment's UI is applied again to match
        // isImmersiveModeEnabled.
        fragment.decorView.setOnSystemUiVisibilityChangeListener {
            fragment.toggleImmersiveModeUi(fragment.isImmersiveModeEnabled)
        }
        fragment.immersiveModeClickTarget.setOnClickListener {
            fragment.toggleImmersiveMode()
        }

        // Restores the saved immersive state. getBoolean returns false if the key is missing.
        if (savedInstanceState != null) {
            fragment.toggleImmersiveMode(
                savedInstanceState.getBoolean(
                    "KEY_IMMERSIVE_MODE"
                )
            )
        }
    }

    private fun setupNightMode() {
        // The stored setting wins. toggleTheme is called when there is no container, or when the
        // container's night mode differs from storage.
        val isNightModeEnabled = settingsStorage.isNightModeEnabled
        if (fragment.navigationContainer == null || isNightModeEnabled != fragment.navigationContainer?.isNightModeEnabled) {
            fragment.toggleTheme(settingsStorage.isNightModeEnabled)
        }

        // On API 27 and later, the light navigation bar flag is cleared in night mode and set
        // otherwise. The container's value is read again here, after any toggleTheme above, and a
        // missing container counts as not night mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            fragment.apply {
                val isNightMode = navigationContainer?.isNightModeEnabled == true
                decorView.systemUiVisibility =
                    if (isNightMode) decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                    else decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
        }
    }

    private fun setupInsets() {
        // The FAB margins are read once, before the inset listener. Each inset pass then adds to
        // the original margins instead of to margins that already contain an earlier inset. A
        // missing FAB or params that are not margin params give 0.
        val addToCartFabMarginEnd =
            (fragment.addToCartFab?.layoutParams as? ViewGroup.MarginLayoutParams)
                ?.let { MarginLayoutParamsCompat.getMarginEnd(it) } ?: 0
        val addToCartFabMarginBottom =
            (fragment.addToCartFab?.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                ?: 0
        fragment.constraintLayout.doOnApplyInsets { _, windowInsets ->
            constraintSet.apply {
                // The live layout is cloned on every pass so that applyTo changes only the margins
                // set below.
                clone(fragment.constraintLayout)
                if (fragment.requireContext().isInLandscapeMode) {
                    setMargin(R.id.appBarLayout, ConstraintSet.START, windowInsets.systemWindowInsetLeft)
                    setMargin(R.id.appBarLayout, ConstraintSet.END, windowInsets.systemWindowInsetRight)
                }
                setMargin(R.id.themeSwitch, ConstraintSet.END, windowInsets.systemWindowInsetRight)
                // For example, an end margin of 16 px and a right system inset of 48 px give 64
                // px.
                setMargin(R.id.addToCartFab, ConstraintSet.END, addToCartFabMarginEnd + windowInsets.systemWindowInsetRight)
                setMargin(R.id.addToCartFab, ConstraintSet.BOTTOM, addToCartFabMarginBottom + windowInsets.systemWindowInsetBottom)
                applyTo(fragment.constraintLayout)
            }
        }
        fragment.addToCartButton?.applyNavBarInsetMargin()
    }

    /**
     * Shows the previous button everywhere except index 0 and the next button everywhere except
     * the last index. It then places both buttons beside the first non-cover page view.
     */
    private fun updateNavigationButtons() {
        val currentPosition = fragment.viewPager.currentItem
        fragment.previousPageButton?.toggle(currentPosition != 0)
        fragment.requireView().findViewById<FloatingActionButton>(R.id.nextPageButton)
            ?.toggle(currentPosition != doublePageCount - 1)

        // The navigation buttons are aligned to the first page view that is not the cover
        val activePageView = fragment.viewPager.children.map {
            it.findViewById<PhotobookPageView>(R.id.pageView)
        }.firstOrNull {
            it.data?.page?.type != PhotobookPageType.COVER
        } ?: return

        if (ViewCompat.isLaidOut(activePageView) && !activePageView.isLayoutRequested) {
            // Centers the button on the page vertically in the pager's parent, then raises it by
            // the half dimension. Example: pager top 200, page top 40, page height 600, button
            // size 48 and half 4 give 200 + 40 + 300 - 24 - 4 = 512.
            val translationY = fragment.viewPager.top + activePageView.top.toFloat() +
                    activePageView.height / 2f -
                    getDimen(activePageView.context, R.dimen.photobook_preview_navigation_button_size) / 2f -
                    getDimen(activePageView.context, R.dimen.half) / 1f

            fragment.previousPageButton?.apply {
                if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                    // Moves the previous button by the page's left edge minus the button width and
                    // the margin, so it sits just left of the page.
                    translationX = activePageView.left - width - navigationButtonMargin
                    // this. is needed because the local translationY hides the view property of
                    // the same name.
                    this.translationY = translationY
                } else {
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                            v.removeOnLayoutChangeListener(this)
                            // width here is the button's width, because the listener object has no
                            // width of its own.
                            translationX = activePageView.left - width - navigationButtonMargin
                            this@apply.translationY = translationY
                        }
                    })
                }
            }

            fragment.requireView().findViewById<View>(R.id.nextPageButton)?.apply {
                if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                    // Moves the next button by the page's right edge minus its own left plus the
                    // margin, so its left edge sits just right of the page.
                    translationX = activePageView.right - left + navigationButtonMargin
                    this.translationY = translationY
                } else {
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                            v.removeOnLayoutChangeListener(this)
                            // left is the callback parameter, which is the button's new left after
                            // layout.
                            translationX = activePageView.right - left + navigationButtonMargin
                            this@apply.translationY = translationY
                        }
                    })
                }
            }
        } else {
            // The page view is not laid out yet, so the vertical offset is worked out after its
            // first layout. Each button is again positioned either at once or after its own
            // layout.
            activePageView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                    v.removeOnLayoutChangeListener(this)
                    val translationY = fragment.viewPager.top + activePageView.top.toFloat() +
                            activePageView.height / 2f -
                            getDimen(activePageView.context, R.dimen.photobook_preview_navigation_button_size) / 2f -
                            getDimen(activePageView.context, R.dimen.half) / 1f

                    fragment.previousPageButton?.apply {
                        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                            translationX = activePageView.left - width - navigationButtonMargin
                            this.translationY = translationY
                        } else {
                            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                                    v.removeOnLayoutChangeListener(this)
                                    translationX = activePageView.left - width - navigationButtonMargin
                                    this@apply.translationY = translationY
                                }
                            })
                        }
                    }

                    fragment.requireView().findViewById<View>(R.id.nextPageButton)?.apply {
                        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                            // this.left is the button's current left, which matches the left
                            // parameter used in the deferred branch below.
                            translationX = activePageView.right - this.left + navigationButtonMargin
                            this.translationY = translationY
                        } else {
                            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                                    v.removeOnLayoutChangeListener(this)
                                    // left is the callback's parameter, the button's left after
                                    // the layout pass that triggered this listener.
                                    translationX = activePageView.right - left + navigationButtonMargin
                                    this@apply.translationY = translationY
                                }
                            })
                        }
                    }
                }
            })
        }
    }
}
