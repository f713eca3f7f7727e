/*
 * Base class for screens that inflate layoutRes and run inside a Navigation Component graph. On
 * resume it shows or hides the bottom navigation and picks a navigation-bar colour. It also offers
 * toolbar setup and thin wrappers over the NavController. It carries results between screens:
 * navigateWithResult puts a request code into the target's arguments, and the target's
 * navigateBackWithResult hands the outcome to the hosting NavigationContainer. Back on this
 * screen, an observer on the screen's back stack entry reads a "KEY_RESULT" bundle from its
 * savedStateHandle on each resume and calls onNavigationResult. This depends on navDestinationId
 * being known before setupNavigationResultHandling runs.
 */
package de.sellato.myposterapp.core.navigation

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.AppBarLayout
import de.sellato.myposterapp.core.BaseFragment
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.util.getColor
import de.sellato.myposterapp.core.util.extension.applyKeyboardInsetPadding
import de.sellato.myposterapp.core.util.extension.doOnEvent
import de.sellato.myposterapp.core.util.extension.navigateWithoutHistory
import de.sellato.myposterapp.core.util.extension.safeNavigate
import de.sellato.myposterapp.core.util.extension.setup
import de.sellato.myposterapp.core.view.NavigationContainer

abstract class NavigationFragment : BaseFragment() {
    /**
     * Destination id of the back stack entry that results are read from. 0 means unknown and turns
     * result handling off. It is set in onViewCreated and kept across recreation via
     * onSaveInstanceState.
     */
    private var navDestinationId: Int = 0

    /**
     * Null when the host activity is not a NavigationContainer, so calls made through it then do
     * nothing.
     */
    val navigationContainer get() = activity as? NavigationContainer

    val isInNavigationContainer get() = activity is NavigationContainer

    private val decorView get() = requireActivity().window.decorView

    open val showBottomNavigation: Boolean get() = true

    open val screenName: String get() = javaClass.name

    /**
     * Allows auto hide the bottom navigation, in case the keyboard would overlay the bottom navigation.
     */
    open val hideBottomNavigationWhenSoftInputIsVisible = true

