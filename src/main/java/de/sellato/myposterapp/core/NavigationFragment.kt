/*
 * Serves as a base for screens in a navigation graph. It inflates layoutRes and adds keyboard
 * inset padding. On resume, when the host is a NavigationContainer, it tells the host whether to
 * show bottom navigation and picks a system navigation bar colour by API level. Every navigate and
 * navigateWithResult overload ends in the NavController's safeNavigate. Result passing stores a
 * request code in the destination's arguments; navigateBackWithResult later hands it to the
 * container, while dispatchNavigationResult forwards an incoming result to onNavigationResult.
 */
package de.sellato.myposterapp.core

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.AppBarLayout
import de.sellato.myposterapp.core.util.extension.applyKeyboardInsetPadding
import de.sellato.myposterapp.core.util.extension.getIntOrNull
import de.sellato.myposterapp.core.util.extension.navigateWithoutHistory
import de.sellato.myposterapp.core.util.extension.safeNavigate
import de.sellato.myposterapp.core.util.extension.setup
import de.sellato.myposterapp.core.util.getColor
import de.sellato.myposterapp.core.view.NavigationContainer

abstract class NavigationFragment : BaseFragment() {

    companion object {
        /**
         * Argument key for the request code that navigateWithResult adds; its presence decides how
         * navigateBackWithResult returns.
         */
        private const val KEY_REQUEST_CODE = "KEY_REQUEST_CODE"
    }

    enum class ResultCode {
        SUCCESS,
        CANCEL
    }

    abstract val layoutRes: Int

    open val showBottomNavigation = true

    open val hideBottomNavigationWhenSoftInputIsVisible = true

    /**
     * Null when the fragment has no arguments; otherwise it is whatever getIntOrNull reads under
     * the request code key.
     */
    private val requestCode get() = arguments?.getIntOrNull(KEY_REQUEST_CODE)

    private val decorView: View get() = requireActivity().window.decorView

    /**
     * Null when the hosting activity is not a NavigationContainer, so every safe call made through
     * it then does nothing.
     */
    val navigationContainer get() = activity as? NavigationContainer

    val isInNavigationContainer get() = activity is NavigationContainer

    open val screenName
        get() = javaClass.name

    open fun onBackPressed() = false

    open fun onHomePressed() = false

