/*
 * Renders a scrollable onboarding screen with a remote illustration, a headline, a message and a
 * stacked pair of negative and positive buttons. OnboardingPage builds the layout and hands
 * OnboardingInfoImage a modifier sized from the window width class, the available height and the
 * orientation. OnboardingInfoImage resolves the image path for that window size and onboarding
 * type and loads it through Coil. Callers fill the text and button slots with composables and
 * receive the two button clicks through callbacks.
 */
package de.sellato.myposterapp.onboarding.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.window.core.layout.WindowWidthSizeClass
import coil.compose.AsyncImage
import coil.request.ImageRequest
import de.sellato.myposterapp.core.model.domain.OnboardingType
import de.sellato.myposterapp.core.ui.compose.LayoutDefaults
import de.sellato.myposterapp.core.ui.compose.LocalImagePaths
import de.sellato.myposterapp.core.ui.compose.LocalWindowSizeClass
import de.sellato.myposterapp.core.ui.compose.components.SellatoPrimaryButton
import de.sellato.myposterapp.core.ui.compose.modifiers.letterboxedWidth
import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors
import de.sellato.myposterapp.core.ui.compose.util.imagePlaceholderPainterDark
import de.sellato.myposterapp.core.ui.compose.util.isLandscapeOrientation
import de.sellato.myposterapp.core.ui.util.minWidth

/**
 * Loads the onboarding illustration with a crossfade and shows the dark placeholder painter both
 * while loading and on error. The null content description marks the image as decorative for
 * accessibility services.
 */
@Composable
fun OnboardingInfoImage(modifier: Modifier, type: OnboardingType) {
    val wsc = LocalWindowSizeClass.current
    val imagePaths = LocalImagePaths.current
    val localContext = LocalContext.current
    // The image path depends on both the current window size class and the onboarding type passed
    // to onboardingImage.
    val imageRequest = ImageRequest.Builder(localContext)
        .data(imagePaths.onboardingImage(wsc, type))
        .crossfade(true).build()
    AsyncImage(
        model = imageRequest,
        modifier = modifier,
        placeholder = imagePlaceholderPainterDark,
        error = imagePlaceholderPainterDark,
        contentDescription = null
    )
}

/**
 * Lays out the image, headline, message and buttons in one vertically scrolling column. The
 * headline and message slots inherit h2 and body1 text styles.
 */
@Composable
fun OnboardingPage(
    headline: @Composable () -> Unit,
    message: @Composable () -> Unit,
    negativeButtonContent: @Composable RowScope.() -> Unit,
    positiveButtonContent: @Composable RowScope.() -> Unit,
    type: OnboardingType,
    onNegativeButtonClick: () -> Unit,
    onPositiveButtonClick: () -> Unit,
) {
    val wsc = LocalWindowSizeClass.current
    // BoxWithConstraints exposes maxHeight, which the compact-width branch below compares against
    // minWidth.
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(state = rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val imageModifier = Modifier.fillMaxWidth()
                .then(
                    if (wsc.windowWidthSizeClass == WindowWidthSizeClass.COMPACT) {
                        // On a compact-width window, heights up to minWidth dp give the image a
                        // fixed 192 dp. Taller windows give it weight 1 instead, so it takes
                        // whatever height the other children leave.
                        if (this@BoxWithConstraints.maxHeight <= de.sellato.myposterapp.core.ui.util.minWidth.dp) Modifier.height(192.dp) else Modifier.weight(
                            1.0f
                        )
                    } else {
                        // Wider windows size the image from its full width. For example, an 800 dp
                        // wide landscape screen gives about 300 dp of height (800 / 2.67), and an
                        // 800 dp wide portrait screen gives about 533 dp (800 / 1.5).
                        if (isLandscapeOrientation()) Modifier.aspectRatio(2.67f) else Modifier.aspectRatio(
                            1.5f
                        )
                    }
                )
            OnboardingInfoImage(
                modifier = imageModifier,
                type = type
            )
            // Centres the headline in a box as wide as MAX_LETTERBOXED_WIDTH, so text lines up
            // with the message box below.
            Box(
                modifier = Modifier.align(alignment = Alignment.CenterHorizontally)
                    .width(width = LayoutDefaults.MAX_LETTERBOXED_WIDTH)
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                ProvideTextStyle(value = MaterialTheme.typography.h2) {
                    headline()
                }
            }
            // Has only horizontal padding, so the gap above the message is just the headline's 8
            // dp bottom padding.
            Box(
                modifier = Modifier.align(alignment = Alignment.CenterHorizontally)
                    .width(width = LayoutDefaults.MAX_LETTERBOXED_WIDTH)
                    .padding(horizontal = 16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                ProvideTextStyle(value = MaterialTheme.typography.body1) {
                    message()
                }
            }
            // On non-compact widths this spacer absorbs the leftover height and pushes the buttons
            // to the bottom. On compact widths the image's weight or fixed height sets the spacing
            // instead.
            if (wsc.windowWidthSizeClass != WindowWidthSizeClass.COMPACT) {
                Spacer(modifier = Modifier.weight(1.0f))
            }
            // Stacks the negative button above the positive one, centred within the letterboxed
            // width, with 32 dp of space above them.
            Column(
                modifier = Modifier.letterboxedWidth()
                    .padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 16.dp)
                    .align(alignment = Alignment.CenterHorizontally),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The positional arguments set the background colour and the content colour, in
                // that order, from the theme.
                TextButton(
                    colors = ButtonDefaults.textButtonColors(
                        MaterialTheme.colors.background,
                        MaterialTheme.colors.primary
                    ),
                    onClick = onNegativeButtonClick,
                    content = negativeButtonContent
                )
                // The positive action sits 8 dp below the negative one, and SellatoColors.Blue is
                // passed to SellatoPrimaryButton.
                SellatoPrimaryButton(
                    onPositiveButtonClick,
                    Modifier.padding(top = 8.dp),
                    SellatoColors.Blue,
                    content = positiveButtonContent
                )
            }
        }
    }
}
