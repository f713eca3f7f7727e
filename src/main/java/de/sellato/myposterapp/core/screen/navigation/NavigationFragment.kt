/*
 * Base fragment for screens that a NavController hosts inside an activity implementing
 * NavigationContainer. Navigation calls are deferred until both the current back stack entry and
 * the view lifecycle are RESUMED. Each call merges the given NavOptions with default slide
 * animations, or leaves them out when a material transition should run instead, and writes the
 * chosen TransitionStyle into the target's arguments so the target can pick its enter transition.
 * Results travel back through fragment result listeners keyed on the caller's destination id and
 * are dispatched by request code. The fragment also keeps the bottom navigation bar's visible
 * height in a StateFlow, offers helpers that offset views by that bar or the keyboard, and paints
 * a temporary background around transitions.
 */
package de.sellato.myposterapp.core.screen.navigation

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.BundleCompat
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.transition.Fade
import androidx.transition.TransitionSet
import de.sellato.myposterapp.core.screen.util.isGestureNavigationEnabled
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.transition.MaterialFadeThrough
import com.google.android.material.transition.MaterialSharedAxis
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.screen.BaseFragment
import de.sellato.myposterapp.core.screen.NavigationContainer
import de.sellato.myposterapp.core.screen.util.addSelfAsMenuProvider
import de.sellato.myposterapp.core.screen.util.doOnViewCreated
import de.sellato.myposterapp.core.screen.util.getContentView
import de.sellato.myposterapp.core.screen.util.getEnableMaterialTransitions
import de.sellato.myposterapp.core.screen.util.getInsetsControllerCompat
import de.sellato.myposterapp.core.screen.util.getViewRoot
import de.sellato.myposterapp.core.screen.util.safeNavigate
import de.sellato.myposterapp.core.screen.util.setDefaultAnims
import de.sellato.myposterapp.core.screen.util.systeminsets.DeferringInsetsMarginAnimationCallback
import de.sellato.myposterapp.core.screen.util.systeminsets.DeferringInsetsPaddingAnimationCallback
import de.sellato.myposterapp.core.screen.util.systeminsets.RootViewDeferringMarginInsetsCallback
import de.sellato.myposterapp.core.screen.util.systeminsets.RootViewDeferringPaddingInsetsCallback
import de.sellato.myposterapp.core.screen.util.toggleKeyboard
import de.sellato.myposterapp.core.ui.compose.toggleOverlayProgressBar
import de.sellato.myposterapp.core.ui.util.doOnApplyInsets
import de.sellato.myposterapp.core.ui.util.getPaddedHeight
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber
import kotlin.math.max
import kotlin.math.roundToInt

abstract class NavigationFragment : BaseFragment() {

    /**
     * Created lazily on first read, so the first value is the bar height at that moment, not at
     * construction; later values come only from updateBottomNavigationHeight.
     */
    private val bottomNavigationHeight: MutableStateFlow<Int> by lazy {
        MutableStateFlow(calculateBottomNavigationHeight())
    }

    /**
     * Read-only view of the height flow for collectors; reading it also forces the lazy height
     * flow to be created.
     */
    val bottomNavigationInset: StateFlow<Int> by lazy {
        bottomNavigationHeight.asStateFlow()
    }

    private var navigationScheduled = false

    /**
     * Values the state consumers keep across recreation; restored in onCreate, saved in
     * onSaveInstanceState.
     */
    val savedValues: Bundle = Bundle()

    /**
     * Callbacks keyed by request code, filled by registerForNavigationResult and read by the
     * fragment result listener set up in setupNavigationResultHandling; one entry per code, so a
     * second registration for the same code replaces the first.
     */
    internal val navigationResultListeners: MutableMap<Int, (resultCode: ResultCode, data: Any?) -> Unit> =
        mutableMapOf()

