/*
 * Draws a horizontal checkout progress bar with one equal-width column per step. Each column holds
 * a numbered or checked circle above a translated label, and connector lines are drawn behind the
 * row between neighbouring circles. CheckoutProgressIndicator works out each step's state from its
 * position relative to the current step and passes it to CheckoutProgressStepCircle, which chooses
 * the icon and the number. Step colour reaches the icons and text through LocalContentColor rather
 * than through parameters.
 */
package de.sellato.myposterapp.feature.checkout.progressindicator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors
import de.sellato.myposterapp.core.ui.compose.toPx

@Composable
fun CheckoutProgressIndicator(
    steps: List<CheckoutStep>,
    step: CheckoutStep?,
    modifier: Modifier = Modifier
) {
    // indexOf returns -1 when step is null or not in steps, so all steps and lines then render
    // inactive and none counts as current.
    val stepIndex = steps.indexOf(step)
    val lineWidth = 1.dp.toPx()
    val stepSize = 24.dp
    val indicatorPadding = 8.dp
    // lines start beside the step circles, vertically centered on them
    val lineOffset = Offset(indicatorPadding.toPx(), (stepSize / 2).toPx())

    val activeElementColor = SellatoColors.GreenDark
    val inactiveElementColor = SellatoColors.GrayMedium
    // IntrinsicSize.Min height lets every column's fillMaxHeight match the tallest label, so the
    // columns line up.
    Row(
        modifier
            .height(IntrinsicSize.Min)
            .padding(indicatorPadding)
            .drawWithCache {
                onDrawBehind {
                    // Every column has weight 1, so the row splits into steps.size equal columns
                    // and each circle centre sits at an odd multiple of half a column. With three
                    // steps over 300px, pathWidth is 50 and the centres are at 50, 150 and 250.
                    val pathWidth = size.width / (steps.size * 2)

                    // Draws one line per gap between neighbouring steps, and nothing for zero or
                    // one step. With three steps, segment 0 spans 50 to 150 and segment 1 spans
                    // 150 to 250, each shortened by lineOffset.x at both ends.
                    repeat(steps.lastIndex) {
                        val elementStepIndex = it
                        // A segment is active when it ends at or before the current step. With
                        // stepIndex 2 both segments are green, and with stepIndex 1 only segment 0
                        // is.
                        val elementColor =
                            if (elementStepIndex <= stepIndex - 1) activeElementColor else inactiveElementColor
                        val elementStartOffset =
                            (elementStepIndex * 2) + 1
                        val elementEndOffset =
                            ((elementStepIndex + 1) * 2) + 1
                        drawLine(
                            elementColor,
                            Offset(
                                x = lineOffset.x + (pathWidth * elementStartOffset),
                                y = lineOffset.y
                            ),
                            Offset(x = (pathWidth * elementEndOffset) - lineOffset.x, y = lineOffset.y),
                            strokeWidth = lineWidth
                        )
                    }
                }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        steps.forEachIndexed { index, item ->
            val isActive = item == step
            val isCompleted = index < stepIndex
            val elementColor = if (isActive || isCompleted) activeElementColor else inactiveElementColor
            // The circle icon and the label text both take elementColor from LocalContentColor.
            CompositionLocalProvider(
                LocalContentColor provides elementColor
            ) {
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.spacedBy(0.5.du),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CheckoutProgressStepCircle(index, isActive, isCompleted, Modifier.size(stepSize))

                    // This when is used as an expression with no else, so it compiles only while
                    // it covers every CheckoutStep value. A new step therefore needs a translation
                    // key here.
                    val translationKey = when (steps[index]) {
                        CheckoutStep.PAYMENT_METHOD -> "checkout.progressIndicator.paymentMethod"
                        CheckoutStep.ADDRESS -> "checkout.progressIndicator.address"
                        CheckoutStep.PAYMENT -> "checkout.progressIndicator.payment"
                    }

                    Text(
                        text = LocalTranslations.current[translationKey],
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = if (isActive) MaterialTheme.typography.body2 else MaterialTheme.typography.body1
                    )
                }
            }
        }
    }
}

/**
 * An active step shows a filled circle with its one-based number in onPrimary colour. A completed
 * step shows a check with no number, and any other step shows an outlined circle with its number.
 * If both flags are set, active wins for the icon.
 */
@Composable
fun CheckoutProgressStepCircle(index: Int, isActive: Boolean, isCompleted: Boolean, modifier: Modifier) {
    Box(modifier, contentAlignment = Alignment.Center) {
        Icon(
            imageVector = when {
                isActive -> Icons.Filled.Circle
                isCompleted -> Icons.Filled.CheckCircle
                else -> Icons.Filled.RadioButtonUnchecked
            },
            contentDescription = null
        )

        if (!isCompleted) {
            Text(
                (index + 1).toString(),
                style = if (isActive) MaterialTheme.typography.caption.copy(color = MaterialTheme.colors.onPrimary)
                else MaterialTheme.typography.caption
            )
        }
    }
}