    /**
     * Consulted first by the toolbar's up arrow; returning true skips both onHomePressed and the
     * default popBackStack.
     */
    open fun onNavigateUpAction() = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupInsetHandling(view)
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        // Only screens hosted by a NavigationContainer change the bottom navigation or the
        // navigation bar colour.
        if (isInNavigationContainer) {
            navigationContainer?.toggleBottomNavigation(showBottomNavigation)
            // Below API 27 the bar is black with bottom navigation, otherwise translucent dark.
            // API 27 and 28 use white, or a translucent colour chosen by night mode. API 29 and
            // later use white or fully transparent.
            activity?.window?.navigationBarColor = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                if (showBottomNavigation) Color.BLACK else getColor(requireContext(), R.color.system_bar_translucent_dark)
            } else if (Build.VERSION_CODES.O_MR1 <= Build.VERSION.SDK_INT && Build.VERSION_CODES.Q > Build.VERSION.SDK_INT) {
                if (showBottomNavigation) Color.WHITE else if (navigationContainer?.isNightModeEnabled == true) getColor(requireContext(), R.color.system_bar_translucent_dark) else getColor(requireContext(), R.color.system_bar_translucent_light)
            } else {
                if (showBottomNavigation) Color.WHITE else Color.TRANSPARENT
            }
        }
    }

    fun setupAppBarLayout(
        title: String? = null,
        subtitle: String? = null,
        showUpButton: Boolean = true,
        darkStatusBar: Boolean = true,
        appBarLayout: AppBarLayout = requireAppBarLayout(),
        toolbar: Toolbar = appBarLayout.findViewById(R.id.toolbar)
    ) {
        // Needed so menu callbacks for the toolbar reach this fragment.
        setHasOptionsMenu(true)
        setStatusBarTheme(darkStatusBar)
        // The cast throws if the host is not an AppCompatActivity, which is required for
        // supportActionBar below.
        val activity = requireActivity() as AppCompatActivity
        toolbar.setup(activity, showUpButton)
        if (showUpButton) {
            val destination = findNavController().currentDestination

            // The back arrow is set only when the current destination has a parent graph; a null
            // current destination also skips it.
            if (destination?.parent != null) {
                toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
                toolbar.setNavigationOnClickListener {
                    // if not handled, navigate up
                    if (!onNavigateUpAction() && !onHomePressed()) {
                        findNavController().popBackStack()
                    }
                }
            }
        }
        // With no support action bar both assignments do nothing; a null title or subtitle is set
        // as given.
        activity.supportActionBar?.title = title
        activity.supportActionBar?.subtitle = subtitle
    }

    fun setStatusBarTheme(darkStatusBar: Boolean) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so older versions keep the existing
        // status bar look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkStatusBar) {
                // Clearing the flag gives light icons for a dark bar, and setting it gives dark
                // icons; the bitwise and/or keeps every other visibility flag.
                decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            } else {
                decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }

    /**
     * requireView throws before the view exists or after it is destroyed, and a layout without
     * R.id.appBarLayout fails at this non-null return.
     */
    fun requireAppBarLayout(): AppBarLayout = requireView().findViewById(R.id.appBarLayout)

    fun requireToolbar(): Toolbar = requireView().findViewById(R.id.toolbar)

    private fun addRequestCodeToBundle(bundle: Bundle, requestCode: Int) {
        bundle.putInt(KEY_REQUEST_CODE, requestCode)
    }

    open fun onNavigationResult(requestCode: Int, resultCode: ResultCode, result: Any?) {}

    fun navigate(
        @IdRes destinationId: Int,
        args: Bundle? = null,
        navOptions: NavOptions? = null,
        navigatorExtras: Navigator.Extras? = null,
        asRoot: Boolean = false
    ) {
        // Each navigate and navigateWithResult overload reaches this call.
        findNavController().safeNavigate(destinationId, args, navOptions, navigatorExtras)
    }

    fun navigate(
        directions: NavDirections,
        navOptions: NavOptions? = null,
        asRoot: Boolean = false
    ) {
        // Unpacks the generated directions into their action id and argument bundle.
        navigate(
            directions.actionId,
            directions.arguments,
            navOptions,
            null,
            asRoot
        )
    }

    fun navigate(
        directions: NavDirections,
        navigatorExtras: Navigator.Extras,
        asRoot: Boolean = false
    ) {
        navigate(
            directions.actionId,
            directions.arguments,
            null,
            navigatorExtras,
            asRoot
        )
    }

    fun navigateWithoutHistory(
        @IdRes destinationId: Int,
        includeCurrentFragment: Boolean = false,
        asRoot: Boolean = false
    ) {
        findNavController().navigateWithoutHistory(destinationId, includeCurrentFragment)
    }

    fun navigateWithResult(
        directions: NavDirections,
        requestCode: Int,
        navOptions: NavOptions? = null,
        asRoot: Boolean = false
    ) {
        // The request code is written into the bundle taken from directions before navigating with
        // its action id.
        val args = directions.arguments
        addRequestCodeToBundle(args, requestCode)
        navigate(directions.actionId, args, navOptions, null, asRoot)
    }

    fun navigateWithResult(
        @IdRes destinationId: Int,
        requestCode: Int,
        args: Bundle? = null,
        navOptions: NavOptions? = null,
        asRoot: Boolean = false
    ) {
        // With null args a new bundle carries the request code to the destination.
        val navArgs = args ?: Bundle()
        addRequestCodeToBundle(navArgs, requestCode)

        navigate(destinationId, navArgs, navOptions, null, asRoot)
    }

    private fun getNavigationDestinationWithLabel(label: String): NavDestination = findNavController().graph.first {
        it.label == label
    }

    fun navigateBackWithResult(resultCode: ResultCode = ResultCode.SUCCESS, result: Any? = null) {
        // Read once into a local because requestCode is a getter, so the null check smart-casts
        // the local.
        val navRequestCode = requestCode
        // A screen not opened for a result just pops its own entry, and resultCode and result are
        // dropped.
        if (navRequestCode == null) {
            findNavController().popBackStack()
        } else {
            // With a request code the container takes over the return; if the host is not a
            // NavigationContainer nothing happens and this screen stays.
            navigationContainer?.navigateBackWithResult(navRequestCode, resultCode, result)
        }
    }

    /**
     * Delivers a result to this fragment by forwarding all three values unchanged to the
     * overridable hook.
     */
    fun dispatchNavigationResult(requestCode: Int, resultCode: ResultCode, result: Any?) {
        onNavigationResult(requestCode, resultCode, result)
    }

    /**
     * Runs block with the NavController as receiver, for example withNavController {
     * popBackStack() }.
     */
    fun withNavController(block: NavController.() -> Unit) {
        findNavController().block()
    }

    @CallSuper
    fun invalidateOptionsMenu() {
        // Asks the activity to rebuild its options menu, so the menu creation and preparation
        // callbacks run again.
        requireActivity().invalidateOptionsMenu()
    }

    private fun setupInsetHandling(view: View) {
        // Only screens that show bottom navigation get keyboard inset padding; it goes on
        // R.id.scrollView when present, otherwise on the root view.
        if (showBottomNavigation) {
            val viewToPad = view.findViewById<View>(R.id.scrollView) ?: view
            viewToPad.applyKeyboardInsetPadding()
        }
    }
}
