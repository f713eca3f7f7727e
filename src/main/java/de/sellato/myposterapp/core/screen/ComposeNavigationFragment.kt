/*
 * Navigation screens whose whole view is one ComposeView. onCreateView wraps the subclass's
 * CreateContent in the app theme and the screen composition locals, which are fed by the services
 * injected here and those inherited. onViewCreated then applies the status bar style chosen by
 * hasLightStatusBar.
 */
package de.sellato.myposterapp.core.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.ui.compose.ScreenCompositionLocalProvider
import de.sellato.myposterapp.core.ui.compose.components.SellatoTheme
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.datetime.DateFormatUtil
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import javax.inject.Inject

/**
 * A navigation screen whose whole UI is one ComposeView. Subclasses supply CreateContent, which
 * runs inside the theme and the screen composition locals.
 */
abstract class ComposeNavigationFragment : Hilt_ComposeNavigationFragment() {
    @Inject
    lateinit var dateFormatUtil: DateFormatUtil

    @Inject
    lateinit var imagePaths: ImagePaths

    @Inject
    lateinit var imageStorage: ImageStorage

    @Inject
    lateinit var priceFormatter: PriceFormatter

    @Inject
    lateinit var netUtils: NetUtils

    /**
     * 0 is not a valid resource ID. The view comes from onCreateView, not from a layout resource.
     */
    override val layoutRes: Int = 0

    open val hasLightStatusBar: Boolean = false

    @Composable
    abstract fun CreateContent()

    /**
     * requireContext() goes through Hilt_ComposeNavigationFragment.getContext(), so the
     * ComposeView is built on the Hilt context wrapper.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the lifecycle of the fragment's view is destroyed, rather
        // than when the view leaves the window.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            SellatoTheme {
                // requireActivity() is read while composing and would throw if composition ran
                // while the fragment is detached. bottomNavigationInset comes from the superclass.
                ScreenCompositionLocalProvider(
                    activity = requireActivity(),
                    translations = translations,
                    dateFormatUtil = dateFormatUtil,
                    imagePaths = imagePaths,
                    imageStorage = imageStorage,
                    priceFormatter = priceFormatter,
                    netUtils = netUtils,
                    bottomNavigationInset = bottomNavigationInset,
                ) {
                    CreateContent()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBarTheme(hasLightStatusBar)
    }
}
