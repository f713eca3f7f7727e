/*
 * Shows a live countdown to an end date as boxes for days, hours, minutes and seconds, separated
 * by colons, and shows nothing once the date has passed. ShopTeaserCountdown keeps the current
 * time in remembered state. A LaunchedEffect keyed on that time waits one interval and then stores
 * a fresh time, which recomposes the countdown and relaunches the effect, so it ticks once per
 * interval. Each box is drawn by ShopTeaserCountdownElement, which shows the leading digits of the
 * formatted text as VerticalCounter items and the rest as plain text.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.VerticalCounter
import de.sellato.myposterapp.core.util.Translations
import kotlinx.coroutines.delay
import java.util.Date
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Delay between ticks; each tick reads the system clock again instead of adding this interval, so
 * a late delay does not build up drift.
 */
val SHOP_TEASER_COUNTDOWN_UPDATE_INTERVAL = 1.toDuration(DurationUnit.SECONDS)

/**
 * Anchored at the start, so only a leading run of digits is matched; any digits later in the text
 * stay in the plain suffix.
 */
private val numberRegex = "^[0-9]+".toRegex()

@Composable
fun ShopTeaserCountdown(textColor: Color, backgroundColor: Color, endDate: Date, modifier: Modifier) {
    var currentTime by remember { mutableLongStateOf(System.currentTimeMillis()) }
    val timeLeft = (endDate.time - currentTime).toDuration(DurationUnit.MILLISECONDS)
    // A negative remainder means the end date is past; returning here also skips the
    // LaunchedEffect below, so no further tick is scheduled.
    if (timeLeft.inWholeMilliseconds < 0) {
        return
    }

    Row(
        modifier = Modifier.height(IntrinsicSize.Min).then(modifier),
        horizontalArrangement = Arrangement.spacedBy(0.75.du),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Days are not wrapped, while the other units keep only the remainder within the next
        // larger unit: 90,061,000 ms gives 1 day, 25 % 24 = 1 hour, 1501 % 60 = 1 minute and 90061
        // % 60 = 1 second.
        val days = timeLeft.inWholeDays
        val hours = timeLeft.inWholeHours % 24
        val minutes = timeLeft.inWholeMinutes % 60
        val seconds = timeLeft.inWholeSeconds % 60

        val translations = LocalTranslations.current

        ShopTeaserCountdownElement(
            text = Translations.format(translations.get("countdown.daysShort"), arrayOf("VALUE"), arrayOf(days)),
            textColor = textColor,
            backgroundColor = backgroundColor,
        )

        ShopTeaserCountdownDivider()

        ShopTeaserCountdownElement(
            text = Translations.format(translations.get("countdown.hoursShort"), arrayOf("VALUE"), arrayOf(hours)),
            textColor = textColor,
            backgroundColor = backgroundColor,
        )

        ShopTeaserCountdownDivider()

        ShopTeaserCountdownElement(
            text = Translations.format(translations.get("countdown.minutesShort"), arrayOf("VALUE"), arrayOf(minutes)),
            textColor = textColor,
            backgroundColor = backgroundColor,
        )

        ShopTeaserCountdownDivider()

        // Padding to two digits keeps the seconds box at two counters, so a leading value of 5 is
        // drawn as 0 and 5.
        ShopTeaserCountdownElement(
            text = Translations.format(translations.get("countdown.secondsShort"), arrayOf("VALUE"), arrayOf(seconds)),
            paddedLength = 2,
            textColor = textColor,
            backgroundColor = backgroundColor,
        )
    }

    // Keying on currentTime cancels and restarts this effect after every update, which makes it
    // loop.
    LaunchedEffect(currentTime) {
        delay(SHOP_TEASER_COUNTDOWN_UPDATE_INTERVAL)
        currentTime = System.currentTimeMillis()
    }
}

@Composable
fun ShopTeaserCountdownDivider() {
    Text(text = ":", style = MaterialTheme.typography.h5)
}

@Composable
fun ShopTeaserCountdownElement(text: String, textColor: Color, backgroundColor: Color, paddedLength: Int = 1) {
    Row(
        modifier = Modifier
            .background(backgroundColor, MaterialTheme.shapes.small)
            .padding(horizontal = 8.dp)
            .animateContentSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ProvideTextStyle(MaterialTheme.typography.h5.copy(color = textColor)) {
            // Leading digits are shown as animated counters, the remaining suffix as plain text
            val match = numberRegex.find(text)?.value ?: ""

            // Each digit gets its own counter; padStart only adds zeros and never shortens, and
            // with no leading digits the empty match still yields paddedLength zero counters.
            match.padStart(paddedLength, '0').forEachIndexed { _, char ->
                VerticalCounter(
                    count = char.toString().toInt(),
                    modifier = Modifier.padding(vertical = 0.5.du),
                )
            }

            // The suffix is whatever follows the matched digits, or the whole text when nothing
            // matched.
            Text(text.substring(startIndex = match.length))
        }
    }
}
