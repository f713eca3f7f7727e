/*
 * Draws the calendar configurator footer as a Compose content lambda. It shows a test-tagged
 * add-to-cart button driven by the given button state, then an outlined preview button. Each
 * button is wired to a click callback passed in at construction. When the composer reports nothing
 * changed, it skips the whole group.
 */
package de.sellato.myposterapp.feature.calendar.configurator

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import de.sellato.myposterapp.canvas.compose.CanvasConfiguratorAddToCartButton
import de.sellato.myposterapp.canvas.compose.topbar.CanvasAddToCartButtonStateImpl
import de.sellato.myposterapp.core.ui.compose.components.OutlinedSellatoPrimaryButton_crxAeM0

class CalendarConfiguratorFooterContent(
    private val addToCartButtonState: CanvasAddToCartButtonStateImpl,
    private val onAddToCartButtonClick: () -> Unit,
    private val onPreviewButtonClick: () -> Unit,
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(
        columnScope: ColumnScope,
        composer: Composer,
        changed: Int
    ) {
        // Nothing changed and recomposition may be skipped
        if ((changed and 0x51) == 16 && composer.skipping) {
            // The group's earlier output is reused, so neither button call runs on this pass.
            composer.skipToGroupEnd()
        } else {
            // Tests can find the add-to-cart button by this tag, so renaming the string breaks
            // those lookups.
            val modifier = Modifier.testTag("PRIMARY_CTA_BUTTON")
            CanvasConfiguratorAddToCartButton(
                    addToCartButtonState,
                    onAddToCartButtonClick,
                    modifier,
                    composer,
                    384,
                    0
            )

            // The button's label is a prebuilt singleton lambda; the preview callback is the only
            // argument this object supplies.
            OutlinedSellatoPrimaryButton_crxAeM0(
                    onPreviewButtonClick,
                    null,
                    0L,
                    0.0F,
                    false,
                    null,
                    false,
                    `ComposableSingletons$CalendarConfiguratorFooterKt`.lambda_1,
                    composer,
                    12582912,
                    126
            )
        }
    }
}
