/*
 * Draws the splash screen as a full-screen, primary-colored column. It centers a tinted logo that
 * pulses while loading. If loading ends with an error, it also shows an error message offering
 * retry, a backend switch and a choice of locales. SplashScreenContent picks the logo's size from
 * the window width class and passes the same SplashScreenState to AnimatedSellatoLogo. That
 * composable reads isLoading to choose between the looping pulse and a one-shot settle animation.
 * The three callbacks default to no-ops and are only forwarded to SplashScreenErrorMessage.
 */
package de.sellato.myposterapp.feature.splashscreen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.window.core.layout.WindowWidthSizeClass
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.compose.LocalWindowSizeClass
import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * This is one half of a beat: the scale goes from 1 to 1.2 in 450 ms, and reverse mode brings it
 * back in another 450 ms, so a full pulse lasts 900 ms.
 */
val LOGO_BEAT_DURATION = 450.toDuration(DurationUnit.MILLISECONDS)

/**
 * The scale is applied through graphicsLayer on the caller's modifier, so it changes only drawing,
 * not the measured layout size. The SrcIn tint paints the vector's shape in onPrimary.
 */
@Composable
fun AnimatedSellatoLogo(
    modifier: Modifier,
    state: SplashScreenState,
) {
    // This runs on every composition, whatever the loading state, so the pulse value is always
    // available to seed the settle animation below.
    val transition = rememberInfiniteTransition("InfiniteLogoTransition")
    val infiniteScale =
        transition.animateFloat(
            1f,
            1.2f,
            animationSpec =
                infiniteRepeatable(
                    animation =
                        tween(
                            durationMillis = LOGO_BEAT_DURATION.toInt(DurationUnit.MILLISECONDS),
                            easing = FastOutSlowInEasing,
                        ),
                    repeatMode = RepeatMode.Reverse,
                ),
            label = "LabelAnimation",
        )

    // Once loading has finished, the beating logo settles back to its normal size.
    val scale: State<Float> = if (!state.isLoading) {
        // Seeding from the current pulse value, for example 1.13, lets the logo shrink from where
        // it is instead of jumping. Remember keeps the Animatable from restarting on each
        // recomposition.
        val scale = remember { Animatable(infiniteScale.value) }
        // Keyed on the remembered Animatable, this launches once when the branch enters
        // composition and animates to 1 with the default spec.
        LaunchedEffect(scale) { scale.animateTo(1f) }
        scale.asState()
    } else {
        infiniteScale
    }

    Image(
        ImageVector.vectorResource(id = R.drawable.sellato_logo),
        contentDescription = null,
        modifier =
            modifier.graphicsLayer {
                // Reading the state inside the layer block redraws the layer on each frame without
                // recomposing the Image.
                scaleX = scale.value
                scaleY = scale.value
            },
        contentScale = ContentScale.Crop,
        colorFilter = ColorFilter.tint(MaterialTheme.colors.onPrimary, blendMode = BlendMode.SrcIn),
    )
}

@Composable
fun SplashScreenContent(
    state: SplashScreenState,
    onRetryButtonClick: () -> Unit = {},
    onChangeBackendSystemButtonClick: () -> Unit = {},
    onSelectLocale: (locale: Locale) -> Unit = {},
) {
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(color = MaterialTheme.colors.primary, shape = RectangleShape)
                .statusBarsPadding(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val windowSizeClass = LocalWindowSizeClass.current
        val modifier =
            if (windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.COMPACT) {
                // On compact widths the logo takes two thirds of the width. Otherwise it gets a
                // fixed 400 dp, and the 56 dp padding inside leaves 288 dp for the image.
                Modifier.fillMaxWidth(0.67f)
            } else {
                Modifier
                    .width(400.dp)
                    .padding(56.dp)
            }
        AnimatedSellatoLogo(modifier = modifier, state = state)

        // The error box appears only after loading has ended with an error. The let re-reads
        // error, so if it becomes null while the exit animation is still running, nothing is drawn
        // inside.
        AnimatedVisibility(visible = !state.isLoading && state.error != null) {
            state.error?.let { splashScreenError ->
                val locales =
                    remember {
                        // Sixteen fixed language-country pairs are offered for switching. Remember
                        // builds the list only once while this block stays composed.
                        listOf(
                            Locale("de", "AT"),
                            Locale("de", "CH"),
                            Locale("de", "DE"),
                            Locale("de", "IT"),
                            Locale("de", "LI"),
                            Locale("de", "LU"),
                            Locale("en", "GB"),
                            Locale("es", "ES"),
                            Locale("fr", "BE"),
                            Locale("fr", "CH"),
                            Locale("fr", "FR"),
                            Locale("fr", "LU"),
                            Locale("it", "CH"),
                            Locale("it", "IT"),
                            Locale("nl", "BE"),
                            Locale("nl", "NL"),
                        )
                    }
                SplashScreenErrorMessage(
                    error = splashScreenError,
                    locales = locales,
                    onRetryClicked = onRetryButtonClick,
                    onChangeBackendSystem = onChangeBackendSystemButtonClick,
                    onChangeLocale = onSelectLocale,
                )
            }
        }
    }
}
