/*
 * Renders a splash-screen testing panel: a heading, an optional loading-error message, two stacked
 * buttons and a collapsible row of locale buttons. The first button forwards to the caller's
 * onClick. The second only flips a local saveable flag, which animates the locale row in or out.
 * Each locale button reports its Locale through onSelectLocale, and what happens after a choice is
 * left to the caller.
 */
package de.sellato.myposterapp.feature.splashscreen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText
import de.sellato.myposterapp.core.ui.compose.components.SellatoSelectableButton
import de.sellato.myposterapp.core.ui.compose.components.SellatoTertiaryButton

import java.util.Locale

/**
 * onClick is used only by the "Change backend system" button.
 */
@Composable
fun SplashScreenTestingSection(
    error: SplashScreenError,
    locales: List<Locale>,
    modifier: Modifier,
    onClick: () -> Unit,
    onSelectLocale: (locale: Locale) -> Unit
) = Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
    CapitalizedText(
        stringResource(id = R.string.splash_screen_testing),
        style = MaterialTheme.typography.h2,
        textAlign = TextAlign.Center
    )

    // A message appears only for LoadingError with a non-null message; every other error, and a
    // null message, shows nothing here.
    when (error) {
        is SplashScreenError.LoadingError ->
            error.message?.let { message ->
                Text(
                    stringResource(id = R.string.splash_screen_testing_error_message, message),
                    modifier = Modifier.padding(top = 8.dp, start = 56.dp, end = 56.dp),
                    style = MaterialTheme.typography.body1,
                    textAlign = TextAlign.Center
                )
            }
        else -> null
    }

    // rememberSaveable keeps the expanded flag across configuration changes, so the locale row
    // stays open after a screen rotation.
    var localeSelectionExpanded by rememberSaveable { mutableStateOf(false) }

    // IntrinsicSize.Max sizes this column to its widest child, and fillMaxWidth on each button
    // then stretches both buttons to that width so they line up.
    Column(
        modifier = Modifier
            .width(IntrinsicSize.Max)
            .padding(top = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        SellatoTertiaryButton(
            modifier = Modifier.fillMaxWidth(1f),
            onClick = onClick
        ) {
            SplashScreenChangeBackendSystemButtonText()
        }

        // This button only toggles the row's visibility; it does not select or reset a locale.
        SellatoTertiaryButton(
            modifier = Modifier.fillMaxWidth(1f),
            onClick = {
                localeSelectionExpanded = !localeSelectionExpanded
            }
        ) {
            SplashScreenChangeLocaleButtonText()
        }
    }

    AnimatedVisibility(visible = localeSelectionExpanded) {
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Each Locale is its own key, so the list must hold no duplicate locales, because lazy
            // layouts reject repeated keys.
            items(locales, key = { it }) { locale ->
                SellatoSelectableButton(
                    selected = false,
                    onClick = { onSelectLocale(locale) }
                ) {
                    // The label is Locale.toString(), e.g. "de_DE", rather than a display name.
                    Text(locale.toString())
                }
            }
        }
    }
}
