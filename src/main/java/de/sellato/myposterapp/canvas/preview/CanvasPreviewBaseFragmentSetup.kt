/*
 * Sets up a canvas preview fragment's views once its binding exists. It handles status and app bar
 * theming, a light/dark switch, and a ViewPager2 of pages with previous and next buttons. It also
 * wires add-to-cart clicks, restores immersive mode, applies stored night mode, sets system-bar
 * margins and adds a zoom layout that stops paging while zoomed in. run calls the private steps in
 * a fixed order inside fragment.run, so each step reads the fragment's binding, store and
 * navigationContainer directly. Page selection feeds back into immersive mode and
 * updateNavigationButtons, which places the buttons beside the widest visible page before the
 * pager draws.
 */
package de.sellato.myposterapp.canvas.preview

import android.graphics.Matrix
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.core.view.doOnLayout
import androidx.core.view.doOnNextLayout
import androidx.core.view.doOnPreDraw
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.otaliastudios.zoom.ZoomEngine
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.core.common.util.functions.bindDimenF
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.screen.util.getContentView
import de.sellato.myposterapp.core.screen.util.getInsetsControllerCompat
import de.sellato.myposterapp.core.ui.util.doOnApplyInsets
import de.sellato.myposterapp.core.ui.view.util.getRecyclerView
import de.sellato.myposterapp.core.ui.view.util.toggle
import kotlinx.coroutines.launch