    /**
     * Kept as a single instance so that onDestroyView can remove exactly the listener that
     * setupBottomNavigationInsetFlow added in onViewCreated.
     */
    private val bottomNavigationLayoutListener: View.OnLayoutChangeListener =
        View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updateBottomNavigationHeight() }

    open val hideBottomNavigationWhenSoftInputIsVisible: Boolean = true

    open val handlesImeInsets: Boolean = false

    @get:LayoutRes
    abstract val layoutRes: Int

    /**
     * Defaults to the runtime simple class name, so each subclass gets its own name without
     * overriding.
     */
    open val screenName: String get() = javaClass.simpleName

    open val showBottomNavigation: Boolean = true

    /**
     * Null when the hosting activity does not implement NavigationContainer or the fragment is
     * detached; every bottom-navigation helper then treats the bar as absent.
     */
    val navigationContainer: NavigationContainer?
        get() = activity as? NavigationContainer

    /**
     * Any failure, including no matching destination or no entry on the back stack, yields null;
     * executeNavigation relies on that null to skip navigating.
     */
    val backStackEntry: NavBackStackEntry?
        get() =
            runCatching {
                findNavController().getBackStackEntry(navDestination.id)
            }.getOrNull()

    /**
     * Finds the graph destination whose FragmentNavigator class name equals this class's qualified
     * name; first throws NoSuchElementException when none matches, so callers outside
     * backStackEntry need the class to be in the graph.
     */
    private val navDestination: NavDestination
        get() {
            val name = this::class.qualifiedName
            return findNavController().graph.first {
                (it as? FragmentNavigator.Destination)?.className == name
            }
        }

    /**
     * Looks the host up by the tag string resource in the activity's fragment manager; null when
     * detached or when the tagged fragment is not a NavHostFragment.
     */
    private val navHostFragment
        get() = (activity?.supportFragmentManager?.findFragmentByTag(
            getString(
                R.string.tag_nav_host_fragment
            )
        ) as? NavHostFragment)

    private val requestKey: String get() = "KEY_RESULT" + javaClass.name

    private val isInNavigationContainer: Boolean
        get() = activity is NavigationContainer

    /**
     * True only for subclasses that implement the NavigationRoot marker.
     */
    private val isRootDestination: Boolean
        get() = this is NavigationRoot

    private val isStartedFromLateralNavigation: Boolean
        get() = arguments?.getBoolean("KEY_STARTED_BY_LATERAL_NAVIGATION") ?: false
                && isRootDestination

    /**
     * Read from Remote Config on each access, so a newly activated value applies to the next
     * navigation; Remote Config returns false for a key with no value.
     */
    private val enableMaterialTransitions
        get() = Firebase.remoteConfig.getBoolean("enable_material_transitions")

    private val hasAppBar get() = view?.findViewById<AppBarLayout>(R.id.appBarLayout) != null

    /**
     * Mutates the given bundle in place; the request key is built from this caller's destination
     * id, e.g. id 42 gives "KEY_RESULT42", the same key setupNavigationResultHandling listens on.
     */
    private fun addMetadataToBundle(arguments: Bundle, requestCode: Int) = arguments.apply {
        putInt("KEY_REQUEST_CODE", requestCode)
        putString("KEY_REQUEST_KEY",
            "KEY_RESULT" + navDestination.id
        )
    }

    /**
     * Shared by the margin and padding variants, which differ only in the applyKeyboardInset
     * lambda that receives the computed bottom offset.
     */
    private fun applyBottomNavigationInset(
        view: View,
        applyKeyboardInset: (view: View, keyboardInset: Int) -> Unit,
    ) {
        val fragment = this
        view.doOnApplyInsets { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
            // Screens with showBottomNavigation false ignore the bar and use only the window
            // inset.
            val bottomNavigationContainer =
                if (fragment.showBottomNavigation) fragment.navigationContainer?.bottomNavigationContainer else null
            val bottomInset = insets.bottom
            if (bottomNavigationContainer != null) {
                if (bottomNavigationContainer.isLaidOut && !bottomNavigationContainer.isLayoutRequested) {
                    // The larger value wins: keyboard open gives max(800, 56) = 800, keyboard
                    // closed with a 24 px system bar gives max(24, 56) = 56.
                    val keyboardInset = max(bottomInset, bottomNavigationContainer.height)
                    applyKeyboardInset(v, keyboardInset)
                } else {
                    // Before the bar has a valid height the offset would be computed from a stale
                    // or zero height, so the work waits for the bar's next layout.
                    bottomNavigationContainer.addOnLayoutChangeListener(object :
                        View.OnLayoutChangeListener {

                        override fun onLayoutChange(
                            v: View?,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int,
                        ) {
                            // One-shot listener: it removes itself first so later layouts of the
                            // bar do not reapply the inset captured at this moment.
                            v?.removeOnLayoutChangeListener(this)
                            val keyboardInset = max(
                                insets.bottom,
                                bottomNavigationContainer.height
                            )
                            applyKeyboardInset(view, keyboardInset)
                        }

                    })
                }
            } else {
                // Without a bottom bar the window inset alone is applied.
                applyKeyboardInset(v, bottomInset)
            }
        }
    }

    /**
     * Only UPWARD changes anything: this outgoing screen recedes along Z and comes back along Z
     * when returned to; every other style keeps the current transitions.
     */
    private fun applyNavigationTransition(style: TransitionStyle) {
        if (enableMaterialTransitions) {
            when (style) {
                TransitionStyle.UPWARD -> {
                    exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
                    reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Visible height is the layout height minus the downward translation, clamped at zero: height
     * 56 with translationY 20 gives 36, translationY 80 gives -24 and so 0. A bar that is not
     * VISIBLE counts as 0.
     */
    private fun calculateBottomNavigationHeight(): Int {
        val bottomNavigationContainer = navigationContainer?.bottomNavigationContainer
        if (bottomNavigationContainer != null && bottomNavigationContainer.visibility == View.VISIBLE) {
            return (bottomNavigationContainer.height - bottomNavigationContainer.translationY.roundToInt()).takeIf { it >= 0 }
                ?: 0
        } else {
            return 0
        }
    }

    /**
     * Builds one 250 ms set whose parts all start together: a Fade restricted to the added toolbar
     * targets, and a MaterialFadeThrough over the rest of the hierarchy except the app bar layout.
     */
    private fun createMaterialFadeThroughTransition(keepAppBarLayout: Boolean) = TransitionSet().apply {
        setDuration(250L)
        setOrdering(TransitionSet.ORDERING_TOGETHER)

        val outgoingFade = Fade()
        // The app bar layout only fades when requested
        if (keepAppBarLayout) outgoingFade.addTarget(R.id.appBarLayout)
        // The toolbar always fades
        outgoingFade.addTarget(R.id.toolbar)
        addTransition(outgoingFade)

        val fadeThrough = MaterialFadeThrough()
        // The app bar layout is never part of the fade through
        fadeThrough.excludeTarget(R.id.appBarLayout, true)
        addTransition(fadeThrough)
    }

    /**
     * Runs the navigation only once both the back stack entry and the view lifecycle have reached
     * RESUMED. While one call is pending, navigationScheduled makes every further call a no-op, so
     * a double tap cannot push two destinations. The flag is cleared once the deferred function
     * has run or thrown, and is not kept when there is no back stack entry.
     */
    private fun executeNavigation(function: () -> Unit) {
        if (!navigationScheduled) {
            // The flag is set only when an entry exists; with no entry nothing is scheduled and
            // the next call tries again.
            navigationScheduled = backStackEntry != null
            backStackEntry?.let { entry ->
                (entry.lifecycle as LifecycleRegistry?)?.let { lifecycle ->
                    if (lifecycle.currentState >= Lifecycle.State.RESUMED) {
                        // Already resumed: the function still waits for the view, running now if
                        // the view lifecycle is resumed or on its ON_RESUME event otherwise.
                        doOnViewCreated(this) {
                            val viewLifecycle = viewLifecycleOwner.lifecycle
                            if (viewLifecycle.currentState >= Lifecycle.State.RESUMED) {
                                try { function() } finally { navigationScheduled = false }
                            } else {
                                // upTo(RESUMED) gives ON_RESUME, the event that moves a lifecycle
                                // into RESUMED; it never returns null here, so the throw is
                                // unreachable for this state.
                                val targetEvent = Lifecycle.Event.upTo(Lifecycle.State.RESUMED)
                                    ?: throw IllegalArgumentException("Lifecycle.doOnAtLeastState must only be called with state CREATED, STARTED or resumed.")
                                viewLifecycle.addObserver(object : LifecycleEventObserver {
                                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                                        if (event == targetEvent) {
                                            source.lifecycle.removeObserver(this)
                                            try { function() } finally { navigationScheduled = false }
                                        }
                                    }
                                })
                            }
                        }
                    } else {
                        // Entry not yet resumed: wait for the entry's ON_RESUME, then apply the
                        // same view check as the branch above.
                        val targetEvent = Lifecycle.Event.upTo(Lifecycle.State.RESUMED)
                            ?: throw IllegalArgumentException("Lifecycle.doOnAtLeastState must only be called with state CREATED, STARTED or resumed.")
                        lifecycle.addObserver(object : LifecycleEventObserver {
                            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                                if (event == targetEvent) {
                                    source.lifecycle.removeObserver(this)
                                    doOnViewCreated(this@NavigationFragment) {
                                        val viewLifecycle = viewLifecycleOwner.lifecycle
                                        if (viewLifecycle.currentState >= Lifecycle.State.RESUMED) {
                                            try { function() } finally { navigationScheduled = false }
                                        } else {
                                            val viewTargetEvent = Lifecycle.Event.upTo(Lifecycle.State.RESUMED)
                                                ?: throw IllegalArgumentException("Lifecycle.doOnAtLeastState must only be called with state CREATED, STARTED or resumed.")
                                            viewLifecycle.addObserver(object : LifecycleEventObserver {
                                                override fun onStateChanged(
                                                    viewSource: LifecycleOwner,
                                                    viewEvent: Lifecycle.Event,
                                                ) {
                                                    if (viewEvent == viewTargetEvent) {
                                                        viewSource.lifecycle.removeObserver(this)
                                                        try { function() } finally { navigationScheduled = false }
                                                    }
                                                }
                                            })
                                        }
                                    }
                                }
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * Gives a view without its own background the theme's background color so it is opaque while
     * transitions run; a view that already has a background is left alone and no removal is
     * scheduled.
     */
    private fun setBackgroundForTransition(removeLifecycleEvent: Lifecycle.Event?) {
        if (view?.background == null) {
            view?.setBackgroundColor(
                requireContext().getThemeColor(R.attr.backgroundColor)
            )
            // Laterally started root destinations animate as one group unless they have an app bar
            if (isStartedFromLateralNavigation) {
                // A transition group is animated as one unit rather than child by child.
                getViewRoot()?.isTransitionGroup = !hasAppBar
            }
            // With a removal event the painted color is cleared when that event arrives, as
            // onStart asks for ON_RESUME; with null, as onPause passes, the color stays.
            removeLifecycleEvent?.let { removeLifecycleEvent ->
                lifecycle.addObserver(object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (event == removeLifecycleEvent) {
                            source.lifecycle.removeObserver(this)
                            view?.background = null
                        }
                    }
                })
            }
        }
    }

    /**
     * Exit transition is left untouched; enableLateralNavigationTransition sets it separately.
     */
    private fun setRootDestinationDefaultTransitions() {
        enterTransition = createMaterialFadeThroughTransition(keepAppBarLayout = false)
        reenterTransition = createMaterialFadeThroughTransition(keepAppBarLayout = false)
        returnTransition = createMaterialFadeThroughTransition(keepAppBarLayout = false)
    }

    /**
     * The shared listener recomputes the height flow on every layout change of the bar, including
     * size and position changes.
     */
    private fun setupBottomNavigationInsetFlow() {
        navigationContainer?.apply {
            bottomNavigationContainer.addOnLayoutChangeListener(bottomNavigationLayoutListener)
        }
    }

    /**
     * Nothing is registered outside a NavigationContainer activity or before the fragment is
     * added, and such a screen receives no results.
     */
    private fun setupNavigationResultHandling() {
        if (isInNavigationContainer && isAdded) {
            setFragmentResultListener("KEY_RESULT" + navDestination.id) { _, arguments ->
                val requestCode = arguments.getInt("KEY_REQUEST_CODE", -1)
                val resultCode = BundleCompat.getSerializable(arguments, "KEY_RESULT_CODE", ResultCode::class.java)
                val data = BundleCompat.getParcelable(arguments, "KEY_RESULT_DATA", Parcelable::class.java)
                // Bundles without a request code or a result code are ignored; data may be null
                // and is typed only as Parcelable.
                if (requestCode != -1 && resultCode != null) {
                    // The per-code callback runs first, then onNavigationResult, whose base
                    // version forwards to NavigationFragmentChild children.
                    navigationResultListeners[requestCode]?.invoke(resultCode, data)
                    onNavigationResult(requestCode, resultCode, data)
                }
            }
        }
    }

    /**
     * Root screens marked by lateral navigation use fade through; all others read the style that
     * navigate wrote into their arguments.
     */
    private fun setupTransitionsForEnter() {
        if (isStartedFromLateralNavigation) {
            setRootDestinationDefaultTransitions()
        } else {
            setTransitionStyle(
                arguments?.let {
                    // Null when the arguments hold no style, and setTransitionStyle then changes
                    // nothing.
                    BundleCompat.getSerializable(it, KEY_TRANSITION_STYLE, TransitionStyle::class.java)
                }
            )
        }
    }

    companion object {
        private const val KEY_TRANSITION_STYLE = "KEY_TRANSITION_STYLE"
    }

    fun applyBottomNavigationInsetMargin(view: View) {
        // The original margin is captured once, so each inset pass adds to the same base: margin
        // 16 and offset 56 give 72 on every pass, not 72 then 128. The lambda below needs
        // MarginLayoutParams.
        val marginBottom = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        applyBottomNavigationInset(view) { v, keyboardInset ->
            val params = v.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(
                params.leftMargin,
                params.topMargin,
                params.rightMargin,
                marginBottom + keyboardInset,
            )
            v.layoutParams = params
        }
    }

    fun applyBottomNavigationInsetPadding(view: View) {
        // Captured once, as in the margin variant, so repeated inset passes do not accumulate
        // padding.
        val paddingBottom = view.paddingBottom
        applyBottomNavigationInset(view) { v, keyboardInset ->
            v.setPadding(
                v.paddingLeft,
                v.paddingTop,
                v.paddingRight,
                paddingBottom + keyboardInset
            )
        }
    }

    fun applyBottomNavigationRespectingImeInsetMargin(view: View) {
        // Passes the bar regardless of showBottomNavigation; it is null outside a
        // NavigationContainer.
        val navigationContainer = navigationContainer
        val callback = DeferringInsetsMarginAnimationCallback(
            view = view,
            bottomNavigationContainer = navigationContainer?.bottomNavigationContainer,
        )
        ViewCompat.setWindowInsetsAnimationCallback(view, callback)
    }

    fun applyBottomNavigationRespectingImeInsetPadding(view: View) {
        val navigationContainer = navigationContainer
        val callback = DeferringInsetsPaddingAnimationCallback(
            view = view,
            bottomNavigationContainer = navigationContainer?.bottomNavigationContainer,
        )
        ViewCompat.setWindowInsetsAnimationCallback(view, callback)
    }

    /**
     * Hands the view to the margin callback right away when there is no bar to wait for or the bar
     * has been laid out; otherwise it waits for the bar's first layout.
     */
    fun applyDeferringBottomNavigationInsetMargin(view: View) {
        val bottomNavigationContainer = if (showBottomNavigation) navigationContainer?.bottomNavigationContainer else null
        if (bottomNavigationContainer == null || bottomNavigationContainer.isLaidOut) {
            RootViewDeferringMarginInsetsCallback.applyToView(
                rootView = view,
                bottomNavigationContainer = bottomNavigationContainer,
            )
        } else {
            bottomNavigationContainer.addOnLayoutChangeListener(object :
                View.OnLayoutChangeListener {

                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    v?.removeOnLayoutChangeListener(this)
                    // The laid-out flag is set only after layout listeners have run, so the
                    // callback is applied once the current layout has finished.
                    bottomNavigationContainer.post {
                        RootViewDeferringMarginInsetsCallback.applyToView(
                            rootView = view,
                            bottomNavigationContainer = bottomNavigationContainer,
                        )
                    }
                }

            })
        }
    }

    /**
     * Same flow as the margin variant, applying the deferred insets as padding.
     */
    fun applyDeferringBottomNavigationInsetPadding(view: View) {
        val bottomNavigationContainer = if (showBottomNavigation) navigationContainer?.bottomNavigationContainer else null
        if (bottomNavigationContainer == null || bottomNavigationContainer.isLaidOut) {
            RootViewDeferringPaddingInsetsCallback.applyToView(
                rootView = view,
                bottomNavigationContainer = bottomNavigationContainer
            )
        } else {
            bottomNavigationContainer.addOnLayoutChangeListener(object :
                View.OnLayoutChangeListener {

                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    v?.removeOnLayoutChangeListener(this)
                    // The laid-out flag is set only after layout listeners have run, so the
                    // callback is applied once the current layout has finished.
                    bottomNavigationContainer.post {
                        RootViewDeferringPaddingInsetsCallback.applyToView(
                            rootView = view,
                            bottomNavigationContainer = bottomNavigationContainer,
                        )
                    }
                }

            })
        }
    }

    /**
     * Only on API 29 and higher. Forward passes keepAppBarLayout false, so the outgoing Fade
     * covers only the toolbar; backward also fades the app bar layout.
     */
    fun enableLateralNavigationTransition(forward: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            exitTransition = createMaterialFadeThroughTransition(keepAppBarLayout = !forward)
        }
    }

    fun navigate(
        @IdRes destinationId: Int,
        arguments: Bundle? = null,
        options: NavOptions? = null,
        extras: Navigator.Extras? = null,
        transitionStyle: TransitionStyle = TransitionStyle.FORWARD,
    ) {
        // Detached screens and activities without a NavigationContainer ignore the call.
        if (isInNavigationContainer && isAdded) {
            try {
                executeNavigation {
                    if (enableMaterialTransitions) applyNavigationTransition(transitionStyle)
                    // True for FORWARD or when material transitions are off; then missing
                    // animations are filled with slides. UPWARD with material transitions on
                    // leaves them empty so the shared axis transitions can run.
                    val needsAnimationForMaterialTransition =
                        transitionStyle == TransitionStyle.FORWARD || !enableMaterialTransitions
                    // Explicit options win; otherwise the options of the current destination's
                    // action with this id are used. When the id names a destination rather than an
                    // action this is null.
                    val navOptions: NavOptions? = options ?: backStackEntry?.destination?.getAction(destinationId)?.navOptions
                    val mergedNavOptions = navOptions?.let {
                        // A set animation is kept; -1 (unset) is kept only when no animation is
                        // needed, else replaced. FORWARD with enterAnim -1 gets
                        // slide_in_towards_left or its material variant.
                        val enterAnimFinal = it.enterAnim.takeIf { it != -1 || !needsAnimationForMaterialTransition }
                            ?: if (getEnableMaterialTransitions()) {
                                R.animator.slide_in_towards_left_material
                            } else {
                                R.anim.slide_in_towards_left
                            }
                        val exitAnimFinal = it.exitAnim.takeIf { it != -1 || !needsAnimationForMaterialTransition }
                            ?: if (getEnableMaterialTransitions()) {
                                R.animator.slide_out_towards_left_material
                            } else {
                                R.anim.slide_out_towards_left
                            }
                        val popEnterAnimFinal = it.popEnterAnim.takeIf { it != -1 || !needsAnimationForMaterialTransition }
                            ?: if (getEnableMaterialTransitions()) {
                                R.animator.slide_in_towards_right_material
                            } else {
                                R.anim.slide_in_towards_right
                            }
                        val popExitAnimFinal = it.popExitAnim.takeIf { it != -1 || !needsAnimationForMaterialTransition }
                            ?: if (getEnableMaterialTransitions()) {
                                R.animator.slide_out_towards_right_material
                            } else {
                                R.anim.slide_out_towards_right
                            }
                        // Rebuilds the options so single top, restore state and pop-up-to carry
                        // over unchanged while the four animations are replaced.
                        NavOptions.Builder()
                            .setLaunchSingleTop(it.shouldLaunchSingleTop())
                            .setRestoreState(it.shouldRestoreState())
                            .setPopUpTo(it.popUpToId, it.isPopUpToInclusive(), it.shouldPopUpToSaveState())
                            .setEnterAnim(enterAnimFinal)
                            .setExitAnim(exitAnimFinal)
                            .setPopEnterAnim(popEnterAnimFinal)
                            .setPopExitAnim(popExitAnimFinal)
                            .build()
                    }
                        ?: if (needsAnimationForMaterialTransition) {
                            // No options at all: FORWARD, or any style with material transitions
                            // off, gets the default animations; otherwise null so fragment
                            // transitions alone run.
                            NavOptions.Builder().apply { setDefaultAnims() }.build()
                        } else {
                            null
                        }
                    // Animator-based options and fragment transitions are cleared so both do not
                    // run at once. When mergedNavOptions is null nothing is cleared, so the
                    // transitions set for the style are kept.
                    if (mergedNavOptions != null && mergedNavOptions.enterAnim != -1) {
                        enterTransition = null
                        reenterTransition = null
                        exitTransition = null
                    }
                    // The caller's bundle, or a new one, always gets the transition style, which
                    // the target reads in setupTransitionsForEnter.
                    findNavController().safeNavigate(
                        destinationId,
                        (arguments ?: Bundle())
                            .apply { putSerializable(KEY_TRANSITION_STYLE, transitionStyle) },
                        mergedNavOptions,
                        extras,
                    )
                }
            } catch (e: IllegalStateException) {
                // Catches only what is thrown while the call runs, such as the lookup of
                // navDestination or a navigation that executes immediately; a navigation deferred
                // to a later lifecycle event runs outside this try.
                Timber.e(e, "Navigation could not be executed.")
            } catch (e: IllegalArgumentException) {
                Timber.e(e, "Navigation could not be executed.")
            }
        }
    }

    fun navigate(
        directions: NavDirections,
        options: NavOptions? = null,
        transitionStyle: TransitionStyle = TransitionStyle.FORWARD,
    ) {
        navigate(directions.actionId, directions.arguments, options, null, transitionStyle)
    }

    fun navigate(
        directions: NavDirections,
        navigatorExtras: Navigator.Extras,
        options: NavOptions? = null,
        transitionStyle: TransitionStyle = TransitionStyle.FORWARD,
    ) {
        navigate(directions.actionId, directions.arguments, options, navigatorExtras, transitionStyle)
    }

    /**
     * Adds the request code and the caller's result key to the action's arguments; pair it with
     * registerForNavigationResult using the same code.
     */
    fun navigateWithResult(
        directions: NavDirections,
        requestCode: Int,
        options: NavOptions? = null,
        transitionStyle: TransitionStyle = TransitionStyle.FORWARD,
    ) {
        val actionArgs = directions.arguments
        addMetadataToBundle(actionArgs, requestCode)
        navigate(directions.actionId, actionArgs, options, transitionStyle = transitionStyle)
    }

    /**
     * Same as the directions variant, creating a bundle when none is given.
     */
    fun navigateWithResult(
        @IdRes destinationId: Int,
        requestCode: Int,
        arguments: Bundle? = null,
        options: NavOptions? = null,
        transitionStyle: TransitionStyle = TransitionStyle.FORWARD,
    ) {
        val actionArgs = arguments ?: Bundle()
        addMetadataToBundle(actionArgs, requestCode)
        navigate(destinationId, actionArgs, options, transitionStyle = transitionStyle)
    }

    /**
     * Only requires the fragment to be added, and passes no arguments, so the target gets no
     * transition style.
     */
    fun navigateWithoutHistory(
        @IdRes destinationId: Int,
        animated: Boolean = false,
    ) {
        if (isAdded) {
            executeNavigation {
                val navController = findNavController()
                // Not animated gives -1 for both animations, meaning none.
                val enterAnim = if (animated) if (getEnableMaterialTransitions()) {
                    R.animator.slide_in_towards_left_material
                } else {
                    R.anim.slide_in_towards_left
                }
                else -1
                val exitAnim = if (animated) if (getEnableMaterialTransitions()) {
                    R.animator.slide_out_towards_left_material
                } else {
                    R.anim.slide_out_towards_left
                }
                else -1
                // On the products overview the target is pushed on top without popping; navigating
                // to the overview itself does nothing.
                if (navController.currentDestination?.id == R.id.productsOverviewFragment) {
                    // Already on the products overview: only navigate to a different destination
                    if (navController.currentDestination?.id != destinationId &&
                        !(navController.currentDestination?.id == R.id.productsOverviewFragment &&
                            destinationId == R.id.productsOverviewFragment)
                    ) {
                        navController.safeNavigate(
                            destinationId,
                            null,
                            NavOptions.Builder()
                                .setEnterAnim(enterAnim)
                                .setExitAnim(exitAnim)
                                .build(),
                            null,
                        )
                    }
                } else {
                    // From anywhere else the back stack is popped to the products overview first,
                    // inclusive only when the target is the overview, so returning there replaces
                    // the old copy instead of stacking a second one.
                    navController.safeNavigate(
                        destinationId,
                        null,
                        NavOptions.Builder()
                            .setPopUpTo(
                                R.id.productsOverviewFragment,
                                destinationId == R.id.productsOverviewFragment,
                            )
                            .setEnterAnim(enterAnim)
                            .setExitAnim(exitAnim)
                            .build(),
                        null,
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Merged into the existing bundle because savedValues is a val created with the fragment.
        savedInstanceState?.getBundle("KEY_SAVED_VALUES")?.let { savedValues.putAll(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Consumers must write into savedValues before this runs for their values to survive
        // recreation.
        outState.putBundle("KEY_SAVED_VALUES", savedValues)
    }

    /**
     * Inflated without attaching; the FragmentManager adds the view to the container.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = layoutRes.let { inflater.inflate(it, container, false) }

    override fun onDestroyView() {
        super.onDestroyView()
        navigationContainer?.apply {
            bottomNavigationContainer.removeOnLayoutChangeListener(
                bottomNavigationLayoutListener
            )
        }
        // The lateral flag applies to one view only, so a view recreated later, for example on
        // return from the back stack, uses the style in its arguments instead.
        arguments?.remove("KEY_STARTED_BY_LATERAL_NAVIGATION")
    }

    /**
     * Return true to consume the up press; false lets setupAppBarLayout call navigateUp.
     */
    open fun onHomePressed(): Boolean = false

    /**
     * The base version forwards only to direct children of childFragmentManager that implement
     * NavigationFragmentChild; overrides must call super to keep that.
     */
    open fun onNavigationResult(requestCode: Int, resultCode: ResultCode, data: Any?) {
        childFragmentManager.fragments.forEach { fragment ->
            (fragment as? NavigationFragmentChild)?.onNavigationResult(
                requestCode,
                resultCode,
                data
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Paints the background without scheduling removal, so it stays while the outgoing
        // transition runs.
        setBackgroundForTransition(removeLifecycleEvent = null)
        // Cleanup for a fragment leaving the stack: keyboard, overlay spinner, and the activity's
        // action bar, which still points at this view's toolbar.
        if (isRemoving) {
            toggleKeyboard(false)
            toggleFullscreenOverlayProgressBar(visible = false)
            (requireActivity() as AppCompatActivity).setSupportActionBar(null)
            // If this fragment is the root fragment, set the property to true for its destination fragment to apply the correct transitions
            if (isRootDestination) {
                // Marks the host's primary navigation fragment, whose
                // isStartedFromLateralNavigation then chooses fade through in its onViewCreated.
                navHostFragment?.childFragmentManager?.let {
                    it.primaryNavigationFragment?.arguments?.putBoolean("KEY_STARTED_BY_LATERAL_NAVIGATION", true)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (isInNavigationContainer) {
            // Light navigation bar appearance, meaning dark buttons, only from API 26; below that
            // it is switched off.
            getInsetsControllerCompat()
                ?.isAppearanceLightNavigationBars = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        }
        if (isRootDestination) {
            // Reapplied on every resume, replacing enter, reenter and return transitions that
            // navigate may have cleared or that the style set.
            setRootDestinationDefaultTransitions()
        }
    }

    override fun onStart() {
        super.onStart()
        // The background painted here is removed again at ON_RESUME.
        setBackgroundForTransition(removeLifecycleEvent = Lifecycle.Event.ON_RESUME)
    }

    /**
     * Order matters: transitions are chosen before any result listener or layout listener is
     * registered, and all of them need the view to exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTransitionsForEnter()
        setupNavigationResultHandling()
        setupBottomNavigationInsetFlow()
        if (this is MenuProvider) {
            addSelfAsMenuProvider(this)
        }
    }

    /**
     * Registration lasts until the owner's ON_DESTROY; passing viewLifecycleOwner ties it to the
     * current view.
     */
    fun registerForNavigationResult(
        lifecycleOwner: LifecycleOwner,
        requestCode: Int,
        onResult: (resultCode: ResultCode, data: Any?) -> Unit,
    ) {
        // Replaces any earlier callback for the same request code.
        navigationResultListeners[requestCode] = onResult
        lifecycleOwner.lifecycle.addObserver(
            object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.lifecycle.removeObserver(this)
                        navigationResultListeners.remove(requestCode)
                    }
                }
            }
        )
    }

    /**
     * Throws IllegalStateException before the view exists and IllegalArgumentException when the
     * layout has no appBarLayout id.
     */
    fun requireAppBarLayout(): AppBarLayout = ViewCompat.requireViewById(requireView(), R.id.appBarLayout)

    fun requireToolbar(): Toolbar = ViewCompat.requireViewById(requireView(), R.id.toolbar)

    /**
     * true makes status bar icons dark for a light background; false makes them light.
     */
    fun setStatusBarTheme(light: Boolean) {
        getInsetsControllerCompat()
            ?.isAppearanceLightStatusBars = light
    }

    /**
     * Only UPWARD with material transitions on sets Z axis enter and return transitions; other
     * styles and null leave the current ones.
     */
    fun setTransitionStyle(style: TransitionStyle?) {
        if (enableMaterialTransitions && style == TransitionStyle.UPWARD) {
            enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
            returnTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
        }
    }

    /**
     * Default parameters are evaluated at call time, so the app bar and toolbar are looked up in
     * this fragment's view unless given.
     */
    fun setupAppBarLayout(
        title: String? = null,
        subtitle: String? = null,
        showHomeAsUp: Boolean = true,
        darkStatusBar: Boolean = true,
        appBarLayout: AppBarLayout = requireAppBarLayout(),
        toolbar: Toolbar = ViewCompat.requireViewById(appBarLayout, R.id.toolbar),
        additionalSetup: AppBarLayout.() -> Unit = {},
    ) {
        // darkStatusBar true, the default, selects light status bar icons.
        setStatusBarTheme(!darkStatusBar)
        (
            requireActivity() as AppCompatActivity).apply {
            setSupportActionBar(toolbar)
            supportActionBar?.apply {
                setDisplayShowHomeEnabled(showHomeAsUp)
                setDisplayHomeAsUpEnabled(showHomeAsUp)
            }
            // The back arrow and its listener are installed only for shown up navigation when the
            // current destination has a parent graph.
            if (showHomeAsUp && findNavController().currentDestination?.parent != null) {
                toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
                toolbar.setNavigationOnClickListener {
                    if (!onHomePressed()) findNavController().navigateUp()
                }
            }
            // Set even when null, which clears any title or subtitle left from an earlier setup.
            supportActionBar?.title = title
            supportActionBar?.subtitle = subtitle
        }
        additionalSetup.invoke(appBarLayout)
    }

    /**
     * The snackbar is lifted above a visible bottom bar before configure runs, so configure can
     * still change its margins.
     */
    fun showSnackBar(
        text: String,
        duration: Int = Snackbar.LENGTH_SHORT,
        container: View = requireView(),
        configure: Snackbar.() -> Unit = {},
    ): Snackbar {
        val snackbar = Snackbar.make(container.context, container, text, duration)
        navigationContainer?.bottomNavigationContainer?.let { bottomNavigationContainer ->
            if (bottomNavigationContainer.visibility == View.VISIBLE) {
                // API 29 and lower use the raw bar height; newer versions use getPaddedHeight.
                val marginBottom = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    bottomNavigationContainer.height
                } else {
                    bottomNavigationContainer.getPaddedHeight()
                }
                snackbar.view.let { view ->
                    val params = view.layoutParams as ViewGroup.MarginLayoutParams
                    params.setMargins(
                        params.leftMargin,
                        params.topMargin,
                        params.rightMargin,
                        marginBottom,
                    )
                    view.layoutParams = params
                }
            }
        }
        // The snackbar is shown and returned, so callers can dismiss it later.
        snackbar.configure()
        snackbar.show()
        return snackbar
    }

    /**
     * Does nothing while detached, when activity is null.
     */
    fun toggleFullscreenOverlayProgressBar(visible: Boolean) {
        activity?.apply {
            getContentView().toggleOverlayProgressBar(
                visible,
            )
        }
    }

    /**
     * StateFlow drops a value equal to the current one, so collectors see only real changes in
     * height.
     */
    fun updateBottomNavigationHeight() {
        bottomNavigationHeight.value = calculateBottomNavigationHeight()
    }
}

/**
 * Picks the navigation bar color by API level, theme and navigation mode. API 24: colorSurface
 * when light, black when dark. API 26 to 28 light: systemBarDefaultColor. Otherwise, including API
 * 26 to 28 dark: systemBarDefaultColor with button navigation, transparent with gesture
 * navigation.
 */
fun Context.getNavigationBarColor(isDark: Boolean): Int {
    val sdk = Build.VERSION.SDK_INT

    return when {
        sdk < Build.VERSION_CODES.O -> if (!isDark) getThemeColor(R.attr.colorSurface) else Color.BLACK
        !isDark && sdk >= Build.VERSION_CODES.O && sdk < Build.VERSION_CODES.Q -> getThemeColor(R.attr.systemBarDefaultColor)
        !isGestureNavigationEnabled() -> getThemeColor(R.attr.systemBarDefaultColor)
        else -> Color.TRANSPARENT
    }
}
