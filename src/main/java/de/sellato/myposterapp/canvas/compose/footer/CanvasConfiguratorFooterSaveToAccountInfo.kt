/*
 * Shows how long ago something was saved to the account, as a relative text above a fixed success
 * caption. formatLastSavedTimestamp turns the gap between the clock and the saved timestamp into
 * translated text. The composable keeps that text in remembered state and rebuilds it when the
 * timestamp or product type changes. A timer recomputes it so the minute count advances while the
 * footer stays on screen.
 */
package de.sellato.myposterapp.canvas.compose.footer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.MediumEmphasis
import de.sellato.myposterapp.core.util.Translations
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Wait between recomputations, so the shown minute count can trail the real age by up to this
 * long.
 */
val RefreshInterval = 30.seconds

fun formatLastSavedTimestamp(translations: Translations, timestamp: Long, productType: String): String {
    val now = System.currentTimeMillis()
    // Any gap under 60000 ms uses the seconds text, including a negative gap from a timestamp
    // ahead of the clock.
    return if (now - timestamp < TimeUnit.MINUTES.toMillis(1)) {
        translations.get("configurator.$productType.saveTextSeconds")
    } else {
        // Truncates toward zero: a gap of 119000 ms gives 1, which selects the plural form and
        // replaces [NUMBER] with "1".
        val minutes = TimeUnit.MILLISECONDS.toMinutes(now - timestamp)
        val savedMinutes = translations.quantityString(minutes.toInt(), "configurator.$productType.saveTextMinutes")
        savedMinutes.replace("[NUMBER]", minutes.toString())
    }
}

@Composable
fun CanvasConfiguratorFooterSaveToAccountInfo(saveToAccountTimestamp: Long, productType: String) {
    val translations = LocalTranslations.current
    // Keyed on both arguments so a new timestamp rebuilds the text at once instead of waiting for
    // the next refresh.
    val saveToAccountText = remember(saveToAccountTimestamp, productType) {
        mutableStateOf(formatLastSavedTimestamp(translations, saveToAccountTimestamp, productType))
    }

    Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        MediumEmphasis {
            Text(
                saveToAccountText.value,
                style = MaterialTheme.typography.body1,
                textAlign = TextAlign.Center
            )
            Text(
                LocalTranslations.current.get("configurator.$productType.saveInfoSuccess"),
                style = MaterialTheme.typography.caption,
                textAlign = TextAlign.Center
            )
        }
    }

    // Periodically refresh the relative "last saved" text while shown
    LaunchedEffect(saveToAccountTimestamp, productType) {
        while (isActive) {
            // Delaying first avoids repeating the formatting that remember just did; changing
            // either key cancels this loop and starts a new one.
            delay(RefreshInterval)
            saveToAccountText.value = formatLastSavedTimestamp(translations, saveToAccountTimestamp, productType)
        }
    }
}