class CanvasPreviewBaseFragmentSetup<P : CanvasPage<P>, S : CanvasPreviewState<S, P>>(
  private val fragment: CanvasPreviewBaseFragment<P, S>
) {
  /**
   * Gap between a page edge and its navigation button, read through the fragment's bindDimenF
   * delegate.
   */
  internal val navigationButtonMargin: Float by fragment.bindDimenF(R.dimen.two)

  /**
   * Zero while the pager has no adapter; updateNavigationButtons then passes false to toggle for
   * the next button.
   */
  private val pageCount: Int
    get() = fragment.binding.viewPager.adapter?.itemCount ?: 0

  /**
   * The pager callback is registered before the saved immersive state is applied, and the
   * night-mode step is skipped when skipNightMode is true.
   */
  fun run(instanceState: Bundle?, skipNightMode: Boolean) = fragment.run {
    setupStatusBar()
    setupAppBar()
    setupThemeSwitch()
    setupViewPager()
    setupRotateInfo()
    setupAddToCartButton()
    setupImmersiveMode(instanceState)
    if (!skipNightMode) setupNightMode()
    setupInsets()
    setupCanvasPreviewZoom()
    binding.viewPagerContainer.setOnClickListener { fragment.toggleImmersiveMode() }
    navigationContainer?.toggleOrientationLock(false)
  }

  private fun setupStatusBar() = fragment.run {
    val isNightMode = navigationContainer?.isNightModeEnabled == true
    val systemBar = requireContext().getThemeColor(R.attr.systemBarDefaultColor)

    // A missing navigationContainer counts as day mode, so the status bar gets the light theme.
    setStatusBarTheme(!isNightMode)
    binding.appBarLayout.setStatusBarForegroundColor(systemBar)
  }

  /**
   * The app bar's status bar is dark only when the container reports night mode; the toolbar's
   * navigation icon, if any, is tinted with colorControlNormal.
   */
  private fun setupAppBar() = fragment.run {
    setupAppBarLayout(
      darkStatusBar = navigationContainer?.isNightModeEnabled == true
    )

    requireToolbar().setOnClickListener { toggleImmersiveMode() }
    val navigationIcon = requireToolbar().navigationIcon?.also {
      DrawableCompat.setTint(it, requireContext().getThemeColor(R.attr.colorControlNormal))
    }

    navigationIcon
  }

  private fun setupThemeSwitch() = fragment.run {
    val lightThemeText = binding.lightThemeLabel?.apply {
      text = translations["configurator.photobookPreview.lightMode"]
    }
    val darkThemeText = binding.darkThemeLabel?.apply {
      text = translations["configurator.photobookPreview.darkMode"]
    }
    val isNightModeEnabled = navigationContainer?.isNightModeEnabled == true

    // The label of the active theme gets the Body2 appearance and the inactive one only a tertiary
    // text color.
    if (darkThemeText != null) {
      if (isNightModeEnabled) {
        darkThemeText.setTextAppearance(R.style.TextAppearance_Sellato_Body2)
      } else {
        darkThemeText.setTextColor(darkThemeText.context.getThemeColor(android.R.attr.textColorTertiary))
      }
    }

    if (lightThemeText != null) {
      if (isNightModeEnabled) {
        lightThemeText.setTextColor(lightThemeText.context.getThemeColor(android.R.attr.textColorTertiary))
      } else {
        lightThemeText.setTextAppearance(R.style.TextAppearance_Sellato_Body2)
      }
    }

    lightThemeText?.setOnClickListener { fragment.toggleTheme(false) }
    darkThemeText?.setOnClickListener { fragment.toggleTheme(true) }
    // isNightModeEnabled is captured once here, so this listener keeps toggling to the opposite of
    // the setup-time state.
    binding.themeSwitch.setOnClickListener { toggleTheme(!isNightModeEnabled) }
  }

  private fun setupViewPager() = fragment.run {
    binding.pagerIndicator?.viewPager2 = binding.viewPager
    // Keeps one neighbouring page built on each side; unclipped children let those pages draw past
    // the pager's bounds.
    binding.viewPager.offscreenPageLimit = 1
    binding.viewPager.getRecyclerView().clipChildren = false
    binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        // Unless locked, the first page leaves immersive mode and any later page enters it:
        // position 0 gives false, position 3 gives true. The lock only covers one selection
        // because it is cleared right after.
        if (!isImmersiveModeAutoChangeLocked) {
          toggleImmersiveMode(isEnabled = position > 0)
        }
        isImmersiveModeAutoChangeLocked = false

        updateNavigationButtons()
      }
    })

    binding.previousPageButton?.setOnClickListener {
      // Clamped so a click on the first page keeps item 0.
      binding.viewPager.currentItem = (binding.viewPager.currentItem - 1).coerceAtLeast(0)
    }
    binding.nextPageButton?.setOnClickListener {
      // Clamped to the last index, so with 5 pages item 4 stays at 4.
      binding.viewPager.currentItem = (binding.viewPager.currentItem + 1).coerceAtMost(pageCount - 1)
    }

    updateNavigationButtons()
  }

  private fun setupRotateInfo() = fragment.run {
    binding.rotateScreenInfo?.text = translations["configurator.photobookPreview.infoText"]
  }

  private fun setupAddToCartButton() {
    fragment.binding.addToCartButton?.setOnClickListener {
      fragment.store.onAddToCartButtonClick(fragment.requireActivity().getContentView())
    }
    fragment.binding.addToCartFab?.setOnClickListener {
      fragment.store.onAddToCartButtonClick(fragment.requireActivity().getContentView())
    }
  }

  private fun setupImmersiveMode(instanceState: Bundle?) = fragment.run {
    // Only runs for a recreated fragment; getBoolean yields false when the key is absent.
    instanceState?.let { toggleImmersiveMode(it.getBoolean("KEY_IMMERSIVE_MODE")) }
  }

  private fun setupNightMode() = fragment.run {
    // Runs in the view lifecycle scope, so the stored lookup is cancelled with the view.
    viewLifecycleOwner.lifecycleScope.launch {
      val isNightModeEnabled = settingsStorage.isNightModeEnabled(store.currentState.configuration.uuid)
      // Switches theme only when the stored value for this configuration's uuid differs from the
      // container's current mode.
      if (navigationContainer?.isNightModeEnabled != isNightModeEnabled) {
        toggleTheme(isNightModeEnabled)
      }

      // Re-read after a possible toggle so the status and navigation bars match the theme now in
      // effect.
      val isLightMode = navigationContainer?.isNightModeEnabled != true
      setStatusBarTheme(isLightMode)
      getInsetsControllerCompat()?.isAppearanceLightNavigationBars = isLightMode
    }
  }

  /**
   * Margins use the system-bar insets ignoring visibility, so the layout does not shift when bars
   * are hidden in immersive mode.
   */
  private fun setupInsets() = fragment.run {
    binding.rootContainer.doOnApplyInsets { view, insets ->
      val systemInsets = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars())
      view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
        setMargins(
          systemInsets.left,
          systemInsets.top,
          systemInsets.right,
          systemInsets.bottom
        )
      }
    }
  }

  private fun CanvasPreviewBaseFragment<P, S>.setupCanvasPreviewZoom() {
    // NaN equals nothing, so the first onUpdate always passes the early return.
    var lastZoom = Float.NaN
    var lastRealZoom = Float.NaN
    // Size the pager container to the zoom layout, then the pager to its placeholder
    binding.zoomLayout.doOnLayout { zoomLayout ->
      binding.viewPagerContainer.updateLayoutParams {
        width = zoomLayout.width
        height = zoomLayout.height
      }

      binding.viewPagerPlaceholder?.doOnLayout { pagerPlaceholder ->
        binding.viewPager.updateLayoutParams {
          width = pagerPlaceholder.width
          height = pagerPlaceholder.height
        }

        // After the pager is resized, the zoom is reset to 1 without animation on the next layout.
        binding.zoomLayout.doOnNextLayout { binding.zoomLayout.zoomTo(1F, false) }
      }
    }

    val engine = binding.zoomLayout.engine
    val zoomListener = object : ZoomEngine.Listener {
      override fun onUpdate(engine: ZoomEngine, matrix: Matrix) {
        // Skips matrix updates that did not change either zoom value, such as pure panning.
        if (engine.zoom == lastZoom && engine.realZoom == lastRealZoom) return

        lastZoom = engine.zoom
        lastRealZoom = engine.realZoom
        // Swiping between pages is disabled while zoomed in: zoom 1.5 gives false, zoom 1.0 gives
        // true.
        binding.viewPager.isUserInputEnabled = engine.zoom <= 1F
      }

      override fun onIdle(engine: ZoomEngine) = Unit
    }
    val lifecycleOwner = viewLifecycleOwner
    engine.addListener(zoomListener)
    // The listener is removed when the view lifecycle is destroyed, because the engine outlives a
    // single view.
    lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
      if (event == Lifecycle.Event.ON_DESTROY) {
        engine.removeListener(zoomListener)
      }
    })
  }

  /** The label the layout puts under a page button goes where the button is moved. */
  private fun View.moveLabel(labelId: Int) {
    (parent as? View)?.findViewById<View>(labelId)?.let {
      // Does nothing when the parent is not a View or has no view with labelId.
      it.translationX = translationX
      it.translationY = translationY
    }
  }

  private fun updateNavigationButtons() = fragment.run {
    val currentItemPosition = binding.viewPager.currentItem
    binding.previousPageButton?.toggle(currentItemPosition > 0)
    // True when a page follows the current one, for example item 2 of 4 gives 2 < 3.
    val isLastItem = currentItemPosition < pageCount - 1
    binding.nextPageButton?.toggle(isLastItem)

    // Deferred to the next pre-draw so the recycler's page children exist and have sizes.
    binding.viewPager.getRecyclerView().doOnPreDraw {
      val pages = binding.viewPager.getRecyclerView().children
      pages.forEach {
        (it as? ViewGroup)?.clipChildren = false
      }
      // Align the navigation buttons with the widest visible page
      val currentPageView = pages
        .map { it.findViewById<View>(R.id.pageView) }
        .maxByOrNull(View::getWidth)
        ?: return@doOnPreDraw

      currentPageView.doOnLayout { view ->
        val pageView = view.findViewById<View>(R.id.pageView)
        // Vertical page centre in the container: top 40, pager top 100 and height 600 give 440.
        val scaledPageCenterOffsetY = (pageView.top + binding.viewPager.top)
          .toFloat()
          .let { it + pageView.height / 2F }
        val navigationButtonSize =
          pageView.context.getDimen(R.dimen.canvas_preview_navigation_button_size)
        // With a 48 px button the top becomes 416, and the half dimen then moves it up once more
        // to cover the click area.
        val navigationButtonOffsetY = scaledPageCenterOffsetY - navigationButtonSize / 2F
        val navigationButtonClickAreaOffsetY =
          navigationButtonOffsetY - pageView.context.getDimen(R.dimen.half)

        val previousButton = binding.previousPageButton
        if (previousButton != null) {
          // A button still awaiting layout has no valid width or left yet, so its placement waits
          // for that layout; otherwise it is applied now.
          if (previousButton.isLayoutRequested || !previousButton.isLaidOut) previousButton.doOnLayout {
            // Page left 120, width 48 and margin 16 give translationX 56.
            it.translationX = pageView.left - it.width - navigationButtonMargin
            it.translationY = navigationButtonClickAreaOffsetY
            it.moveLabel(R.id.previousPageButtonLabel)
          } else {
            previousButton.translationX = pageView.left - previousButton.width - navigationButtonMargin
            previousButton.translationY = navigationButtonClickAreaOffsetY
            previousButton.moveLabel(R.id.previousPageButtonLabel)
          }
        }

        val nextButton = binding.nextPageButton
        if (nextButton != null) {
          if (nextButton.isLayoutRequested || !nextButton.isLaidOut) nextButton.doOnLayout {
            // Page right 600 and button left 900 give distance -300, so translationX is -284 with
            // a 16 margin.
            val distance = pageView.right - it.left
            it.translationX = distance + navigationButtonMargin
            it.translationY = navigationButtonClickAreaOffsetY
            it.moveLabel(R.id.nextPageButtonLabel)
          } else {
            val distance = pageView.right - nextButton.left
            nextButton.translationX = distance + navigationButtonMargin
            nextButton.translationY = navigationButtonClickAreaOffsetY
            nextButton.moveLabel(R.id.nextPageButtonLabel)
          }
        }
      }
    }
  }
}
