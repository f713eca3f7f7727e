/*
 * Drives the canvas preview screen: back and home handling, immersive and zoom UI, dark mode
 * switching, the add-to-cart display and the exit toward the previous screen or the cart.
 * onViewCreated restores its flags from saved state and then picks one path: finish the exit, pop
 * back, resume cart navigation, or run normal setup. After that it collects the store's state and
 * events for as long as the view lives. An exit (returnResult or startCart, then onFinish) may
 * first turn dark mode off or wait for portrait. The flags written in onSaveInstanceState let a
 * later onViewCreated carry the exit on.
 */
package de.sellato.myposterapp.canvas.preview

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.iterator
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.databinding.CanvasPreviewFragmentBinding
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.core.common.util.functions.isInLandscapeMode
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.screen.ViewBindingNavigationFragment
import de.sellato.myposterapp.core.screen.util.getInsetsControllerCompat
import de.sellato.myposterapp.core.screen.util.hasView
import de.sellato.myposterapp.core.screen.util.isLargeWindowSizeClass
import de.sellato.myposterapp.core.ui.view.util.toggle
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Subclasses supply the store, settings storage, tracking hooks, onSetup and navigateToCart; the
 * page type P and state type S only tie the store to the pages it previews.
 */
abstract class CanvasPreviewBaseFragment<P : CanvasPage<P>, S : CanvasPreviewState<S, P>> :
    ViewBindingNavigationFragment<CanvasPreviewFragmentBinding>() {

    companion object {
        /**
         * onSaveInstanceState writes this key, but nothing in this class reads it back.
         */
        const val KEY_IMMERSIVE_MODE = "KEY_IMMERSIVE_MODE"

        private const val KEY_PAGE_POSITION = "KEY_PAGE_POSITION"
        private const val KEY_IS_RETURNING = "KEY_IS_RETURNING"
        private const val KEY_IS_NAVIGATING_TO_CART = "KEY_IS_NAVIGATING_TO_CART"

        /**
         * Shared by every instance through the companion object; onFinish resets it to -1.
         */
        var lastOrientation = -1
    }

    abstract val store: CanvasPreviewStore<S>
    abstract val settingsStorage: SettingsStorage

    val decorView: View
        get() = requireActivity().window.decorView

    val constraintSet = ConstraintSet()
    /**
     * Only set here, from the restored page position, so a screen restored past its first page
     * starts locked.
     */
    var isImmersiveModeAutoChangeLocked = false

    private val setup by lazy { CanvasPreviewBaseFragmentSetup(this) }

    private var backPressedCallback: OnBackPressedCallback? = null
    private var isImmersiveModeEnabled = false
    private var isChangingTheme = false
    private var isReturning = false
    private var isNavigatingToCart = false

    abstract fun trackOrientationChange()
    abstract fun trackDarkModeChange(mode: String)

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        CanvasPreviewFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Elvis binds tighter than the comparison, so this reads (position ?: 0) > 0: a restored
        // position of 2 gives true, while no saved state gives 0 and false.
        isImmersiveModeAutoChangeLocked = savedInstanceState?.getInt(KEY_PAGE_POSITION, 0) ?: 0 > 0
        isReturning = savedInstanceState?.getBoolean(KEY_IS_RETURNING) ?: false
        isNavigatingToCart = savedInstanceState?.getBoolean(KEY_IS_NAVIGATING_TO_CART) ?: false

        // Tied to viewLifecycleOwner, so the callback goes away with the view; while it exists,
        // every back press goes through returnResult instead of the default pop.
        backPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner
        ) {
            returnResult()
        }

        when {
            // An exit is in progress but dark mode is still on, so onFinish runs again to switch
            // it off before navigating.
            isFinishing() && navigationContainer?.isNightModeEnabled == true -> {
                onFinish()
            }

            // An earlier return already turned dark mode off, so the only step left is to leave
            // this screen.
            isReturning -> {
                findNavController().popBackStack()
            }

            // Cart navigation was interrupted, so the screen is set up in its resuming mode and
            // then navigates once the layout exists.
            isNavigatingToCart -> {
                setup.run(savedInstanceState, true)
                onSetup(savedInstanceState)

                val root = binding.root
                // The root may not be measured yet; navigating only after layout means the views
                // are in place first.
                if (root.isLaidOut && !root.isLayoutRequested) {
                    navigateToCart()
                } else {
                    root.addOnLayoutChangeListener(object :
                        View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            root: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // The listener removes itself first, so later layout passes cannot
                            // trigger navigateToCart a second time.
                            root.removeOnLayoutChangeListener(this)
                            navigateToCart()
                        }
                    })
                }
            }

            else -> {
                setup.run(savedInstanceState, false)
                onSetup(savedInstanceState)
            }
        }

        // Orientation is tracked only for a normal visit, not while the screen is exiting.
        if (!isFinishing()) {
            trackOrientationChange()
        }

        // flowWithLifecycle pauses collection below STARTED, and launchIn on the view's scope
        // cancels it when the view is destroyed.
        store.state
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { consumeState(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        store.events
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { handleEvent(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    abstract fun onSetup(savedInstanceState: Bundle?)

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putBoolean(KEY_IMMERSIVE_MODE, isImmersiveModeEnabled)
        // The pager position needs the binding, which exists only while the view does.
        if (hasView) {
            savedInstanceState.putInt(KEY_PAGE_POSITION, binding.viewPager.currentItem)
        }
        savedInstanceState.putBoolean(KEY_IS_RETURNING, isReturning)
        savedInstanceState.putBoolean(KEY_IS_NAVIGATING_TO_CART, isNavigatingToCart)
    }

    override fun onDestroy() {
        // System bars are restored only when the fragment is really removed, so immersive mode
        // survives a configuration change.
        if (isRemoving) {
            toggleImmersiveModeSystemUi(false)
        }
        super.onDestroy()
    }

    override fun onHomePressed(): Boolean {
        // Returning true consumes the home press; returnResult first switches dark mode off or
        // waits for portrait before leaving.
        if (needsToReturnToLightMode() || shouldReturnToPortraitMode) {
            returnResult()
            return true
        }
        return super.onHomePressed()
    }

    fun toggleZoomMode(isEnabled: Boolean) {
        val binding = binding
        with(binding) {

            // While immersive mode is on the overlay is already hidden, and zoom leaves it that
            // way even when zoom is turned off.
            if (!isImmersiveModeEnabled) {
                toggleImmersiveModeUi(isEnabled)
            }

            previousPageButton?.toggle(!isEnabled)
            nextPageButton?.toggle(!isEnabled)

            // Iterates the pager's direct children; INVISIBLE keeps each page name's space, so
            // pages do not shift.
            for (view in viewPager) {
                view.findViewById<View>(R.id.pageNameGroup)?.visibility =
                    if (isEnabled) View.INVISIBLE else View.VISIBLE
            }
        }
    }

    fun toggleImmersiveMode(isEnabled: Boolean? = null) {
        // A null argument flips the current value.
        val newValue = isEnabled ?: if (!isImmersiveModeEnabled) true else false

        val isAddingToCart =
            store.currentState.addToCartOngoing

        // Nothing changes on API 28, and immersive mode cannot be entered while adding to cart;
        // leaving it is still allowed (ongoing plus false applies).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.P &&
            !(isAddingToCart && newValue)
        ) {
            toggleImmersiveModeSystemUi(newValue)
            toggleImmersiveModeUi(newValue)

            isImmersiveModeEnabled = newValue
        }
    }

    fun toggleTheme(isNightModeEnabled: Boolean) {
        trackDarkModeChange(if (isNightModeEnabled) "dark" else "light")

        isChangingTheme = true

        // Stored per configuration uuid in the fragment's lifecycleScope, so the write can outlive
        // the current view.
        lifecycleScope.launch {
            settingsStorage.persistNightModeEnabled(
                store.currentState.configuration.uuid,
                isNightModeEnabled
            )
        }

        // The switch to the new mode happens right away, without waiting for the write above.
        navigationContainer?.toggleNightMode(isNightModeEnabled)
    }

    private fun consumeState(state: S) {
        // A pending add-to-cart comes first: the label and icon are cleared so only the progress
        // bar shows.
        when {
            state.addToCartOngoing -> {
                binding.addToCartButton?.text = ""
                binding.addToCartFab?.setImageDrawable(null)
                binding.addToCartProgressBar.visibility = View.VISIBLE
            }
            // No article yet shows the cart label; an existing article shows the changes label
            // instead.
            state.articleId == null -> {
                binding.addToCartButton?.text = translations["common.cart"]
                binding.addToCartFab?.setImageResource(R.drawable.ic_cart_black_24dp)
                binding.addToCartProgressBar.visibility = View.GONE
            }
            else -> {
                binding.addToCartButton?.text = translations["common.changes"]
                binding.addToCartFab?.setImageResource(R.drawable.ic_cart_black_24dp)
                binding.addToCartProgressBar.visibility = View.GONE
            }
        }
    }

    private fun handleEvent(event: CanvasPreviewStore.Event) {
        when (event) {
            CanvasPreviewStore.Event.NavigateToCart -> {
                startCart()
            }

            // The only button is OK, which closes the dialog without further action.
            CanvasPreviewStore.Event.AddToCartError -> {
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(translations["error.wifi.title"])
                    .setMessage(translations["error.wifi.info"])
                    .setPositiveButton(translations["common.ok"], null)
                    .show()
            }
        }
    }

    fun startCart() {
        // The flag is set before onFinish, so it chooses navigateToCart and onSaveInstanceState
        // keeps it if the exit is delayed.
        isNavigatingToCart = true
        onFinish()
    }

    abstract fun navigateToCart()

    private fun isFinishing() = isReturning || isNavigatingToCart

    private fun needsToReturnToLightMode() =
        AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES

    /**
     * True only on a non-large window in landscape outside API 26–27 (until P excludes 28); for
     * example, a phone in landscape on API 29 gives true, while API 27 gives false.
     */
    private val shouldReturnToPortraitMode: Boolean
        get() {
            val isLargeWindowSizeClass = requireActivity().isLargeWindowSizeClass
            val isInLandscapeMode = requireContext().isInLandscapeMode()
            return !isLargeWindowSizeClass &&
                Build.VERSION.SDK_INT !in 26 until Build.VERSION_CODES.P &&
                isInLandscapeMode
        }

    private fun onFinish() {
        val isNightModeEnabled = navigationContainer?.isNightModeEnabled ?: false
        // Orientation is locked first, so a rotation does not start again during the exit.
        navigationContainer?.toggleOrientationLock(true)

        // Dark mode is switched off only once no return to portrait is pending.
        if (!shouldReturnToPortraitMode && isNightModeEnabled) {
            navigationContainer?.toggleNightMode(false)
        }

        // Navigation happens only when neither step is pending; otherwise the saved flags let a
        // later onViewCreated finish the exit.
        if (!shouldReturnToPortraitMode && !isNightModeEnabled) {
            when {
                isReturning -> {
                    findNavController().popBackStack()
                }

                isNavigatingToCart -> {
                    navigateToCart()
                }
            }
        }

        lastOrientation = -1
    }

    private fun returnResult() {
        isReturning = true
        onFinish()
    }

    override val showBottomNavigation: Boolean
        get() = false

    /**
     * Hidden bars can still be swiped in for a short time; showing them restores the default
     * behavior.
     */
    private fun toggleImmersiveModeSystemUi(hideSystemBars: Boolean) {
        val controller = getInsetsControllerCompat()
        if (hideSystemBars) {
            controller?.hide(WindowInsetsCompat.Type.systemBars())
        } else {
            controller?.show(WindowInsetsCompat.Type.systemBars())
        }
        controller?.systemBarsBehavior = if (hideSystemBars) {
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } else {
            WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
        }
    }

    /**
     * Entries may be null when a layout lacks a view, and toggleImmersiveModeUi skips those.
     */
    private val overlayUiElements: List<View?>
        get() = listOf(
            requireView().findViewById(R.id.appBarLayout),
            requireView().findViewById(R.id.rotateScreenIcon),
            binding.rotateScreenInfo,
            binding.addToCartButton,
            binding.addToCartFab,
            requireView().findViewById(R.id.addToCartFabLabel)
        )

    private fun toggleImmersiveModeUi(hideOverlayUiElements: Boolean) {
        // Hidden overlay elements keep their layout space
        overlayUiElements.forEach {
            it?.toggle(!hideOverlayUiElements, hiddenVisibility = View.INVISIBLE)
        }
    }
}
