@file:JvmName("ComposableSingletons\$CalendarConfiguratorFooterKt")

package de.sellato.myposterapp.feature.calendar.configurator

import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * Cache of lambdas, remembered across compositions.
 */
@JvmField
internal val lambda_1 = ComposableLambdaImpl(-2011127481, false,
    `ComposableSingletons$CalendarConfiguratorFooterKt$1`)