    /**
     * Inflated in onCreateView without attaching it to container; the fragment manager adds the
     * view itself.
     */
    abstract val layoutRes: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before setupNavigationResultHandling, which returns early while
        // navDestinationId is still 0.
        saveNavDestinationId(savedInstanceState)
        setupNavigationResultHandling()
        setupInsetHandling(view)
    }

    override fun onResume() {
        super.onResume()
        // Bottom navigation and navigation-bar colour are only touched inside a
        // NavigationContainer.
        if (isInNavigationContainer) {
            navigationContainer?.toggleBottomNavigation(showBottomNavigation)
            activity?.window?.let {
                // Chosen by API level and showBottomNavigation. Below 27 it is black with the bar
                // and dark translucent without it. On 27–28 it is white with the bar, and without
                // it translucent dark or light by night mode. From 29 it is white or transparent.
                // For example, API 28 with the bar hidden and night mode off gives
                // system_bar_translucent_light.
                it.navigationBarColor = when {
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1 -> {
                        if (showBottomNavigation) {
                            Color.BLACK
                        } else {
                            getColor(requireContext(), R.color.system_bar_translucent_dark)
                        }
                    }
                    Build.VERSION.SDK_INT in Build.VERSION_CODES.O_MR1..(Build.VERSION_CODES.Q - 1) -> {
                        if (!showBottomNavigation) {
                            if (navigationContainer?.isNightModeEnabled == true) {
                                getColor(requireContext(), R.color.system_bar_translucent_dark)
                            } else {
                                getColor(requireContext(), R.color.system_bar_translucent_light)
                            }
                        } else {
                            Color.WHITE
                        }
                    }
                    else -> if (!showBottomNavigation) Color.TRANSPARENT else Color.WHITE
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A recreated fragment restores this id rather than reading currentDestination again,
        // which may by then point at another screen.
        outState.putInt(KEY_NAV_DESTINATION_ID, navDestinationId)
    }

    /**
     * The three hooks return false for "not handled"; onNavigateUpAction and onHomePressed are
     * consulted by the toolbar's up click.
     */
    open fun onBackPressed() = false

    open fun onHomePressed() = false

    open fun onNavigateUpAction() = false

    /**
     * Needs a created view, because the defaults call requireAppBarLayout. The toolbar default is
     * looked up inside whichever appBarLayout was passed or defaulted.
     */
    fun setupAppBarLayout(
        title: String? = null,
        subtitle: String? = null,
        showUpButton: Boolean = true,
        isDarkTheme: Boolean = true,
        appBarLayout: AppBarLayout = requireAppBarLayout(),
        toolbar: Toolbar = appBarLayout.findViewById(R.id.toolbar)
    ) {
        // Setup app bar and menu
        setHasOptionsMenu(true)
        setStatusBarTheme(isDarkTheme)
        val appCompatActivity = requireActivity() as AppCompatActivity
        toolbar.setup(appCompatActivity, showUpButton)
        // Setup up navigation button correctly
        if (showUpButton) {
            // Show a back icon if the current destination belongs to a navigation graph
            findNavController().currentDestination?.run {
                // A destination with a parent graph gets the back icon and custom click handling;
                // otherwise the navigation icon is left as toolbar.setup configured it.
                if (parent != null) {
                    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
                    toolbar.setNavigationOnClickListener {
                        // First the up action handles it, then the Fragment and then (else) the NavController
                        if (!onNavigateUpAction() && !onHomePressed()) {
                            findNavController().popBackStack()
                        }
                    }
                }
            }
        }
        appCompatActivity.supportActionBar?.title = title
        appCompatActivity.supportActionBar?.subtitle = subtitle
    }

    fun setStatusBarTheme(isDarkTheme: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Dark theme clears the light-status-bar flag (light icons), light theme sets it (dark
            // icons). The other visibility bits are kept by the and/or masking. Below API 23
            // nothing changes.
            decorView.systemUiVisibility = if (isDarkTheme) {
                decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            } else {
                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }

    /**
     * Throws if the view is not created, or if the layout has no view with that id, since the null
     * lookup cannot satisfy the non-null return type.
     */
    fun requireToolbar(): Toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)

    fun requireAppBarLayout(): AppBarLayout = requireView().findViewById<AppBarLayout>(R.id.appBarLayout)

    private fun addRequestCodeToBundle(bundle: Bundle, @IdRes requestCode: Int) {
        // Read back under the same key when a result bundle arrives in
        // setupNavigationResultHandling.
        bundle.putInt("KEY_REQUEST_CODE", requestCode)
    }

    fun navigate(
        @IdRes destinationId: Int,
        bundle: Bundle? = null,
        options: NavOptions? = null,
        sharedElements: Navigator.Extras? = null,
        excludeFromBackStack: Boolean = false
    ) {
        // Shared-element extras and options pass straight through to the safeNavigate extension.
        findNavController().safeNavigate(destinationId, bundle, options, sharedElements)
    }

    fun navigate( 
        directions: NavDirections, 
        options: NavOptions? = null,
        excludeFromBackStack: Boolean = false 
    ) {
        // Unpacks the directions into their action id and argument bundle and reuses the id-based
        // overload.
        navigate(directions.actionId, directions.arguments, options, excludeFromBackStack = excludeFromBackStack)
    }

    fun navigate(
        directions: NavDirections,
        sharedElements: Navigator.Extras,
        excludeFromBackStack: Boolean = false 
    ) {
        navigate(directions.actionId, directions.arguments, sharedElements = sharedElements, excludeFromBackStack = excludeFromBackStack)
    }

    fun navigateWithoutHistory(
        @IdRes destinationId: Int,
        inclusive: Boolean = false,
        excludeFromBackStack: Boolean = false 
    ) {
        findNavController().navigateWithoutHistory(destinationId, inclusive)
    }

    private fun getNavigationDestinationWithLabel(label: String): NavDestination {
        return findNavController().graph.first { it.label == label }
    }

    fun navigateWithResult(
        directions: NavDirections,
        @IdRes requestCode: Int,
        options: NavOptions? = null,
        excludeFromBackStack: Boolean = false 
    ) {
        // The directions' argument bundle is what the target receives, so the request code travels
        // to it among its arguments.
        val arguments = directions.arguments
        addRequestCodeToBundle(arguments, requestCode)
        navigate(directions.actionId, arguments, options, excludeFromBackStack = excludeFromBackStack)
    }

    fun navigateWithResult(
        @IdRes destinationId: Int,
        @IdRes requestCode: Int,
        bundle: Bundle? = null,
        options: NavOptions? = null,
        excludeFromBackStack: Boolean = false 
    ) {
        // A missing bundle is replaced by an empty one so the request code always has somewhere to
        // go.
        val arguments = bundle ?: Bundle()
        addRequestCodeToBundle(arguments, requestCode)
        navigate(destinationId, arguments, options, excludeFromBackStack = excludeFromBackStack)
    }

    fun navigateBackWithResult(
        resultCode: ResultCode = ResultCode.SUCCESS,
        data: Any? = null
    ) {
        // Without a request code there is nobody to answer, so the screen just pops; resultCode
        // and data are then dropped.
        val requestCode = getRequestCode()
        if (requestCode == null) {
            // Most basic fallback if fragment wasn't started with a requestCode
            findNavController().popBackStack()
        } else {
            navigationContainer?.navigateBackWithResult(requestCode, resultCode, data)
        }
    }

    /**
     * Overriding this method will not break the result handling,
     * even if super.onNavigationResult isn't called.
     */
    open fun onNavigationResult(requestCode: Int, resultCode: ResultCode, data: Any?) {}

    /**
     * Public entry that lets code outside the subclass deliver a result through the same
     * onNavigationResult hook.
     */
    fun dispatchNavigationResult(requestCode: Int, resultCode: ResultCode, data: Any?) {
        onNavigationResult(requestCode, resultCode, data)
    }

    fun withNavController(block: (navController: NavController) -> Unit) {
        val navController = findNavController()
        block(navController)
    }

    fun invalidateOptionsMenu() {
        requireActivity().invalidateOptionsMenu()
    }

    private fun saveNavDestinationId(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            // Remember the destination only when hosted in a NavigationContainer
            if (isInNavigationContainer) {
                // At view creation the current destination is this fragment's own; a null
                // destination leaves the id at 0.
                findNavController().currentDestination?.let { navDestination ->
                    navDestinationId = navDestination.id
                }
            }
        } else {
            // getInt yields 0 when the key is absent, which again disables result handling.
            navDestinationId = savedInstanceState.getInt(KEY_NAV_DESTINATION_ID)
        }
    }

    private fun setupNavigationResultHandling() {
        if (navDestinationId != 0) {
            // getBackStackEntry throws IllegalArgumentException when that destination is not on
            // the back stack; the screen then simply gets no results.
            val backStackEntry = try {
                findNavController().getBackStackEntry(navDestinationId)
            } catch (exception: IllegalArgumentException) {
                return
            }

            // Deliver results stored on the back stack entry when it resumes
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    // Checked on every resume of the entry. A request code falling back to -1, or
                    // a result code that is missing or not a ResultCode, skips delivery. Data is
                    // read only as a Parcelable.
                    backStackEntry.savedStateHandle.get<Bundle?>("KEY_RESULT")?.let { bundle ->
                        val requestCode = bundle.getInt("KEY_REQUEST_CODE", -1)
                        val resultCode = (bundle.getSerializable("KEY_RESULT_CODE") as? ResultCode)
                        val data = bundle.getParcelable<Parcelable?>("KEY_RESULT_DATA")
                        if (requestCode != -1 && resultCode != null) {
                            onNavigationResult(requestCode, resultCode, data)
                        }
                    }
                    // Called on every ON_RESUME, whether or not a result was found or delivered.
                    clearResult()
                }
            }
            // Observes the back stack entry rather than this fragment, so it sees the entry resume
            // when a screen above it is popped.
            backStackEntry.lifecycle.addObserver(observer)

            // Remove this observer when this fragment destroys
            viewLifecycleOwner.lifecycle.doOnEvent(Lifecycle.Event.ON_DESTROY) {
                backStackEntry.lifecycle.removeObserver(observer)
            }
        }
    }

    private fun setupInsetHandling(view: View) {
        // Only screens showing the bottom navigation get keyboard padding, applied to
        // R.id.scrollView when present, else the root view.
        if (showBottomNavigation) {
            // Apply the keyboard insets as padding to the scroll view, or to the root view if there is none
            val target = view.findViewById<View>(R.id.scrollView) ?: view
            target.applyKeyboardInsetPadding()
        }
    }

    companion object {
        private const val KEY_NAV_DESTINATION_ID = "KEY_NAV_DESTINATION_ID"
    }
}
