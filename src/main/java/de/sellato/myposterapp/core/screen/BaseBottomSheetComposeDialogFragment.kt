/*
 * Hosts a Compose screen inside a bottom-sheet dialog fragment. onCreateView builds a ComposeView
 * that renders Screen, and Screen wraps the subclass's CreateContent in SellatoTheme and
 * ScreenCompositionLocalProvider. The Hilt-injected helpers, translations and the activity all go
 * to that provider, so content reads them from composition locals instead of from the fragment.
 * Subclasses supply only CreateContent. Composition reads every field, so all of them must be
 * injected before onCreateView runs.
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
import de.sellato.myposterapp.core.ui.compose.ScreenCompositionLocalProvider
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.datetime.DateFormatUtil
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class BaseBottomSheetComposeDialogFragment :
    Hilt_BaseBottomSheetComposeDialogFragment() {
    /**
     * Lateinit, so reading it before Hilt injects it throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var imagePaths: ImagePaths

    @Inject
    lateinit var imageStorage: ImageStorage

    @Inject
    lateinit var dateFormatUtil: DateFormatUtil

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
            // Remembered so recompositions reuse one flow. Only the read-only view is kept and
            // nothing else holds the mutable flow, so its value stays 0 for the life of the
            // composition.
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

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal to the view tree's lifecycle owner. The composition ends when the
            // fragment's view is destroyed, and a recreated view starts a fresh composition.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )

            setContent {
                Screen()
            }
        }
    }
}
