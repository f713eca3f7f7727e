/*
 * Collects the store's state and renders it through SplashScreenContent inside SellatoTheme. The
 * caller's retry, backend-switch and locale callbacks pass straight through, while the window size
 * class is computed from the activity and provided to the content.
 */
package de.sellato.myposterapp.feature.splashscreen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.sellato.myposterapp.core.ui.compose.components.SellatoTheme
import de.sellato.myposterapp.core.ui.compose.LocalWindowSizeClass
import de.sellato.myposterapp.core.ui.compose.calculateWindowSizeClass
import java.util.Locale

@Composable
fun SplashScreen(
    activity: FragmentActivity,
    store: SplashScreenStore,
    onRetryButtonClick: () -> Unit,
    onChangeBackendSystemButtonClick: () -> Unit,
    onSelectLocale: (Locale) -> Unit
) {
    // Collection follows the composition's lifecycle, and each new state emitted by the store
    // triggers recomposition.
    val state by store.state.collectAsStateWithLifecycle()

    // Fixed to false, so the splash screen always uses the light theme.
    val darkTheme = false

    SellatoTheme(
        darkTheme
    ) {
        val wsc = calculateWindowSizeClass(activity)
        // Descendants of SplashScreenContent read this value through LocalWindowSizeClass.
        CompositionLocalProvider(LocalWindowSizeClass provides wsc) {
            SplashScreenContent(
                state,
                onRetryButtonClick,
                onChangeBackendSystemButtonClick,
                onSelectLocale
            )
        }
    }
}
