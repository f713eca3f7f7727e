/*
 * Declares composition locals for screen-wide helpers and one composable that binds them all for a
 * content tree. None of the locals has a default: reading one outside
 * ScreenCompositionLocalProvider calls error and throws IllegalStateException, so a screen must be
 * wrapped before it reads any helper.
 */
package de.sellato.myposterapp.core.ui.compose

import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.fragment.app.FragmentActivity
import androidx.window.core.layout.WindowSizeClass

import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.datetime.DateFormatUtil
import de.sellato.myposterapp.core.util.image.file.ImagePaths

import kotlinx.coroutines.flow.StateFlow

/**
 * Uses compositionLocalOf, so when the provided size class changes, only the composables that read
 * it recompose.
 */
val LocalWindowSizeClass = compositionLocalOf<WindowSizeClass> {
    error("No window size class found")
}

val LocalTranslations =
    compositionLocalOf<Translations> { error("No translations found") }

val LocalDateFormatUtil =
    compositionLocalOf<DateFormatUtil> { error("No date format util found") }

val LocalImagePaths =
    compositionLocalOf<ImagePaths> { error("No image storage found") }

val LocalImageStorage =
    compositionLocalOf<ImageStorage> { error("No image storage found") }

val LocalPriceFormatter =
    compositionLocalOf<PriceFormatter> { error("No price formatter found") }

/**
 * Every helper local follows the same pattern: a missing provider fails at once instead of
 * yielding a default instance.
 */
val LocalNetUtils =
    compositionLocalOf<NetUtils> { error("No net utils found") }

/**
 * The bottom navigation inset in pixels.
 */
val LocalBottomNavigationInset =
    compositionLocalOf<StateFlow<Int>> { error("No bottom navigation inset found") }

/**
 * Provides the screen-wide helpers, the window size class of [activity] and full content alpha to [content].
 */
@Composable
fun ScreenCompositionLocalProvider(
    activity: FragmentActivity,
    translations: Translations,
    dateFormatUtil: DateFormatUtil,
    imagePaths: ImagePaths,
    imageStorage: ImageStorage,
    priceFormatter: PriceFormatter,
    netUtils: NetUtils,
    bottomNavigationInset: StateFlow<Int>,
    content: @Composable () -> Unit,
) {
    // Computed from activity each time this provider composes, so all descendants share one value
    // instead of each computing its own.
    val wsc = calculateWindowSizeClass(activity)
    // The inset goes in as a StateFlow rather than an Int, so readers collect it and see updates
    // without the local being provided again. Content alpha is fixed at 1f, which overrides any
    // dimmed alpha from an enclosing tree.
    CompositionLocalProvider(
        LocalWindowSizeClass provides wsc,
        LocalTranslations provides translations,
        LocalDateFormatUtil provides dateFormatUtil,
        LocalImagePaths provides imagePaths,
        LocalImageStorage provides imageStorage,
        LocalPriceFormatter provides priceFormatter,
        LocalNetUtils provides netUtils,
        LocalBottomNavigationInset provides bottomNavigationInset,
        LocalContentAlpha provides 1f,
        content = content
    )
}
