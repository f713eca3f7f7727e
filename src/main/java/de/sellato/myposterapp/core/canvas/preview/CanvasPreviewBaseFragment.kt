/*
 * Base screen for previewing a canvas configuration with immersive, zoom and theme toggles and an
 * exit to the cart. Every exit, whether back, home or cart, goes through onFinish. It first
 * switches landscape orientation or night mode back and only navigates when neither needs
 * changing. The isReturning and isNavigatingToCart flags are saved with the instance state, so
 * onViewCreated on a new view can finish a pending exit. Subclasses supply the configuration,
 * storage, tracking and cart navigation. CanvasPreviewBaseFragmentSetup and onSetup build the
 * screen only when it is not already leaving.
 */
package de.sellato.myposterapp.core.canvas.preview

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.children
import androidx.core.view.isLaidOut
import androidx.navigation.fragment.findNavController
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.isInLandscapeMode
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.databinding.CanvasPreviewFragmentBinding
import de.sellato.myposterapp.core.model.domain.canvas.CanvasConfiguration
import de.sellato.myposterapp.core.model.domain.canvas.CanvasPage
import de.sellato.myposterapp.core.screen.ViewBindingNavigationFragment
import de.sellato.myposterapp.core.screen.util.hasView
import de.sellato.myposterapp.core.screen.util.insetsControllerCompat
import de.sellato.myposterapp.core.ui.view.util.toggle

