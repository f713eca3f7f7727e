/*
 * Base for frameless Compose dialogs. onCreate removes the dialog frame, and onCreateView builds a
 * ComposeView that renders Screen. Screen wraps the subclass's CreateContent in SellatoTheme and
 * ScreenCompositionLocalProvider, which receives the Hilt-injected helpers and the activity. The
 * composition is tied to the fragment's own lifecycle. onStop calls toggleKeyboard with false each
 * time the dialog stops.
 */
package de.sellato.myposterapp.core.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import de.sellato.myposterapp.core.ui.compose.components.SellatoTheme
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.screen.util.toggleKeyboard
import de.sellato.myposterapp.core.ui.compose.ScreenCompositionLocalProvider
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.datetime.DateFormatUtil
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class BaseComposeDialogFragment : Hilt_BaseComposeDialogFragment() {
    /**
     * Lateinit, so any read before Hilt injects it throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var translations: Translations

    @Inject
    lateinit var initialDataManager: InitialDataManager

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

    @Composable
    private fun Screen() {
        SellatoTheme(false) {
            val activity = requireActivity()

            val currentTranslations = translations
            val currentDateFormatUtil = dateFormatUtil
            val currentImagePaths = imagePaths
            val currentImageStorage = imageStorage
            val currentPriceFormatter = priceFormatter
            val currentNetUtils = netUtils
            // Remembered across recompositions. Nothing keeps the mutable flow, so the value
            // provided stays 0.
            val reloadTrigger = remember { MutableStateFlow(0).asStateFlow() }

            ScreenCompositionLocalProvider(
                activity = activity,
                translations = currentTranslations,
                dateFormatUtil = currentDateFormatUtil,
                imagePaths = currentImagePaths,
                imageStorage = currentImageStorage,
                priceFormatter = currentPriceFormatter,
                netUtils = currentNetUtils,
                bottomNavigationInset = reloadTrigger,
            ) {
                CreateContent()
            }
        }
    }

    @Composable
    abstract fun CreateContent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before the dialog is built, so the style applies to it. Theme 0 leaves
        // the theme to DialogFragment's default choice for the style.
        setStyle(
            STYLE_NO_FRAME,
            0,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes when the fragment's lifecycle is destroyed, not its view's. The composition
            // can therefore outlive a destroyed view until the fragment itself is destroyed.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(this@BaseComposeDialogFragment),
            )

            setContent {
                Screen()
            }
        }
    }

    override fun onStop() {
        super.onStop()

        // Runs after super.onStop on every stop, whether the dialog is dismissed or the app goes
        // to the background.
        toggleKeyboard(false)
    }
}
