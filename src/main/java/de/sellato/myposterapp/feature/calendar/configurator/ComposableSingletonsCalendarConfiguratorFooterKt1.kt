/*
 * Supplies the text content of the calendar preview button, looked up through the translations
 * provided by LocalTranslations.
 */
package de.sellato.myposterapp.feature.calendar.configurator

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import kotlin.jvm.functions.Function3

/**
 * Label of the calendar preview button.
 */
internal object `ComposableSingletons$CalendarConfiguratorFooterKt$1` : Function3<RowScope, Composer,
    Int, Unit> {
  override fun invoke(scope: RowScope, composer: Composer, intValue: Int) {
    // Text is emitted unless both the bit test on intValue passes and the composer is skipping. In
    // that case the group is skipped and the previous output is kept.
    if (intValue and 0b1010001 != 0b10000 || !composer.skipping)
        Text(
        text =
            composer.consume(
                LocalTranslations)
                .get("configurator.calendar.previewButton")
    ) else
        composer.skipToGroupEnd()
  }
}
