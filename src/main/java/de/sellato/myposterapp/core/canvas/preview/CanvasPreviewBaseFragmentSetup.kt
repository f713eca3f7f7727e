/*
 * Sets up a canvas preview fragment's views in one pass: system bar colors, the app bar, the light
 * and dark theme labels, the view pager with its previous and next arrows, the add-to-cart
 * actions, a restored immersive mode, night mode and insets. Each step reads and writes through
 * the fragment's binding and navigation container, so run needs a live binding. Page selections
 * feed back into immersive mode and into updateNavigationButtons. That method shows or hides the
 * arrows and places them beside the widest attached page.
 */
package de.sellato.myposterapp.core.canvas.preview

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.core.view.doOnLayout
import androidx.core.view.doOnNextLayout
import androidx.core.view.isLaidOut
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.bindDimenF
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.databinding.CanvasPreviewFragmentBinding
import de.sellato.myposterapp.core.ui.view.util.tint
import de.sellato.myposterapp.core.ui.view.util.toggle
import de.sellato.myposterapp.core.util.doOnApplyInsets

class CanvasPreviewBaseFragmentSetup(
    private val fragment: CanvasPreviewBaseFragment<*>,
) {
    /**
     * Gap kept between each arrow button and the page edge it sits beside.
     */
    private val navigationButtonMargin by fragment.bindDimenF(R.dimen.two)

    /**
     * A getter rather than a stored value, so every step reads the fragment's binding as it is at
     * that moment.
     */
    private val binding: CanvasPreviewFragmentBinding
        get() = fragment.binding

    /**
     * Returns whatever toggleOrientationLock(false) yields, or null when the fragment has no
     * navigation container.
     */
    fun run(savedInstanceState: Bundle?, isTabletOrLandscape: Boolean): Unit? {
        setupStatusBar()
        setupAppBar()
        setupThemeSwitch()
        setupViewPager()
        setupRotateInfo()
        setupAddToCartButton()
        setupImmersiveMode(savedInstanceState)
        if (!isTabletOrLandscape) setupNightMode()
        setupInsets()
        setupCanvasPreviewZoom(fragment)

        binding.viewPagerContainer.setOnClickListener {
            fragment.toggleImmersiveMode()
        }
        return fragment.navigationContainer?.toggleOrientationLock(false)
    }

    /**
     * Zero when the pager has no adapter, which makes the last index -1 and keeps the next arrow
     * hidden in updateNavigationButtons.
     */
    private fun getPageCount(): Int = binding.viewPager.adapter?.itemCount ?: 0

    private fun setupInsets() {
        // Sets the root container's margins to the system bar insets. Because
        // getInsetsIgnoringVisibility is used, the margins stay the same while the bars are hidden
        // in immersive mode: a 24 px status bar keeps a 24 px top margin.
        binding.rootContainer.doOnApplyInsets {
            val systemBarInsets = it.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars())
            val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.setMargins(
                systemBarInsets.left, systemBarInsets.top,
                systemBarInsets.right, systemBarInsets.bottom,
            )
            // Assigning layoutParams again requests a layout, so the changed margins take effect.
            layoutParams = marginLayoutParams
        }
    }

    private fun setupStatusBar() {
        val isNightModeEnabled = fragment.navigationContainer?.isNightModeEnabled == true
        val (isLightFontColor, statusBarColorResId) = if (isNightModeEnabled) {
            false to R.color.system_bar_translucent_dark
        } else {
            true to R.color.system_bar_translucent_light
        }
        fragment.setStatusBarTheme(isLightFontColor)
        binding.appBarLayout.setStatusBarForegroundColor(fragment.requireContext().getColor(statusBarColorResId))
    }

    /**
     * Returns the toolbar's navigation icon after tinting it with colorControlNormal, or null when
     * there is none; run ignores the result.
     */
    private fun setupAppBar(): Drawable? {
        fragment.setupAppBarLayout(isNightModeEnabled = fragment.navigationContainer?.isNightModeEnabled == true)

        fragment.requireToolbar().setOnClickListener {
            fragment.toggleImmersiveMode()
        }

        val navigationIcon = fragment.requireToolbar().navigationIcon
        if (navigationIcon != null) {
            val tintColor = fragment.requireContext().getThemeColor(R.attr.colorControlNormal)
            navigationIcon.tint(tintColor)
        }
        return navigationIcon
    }

    private fun setupViewPager() {
        binding.pagerIndicator?.setViewPager2(binding.viewPager)
        // Keeps one neighbouring page attached on each side. Turning off clipChildren on the
        // pager's internal RecyclerView (child 0) lets those pages draw outside it.
        binding.viewPager.offscreenPageLimit = 1
        val view = binding.viewPager.getChildAt(0) as? RecyclerView
        view?.clipChildren = false

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Any page after the first turns immersive mode on, and page 0 turns it off, unless
            // the lock is set. The lock is cleared after this one selection, so it suppresses only
            // a single automatic change.
            override fun onPageSelected(position: Int) {
                if (!fragment.isImmersiveModeAutoChangeLocked) {
                    fragment.toggleImmersiveMode(position > 0)
                }

                fragment.isImmersiveModeAutoChangeLocked = false
                updateNavigationButtons()
            }
        })

        binding.previousPageButton?.setOnClickListener {
            val currentPage = binding.viewPager.currentItem
            binding.viewPager.currentItem = (currentPage - 1).coerceAtLeast(0)
        }
        binding.nextPageButton?.setOnClickListener {
            val currentPage = binding.viewPager.currentItem
            // Clamped to the last index: with 3 pages, pressing next on page 2 stays on page 2.
            binding.viewPager.currentItem = (currentPage + 1).coerceAtMost(getPageCount() - 1)
        }

        // Arrow placement needs measured pages, so the update waits for the next layout while the
        // pager is not laid out or has a layout pending.
        if (!binding.viewPager.isLaidOut || binding.viewPager.isLayoutRequested) {
            binding.viewPager.doOnNextLayout {
                updateNavigationButtons()
            }
        } else {
            updateNavigationButtons()
        }
    }

    private fun setupRotateInfo() {
        binding.rotateScreenInfo?.text =
            fragment.translations["configurator.photobookPreview.infoText"]
    }

    private fun setupAddToCartButton() {
        fragment.setAddToCartButtonContent()

        binding.addToCartButton?.setOnClickListener {
            fragment.onAddToCartButtonClicked()
        }
        binding.addToCartFab?.setOnClickListener {
            fragment.onAddToCartButtonClicked()
        }
    }

    private fun setupImmersiveMode(savedInstanceState: Bundle?) {
        // Only restores on recreation; a saved state without the key gives false and leaves
        // immersive mode off.
        if (savedInstanceState != null) {
            val isImmersiveModeEnabled = savedInstanceState.getBoolean(KEY_IMMERSIVE_MODE)
            fragment.toggleImmersiveMode(isImmersiveModeEnabled)
        }
    }

    private fun setupNightMode() {
        // Compares the theme now shown with the night-mode setting stored for this configuration's
        // uuid. When they differ, the stored setting is applied.
        val hasToggledNightModeWithoutReload =
            fragment.navigationContainer?.isNightModeEnabled == fragment.settingsStorage.isNightModeEnabled(
                fragment.configuration?.uuid
            )

        if (!hasToggledNightModeWithoutReload) {
            fragment.toggleTheme(fragment.settingsStorage.isNightModeEnabled(fragment.configuration?.uuid))
        }

        // True whenever night mode is off or there is no navigation container; it drives both the
        // status bar and navigation bar appearance.
        val isLightFontColor = fragment.navigationContainer?.isNightModeEnabled != true
        fragment.setStatusBarTheme(isLightFontColor)
        fragment.getInsetsControllerCompat()?.isAppearanceLightNavigationBars = isLightFontColor
    }

    private fun setupThemeSwitch() {
        binding.lightThemeLabel?.text =
            fragment.translations["configurator.photobookPreview.lightMode"]
        binding.darkThemeLabel?.text =
            fragment.translations["configurator.photobookPreview.darkMode"]

        val isNightModeEnabled = fragment.navigationContainer?.isNightModeEnabled == true
        // The label of the active theme gets the Body2 text appearance and the other label gets
        // the tertiary text color.
        binding.darkThemeLabel?.apply {
            if (isNightModeEnabled) setTextAppearance(R.style.TextAppearance_Sellato_Body2)
            else {
                val secondaryTextColor =
                    context.getThemeColor(android.R.attr.textColorTertiary)
                setTextColor(secondaryTextColor)
            }
        }
        binding.lightThemeLabel?.apply {
            if (isNightModeEnabled) setTextColor(
                context.getThemeColor(android.R.attr.textColorTertiary)
            )
            else setTextAppearance(R.style.TextAppearance_Sellato_Body2)
        }

        binding.lightThemeLabel?.setOnClickListener {
            fragment.toggleTheme(false)
        }
        binding.darkThemeLabel?.setOnClickListener {
            fragment.toggleTheme(true)
        }
        binding.themeSwitch.setOnClickListener {
            // Uses the night-mode value captured when setup ran, not one read at click time.
            fragment.toggleTheme(!isNightModeEnabled)
        }
    }

    /**
     * Shows previous only after page 0 and next only before the last page: with 3 pages, page 1
     * shows both arrows.
     */
    private fun updateNavigationButtons() {
        val pageNumber = binding.viewPager.currentItem

        binding.previousPageButton?.toggle(pageNumber > 0)
        binding.nextPageButton?.toggle(pageNumber < getPageCount() - 1)

        // Places the buttons beside the widest page view, vertically centered on it
        binding.viewPager.doOnLayout {
            // Takes the pageView of each page attached to the internal RecyclerView and keeps the
            // widest one, so arrows hug the largest page.
            val currentPageViewHolder =
                (binding.viewPager.getChildAt(0) as? ViewGroup)?.children?.map { it.findViewById<View>(R.id.pageView) }
                    ?.maxByOrNull { it.width }

            currentPageViewHolder?.doOnLayout { pageViewHolder ->
                val pageView = pageViewHolder.findViewById<View>(R.id.pageView)
                // The page's top inside the pager plus the pager's own top gives the page's top in
                // the pager's parent.
                val buttonTopMargin = pageView.top + binding.viewPager.top
                // Centers the arrow on the page and lifts it by the half dimen. For example, a top
                // of 100, a height of 400, a button size of 48 and a half value of 4 give 100 +
                // 200 − 24 − 4 = 272.
                val buttonY =
                    (buttonTopMargin + pageView.height.toFloat() / 2 - pageView.context.getDimen(R.dimen.canvas_preview_navigation_button_size) / 2) -
                        pageView.context.getDimen(R.dimen.half)

                binding.previousPageButton?.apply {
                    // The offset uses the button's own width, so it waits for layout while the
                    // button is unmeasured.
                    if (!isLaidOut || isLayoutRequested) {
                        doOnNextLayout {
                            // Puts the button a full button width plus the gap left of the page's
                            // left edge: a page left of 80, a width of 48 and a gap of 16 give 16.
                            translationX = pageView.left - width - navigationButtonMargin
                            translationY = buttonY
                        }
                    } else {
                        translationX = pageView.left - width - navigationButtonMargin
                        translationY = buttonY
                    }
                }

                binding.nextPageButton?.apply {
                    if (!isLaidOut || isLayoutRequested) {
                        doOnNextLayout {
                            // Subtracting the button's laid-out left turns the page's right edge
                            // into an offset from the button's position. A page right of 560, a
                            // button left of 1000 and a gap of 16 give −424.
                            translationX = pageView.right - this.left + navigationButtonMargin
                            translationY = buttonY
                        }
                    } else {
                        translationX = pageView.right - this.left + navigationButtonMargin
                        translationY = buttonY
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Bundle key holding the immersive-mode flag that setupImmersiveMode reads back.
         */
        private const val KEY_IMMERSIVE_MODE = "KEY_IMMERSIVE_MODE"
    }
}