abstract class CanvasPreviewBaseFragment<P : CanvasPage<P>> :
    ViewBindingNavigationFragment<CanvasPreviewFragmentBinding>() {
    /**
     * Set in onViewCreated when a restored page position is above zero.
     */
    var isImmersiveModeAutoChangeLocked = false
    private var isReturning = false
    private var isNavigatingToCart = false
    private var isChangingTheme = false

    /**
     * The setter enables the back callback whatever the value, so it must not be assigned before
     * onViewCreated has initialised backPressedCallback.
     */
    var isImmersiveModeEnabled = false
        set(value) {
            field = value
            backPressedCallback.isEnabled = true
        }

    private lateinit var backPressedCallback: OnBackPressedCallback
    /**
     * Created lazily on first use, so the setup object exists only once a branch in onViewCreated
     * actually runs it.
     */
    private val setup by lazy { CanvasPreviewBaseFragmentSetup(this) }
    val constraintSet = ConstraintSet()

    /**
     * A null configuration makes onViewCreated pop straight back instead of setting up the
     * preview.
     */
    abstract val configuration: CanvasConfiguration<*, out CanvasPage<P>>?
    abstract val settingsStorage: SettingsStorage
    abstract val articleId: String?
    abstract fun isAddToCartOngoing(): Boolean
    abstract fun trackOrientationChange()
    abstract fun trackDarkModeChange(value: String)
    abstract fun onSetup(savedInstanceState: Bundle?)
    abstract fun onAddToCartButtonClicked()
    abstract fun navigateToCart()

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CanvasPreviewFragmentBinding =
        CanvasPreviewFragmentBinding.inflate(inflater, container, false)

    override val showBottomNavigation: Boolean
        get() = false

    /**
     * True only on a non-tablet in landscape whose API level is outside 26 to 27; for example, a
     * phone on API 27 in landscape gives false.
     */
    private val shouldReturnToPortraitMode: Boolean
        get() {
            val isTablet = requireContext().resources.getBoolean(R.bool.is_tablet)
            val isInLandscapeMode = requireContext().isInLandscapeMode()
            return !isTablet && Build.VERSION.SDK_INT !in 26..27 && isInLandscapeMode
        }

    private fun needsToReturnToLightMode() =
        AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES

    private fun isFinishing() =
        isReturning || isNavigatingToCart

    /**
     * When a rotation or theme change is needed, only that change is made here and the pop or cart
     * navigation is skipped. The saved flags then let onViewCreated complete the exit if the view
     * is created again.
     */
    private fun onFinish() {
        val isNightModeEnabled = navigationContainer?.isNightModeEnabled() ?: false
        when {
            shouldReturnToPortraitMode -> {
                navigationContainer?.toggleOrientationLock(true)
            }
            isNightModeEnabled -> {
                navigationContainer?.toggleNightMode(false)
            }
        }

        if (!shouldReturnToPortraitMode && !isNightModeEnabled) {
            if (isReturning) {
                findNavController().popBackStack()
            } else if (isNavigatingToCart) {
                navigateToCart()
            }
        }
        // The shared lastOrientation is cleared on every finish, including one that only toggled
        // orientation or theme.
        lastOrientation = SCREEN_ORIENTATION_UNSPECIFIED
    }

    private fun returnResult() {
        isReturning = true
        onFinish()
    }

    /**
     * Takes over the home action only when night mode or landscape must be undone first; returning
     * true marks it as handled.
     */
    override fun onHomePressed(): Boolean {
        return if (needsToReturnToLightMode() || shouldReturnToPortraitMode) {
            returnResult()
            true
        } else {
            super.onHomePressed()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_IMMERSIVE_MODE, isImmersiveModeEnabled)
        // The pager is only reachable through the binding while a view exists, so the page
        // position is skipped otherwise.
        if (hasView) {
            outState.putInt(KEY_PAGE_POSITION, binding.viewPager.currentItem)
        }
        outState.putBoolean(KEY_IS_RETURNING, isReturning)
        outState.putBoolean(KEY_IS_NAVIGATING_TO_CART, isNavigatingToCart)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The elvis binds tighter than the comparison: a restored position of 2 gives true, while
        // no saved state gives 0 > 0, which is false.
        isImmersiveModeAutoChangeLocked = savedInstanceState?.getInt(KEY_PAGE_POSITION, 0) ?: 0 > 0
        isReturning = savedInstanceState?.getBoolean(KEY_IS_RETURNING) ?: false
        isNavigatingToCart = savedInstanceState?.getBoolean(KEY_IS_NAVIGATING_TO_CART) ?: false
        // The callback is tied to the view lifecycle and starts enabled only when an exit needs a
        // theme or orientation change; assigning isImmersiveModeEnabled enables it later.
        backPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, needsToReturnToLightMode() || shouldReturnToPortraitMode) {
            returnResult()
        }

        when {
            // Still leaving with night mode on: onFinish runs again to switch it off before
            // navigating.
            isFinishing() && navigationContainer?.isNightModeEnabled() == true -> {
                onFinish()
            }
            configuration == null || isReturning -> findNavController().popBackStack()
            isNavigatingToCart -> {
                // The preview is built before navigating, so the restored screen has content while
                // the cart opens.
                setup.run(savedInstanceState, true)
                onSetup(savedInstanceState)
                binding.root.apply {
                    // Navigate only once the root view has been laid out
                    if (isLaidOut && !isLayoutRequested) {
                        navigateToCart()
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
                                // Removing the listener first makes the cart navigation fire once,
                                // not on every later layout pass.
                                v.removeOnLayoutChangeListener(this)
                                navigateToCart()
                            }
                        })
                    }
                }
            }
            else -> {
                setup.run(savedInstanceState, false)
                onSetup(savedInstanceState)
            }
        }

        // Orientation is tracked only for a screen that stays, not one that is leaving.
        if (!isFinishing()) {
            trackOrientationChange()
        }
    }

    private fun toggleImmersiveModeSystemUi(isEnabled: Boolean) {
        insetsControllerCompat?.apply {
            if (isEnabled) hide(hideTypes) else show(hideTypes)
            // Bars hidden by immersive mode can be shown temporarily by a swipe.
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    private fun toggleImmersiveModeUi(isEnabled: Boolean) {
        overlayUiElements.forEach {
            // Entries can be null where the layout lacks the view. Hidden elements use INVISIBLE
            // so they keep their layout space.
            it?.toggle(shouldShow = !isEnabled, hiddenVisibility = View.INVISIBLE)
        }
    }

    /**
     * Rebuilt on every read, so it always refers to the current view.
     */
    private val overlayUiElements: List<View?>
        get() = listOf(
            requireView().findViewById<View>(R.id.appBarLayout),
            requireView().findViewById<View>(R.id.rotateScreenIcon),
            binding.rotateScreenInfo,
            binding.addToCartButton,
            binding.addToCartFab,
        )

    val decorView: View
        get() = requireActivity().window.decorView

    fun setAddToCartButtonContent() {
        // A null articleId selects the cart label; any article id selects the changes label.
        binding.addToCartButton?.text = when (articleId) {
            null -> translations["common.cart"]
            else -> translations["common.changes"]
        }
        binding.addToCartFab?.setImageResource(R.drawable.ic_cart_black_24dp)
    }

    fun startCart() {
        isNavigatingToCart = true
        onFinish()
    }

    /**
     * A null value flips the current state. While adding to the cart, only disabling is applied;
     * for example, enabled false, ongoing true and value null gives newValue true, and nothing
     * happens.
     */
    fun toggleImmersiveMode(value: Boolean? = null) {
        val newValue = value ?: !isImmersiveModeEnabled
        if (!isAddToCartOngoing() || !newValue) {
            toggleImmersiveModeSystemUi(newValue)
            toggleImmersiveModeUi(newValue)
            isImmersiveModeEnabled = newValue
        }
    }

    fun toggleTheme(value: Boolean) {
        trackDarkModeChange(if (value) "dark" else "light")
        isChangingTheme = true
        // The night mode choice is stored per configuration uuid before the theme is switched.
        settingsStorage.persistNightModeEnabled(configuration?.uuid, value)
        navigationContainer?.toggleNightMode(value)
    }

    fun toggleZoomMode(value: Boolean) {
        // In immersive mode the overlays are already hidden, so zoom leaves them alone.
        if (!isImmersiveModeEnabled) {
            toggleImmersiveModeUi(value)
        }
        binding.previousPageButton?.toggle(shouldShow = !value)
        binding.nextPageButton?.toggle(shouldShow = !value)
        // Only pages currently attached to the pager are updated, and children without a
        // pageNameGroup are skipped.
        binding.viewPager.children.forEach {
            val pageNameGroup = it.findViewById<View>(R.id.pageNameGroup) ?: return@forEach
            pageNameGroup.visibility = when (value) {
                true -> View.INVISIBLE
                else -> View.VISIBLE
            }
        }
    }

    companion object {
        const val KEY_IMMERSIVE_MODE = "KEY_IMMERSIVE_MODE"
        private const val KEY_PAGE_POSITION = "KEY_PAGE_POSITION"
        private const val KEY_IS_RETURNING = "KEY_IS_RETURNING"
        private const val KEY_IS_NAVIGATING_TO_CART = "KEY_IS_NAVIGATING_TO_CART"

        private const val KEY_CONFIGURATION = "KEY_IMMERSIVE_MODE"

        /**
         * Covers both the status and navigation bars.
         */
        private val hideTypes = WindowInsetsCompat.Type.systemBars()

        /**
         * Lives in the companion, so one value is shared by every instance of the fragment.
         */
        var lastOrientation = SCREEN_ORIENTATION_UNSPECIFIED
    }
}
