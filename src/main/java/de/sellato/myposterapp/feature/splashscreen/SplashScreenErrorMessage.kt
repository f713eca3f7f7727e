/*
 * Renders the splash-screen error view as a centered column with a headline or spacer, an info
 * text, a button and, in test environments, a testing section. The error's subclass picks the
 * headline, info text and button label. The button always calls onRetryClicked. The locales,
 * onChangeBackendSystem and onChangeLocale parameters are only passed on to the testing section.
 */
package de.sellato.myposterapp.feature.splashscreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.isTestEnvironment
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText
import de.sellato.myposterapp.core.ui.compose.components.SellatoTertiaryButton
import java.util.Locale

@Composable
internal fun SplashScreenErrorMessage(
    error: SplashScreenError,
    locales: List<Locale>,
    onRetryClicked: () -> Unit,
    onChangeBackendSystem: () -> Unit,
    onChangeLocale: (Locale) -> Unit
) {
    Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        // Loading errors get a capitalized headline padded 80 dp from the top, while kill switches
        // get an 80 dp spacer, so the info text starts at least 80 dp down in both cases.
        if (error is SplashScreenError.LoadingError) {
            CapitalizedText(
                stringResource(id = R.string.error_headline),
                modifier = Modifier.padding(start = 56.dp, top = 80.dp, end = 56.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h2
            )
        } else if (error is SplashScreenError.KillSwitch) Spacer(Modifier.size(80.dp))

        // These are declared without values, so the compiler checks that each branch below assigns
        // both before use.
        val info: String
        val buttonText: String

        // The else branch relies on KillSwitch being the only other subclass of the sealed class;
        // any further subclass would make the cast throw.
        if (error is SplashScreenError.LoadingError) {
            info = stringResource(id = R.string.loading_error_info)
            buttonText = stringResource(id = R.string.loading_error_button)
        } else {
            // A kill switch may carry its own message; fall back to the default text when it is missing or empty
            info = (error as SplashScreenError.KillSwitch).message?.takeIf(String::isNotEmpty)
                ?: stringResource(id = R.string.killswitch_info)
            buttonText = stringResource(id = R.string.killswitch_button)
        }

        // For example, KillSwitch("Update required") shows that text, while KillSwitch(null) or
        // KillSwitch("") shows the killswitch_info resource.
        Text(
            info,
            modifier = Modifier.padding(start = 56.dp, top = 8.dp, end = 56.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )

        // Both error kinds call the same retry callback; only the label differs.
        SellatoTertiaryButton(onClick = onRetryClicked, modifier = Modifier.padding(top = 32.dp, bottom = 24.dp)) {
            Text(buttonText)
        }

        // Outside test environments, the locale list and the backend and locale callbacks are
        // never used.
        if (isTestEnvironment()) {
            SplashScreenTestingSection(
                error = error,
                locales = locales,
                modifier = Modifier.padding(top = 56.dp),
                onClick = onChangeBackendSystem,
                onSelectLocale = onChangeLocale
            )
        }
    }
}
