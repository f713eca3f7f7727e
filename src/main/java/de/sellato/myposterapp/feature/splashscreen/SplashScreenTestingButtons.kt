/*
 * Supplies the label texts for the splash screen's testing buttons from string resources.
 */
package de.sellato.myposterapp.feature.splashscreen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.sellato.myposterapp.R

/**
 * As RowScope extensions, these can only be called where a RowScope receiver exists, such as a
 * Material button's content lambda.
 */
@Composable
internal fun RowScope.SplashScreenChangeBackendSystemButtonText() {
    Text(stringResource(id = R.string.splash_screen_change_backend_system_button))
}

@Composable
internal fun RowScope.SplashScreenChangeLocaleButtonText() {
    Text(stringResource(id = R.string.splash_screen_change_locale_button))
}
