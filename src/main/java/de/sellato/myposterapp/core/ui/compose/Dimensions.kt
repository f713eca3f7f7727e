/*
 * Density-aware unit conversions read from LocalDensity, plus a du unit where one du equals 8 dp.
 */
package de.sellato.myposterapp.core.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

@Composable
fun Int.toDp() = with(LocalDensity.current) { toDp() }

@Composable
fun Float.toDp() = with(LocalDensity.current) { toDp() }

@Composable
fun Dp.toPx() = with(LocalDensity.current) { toPx() }

@Composable
fun TextUnit.toDp() = with(LocalDensity.current) { toDp() }

/**
 * For example, 1.5.du gives 12.dp.
 */
val Double.du: Dp
    get() = (this * 8).dp

/**
 * Both JVM names let Java callers reach the du getter without clashing with each other.
 */
@JvmName("duOf")
fun getDu(value: Double): Dp = value.du

@JvmName("duOfReceiver")
fun Double.getDu(): Dp = du

@Composable
fun Dp.roundToPx() = with(LocalDensity.current) { roundToPx() }
