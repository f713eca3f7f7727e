/*
 * Renders a card for a saved canvas product draft, made of a headline, a body with a thumbnail,
 * title, description and localized date-time stamp, and a footer button.
 * CanvasProductDraftColorBreaker fills the header, body and footer slots of ColorBreaker and hands
 * the body to CanvasProductDraftColorBreakerBody. The body is a ConstraintLayout with the
 * thumbnail pinned top-start and a text column to its right, where title, description and
 * timestamp stack downward. All three texts share the title's start edge, and textPadding sets the
 * margins around that column.
 */
package de.sellato.myposterapp.feature.productinfo.category.composition

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.AsyncImage
import coil.memory.MemoryCache
import coil.request.CachePolicy
import coil.request.ImageRequest
import de.sellato.myposterapp.core.ui.compose.LocalDateFormatUtil
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.core.ui.compose.theme.tokens.SellatoElevationTokens
import de.sellato.myposterapp.feature.productinfo.composition.ColorBreaker
import de.sellato.myposterapp.feature.productinfo.composition.ProductsOverviewColorBreakerButton
import java.io.File
import java.text.DateFormat
import java.util.Date

@Composable
fun CanvasProductDraftColorBreaker(
    modifier: Modifier,
    thumbnail: File,
    headline: (@Composable () -> Unit),
    productTitle: (@Composable () -> Unit),
    productDescription: (@Composable () -> Unit),
    timestamp: Date,
    buttonContent: @Composable RowScope.() -> Unit,
    shouldRenderThumbnailElevation: Boolean = true,
    textPadding: PaddingValues = PaddingValues(start = 16.dp),
    onButtonClick: () -> Unit,
) {
    // The same onButtonClick goes to the whole card and to the footer button, so a tap on either
    // runs one action.
    ColorBreaker(
        header = {
            headline()
        },
        body = {
            CanvasProductDraftColorBreakerBody(
                thumbnail = thumbnail,
                title = productTitle,
                description = productDescription,
                timestamp = timestamp,
                shouldRenderThumbnailElevation = shouldRenderThumbnailElevation,
                textPadding = textPadding,
            )
        },
        footer = {
            ProductsOverviewColorBreakerButton(
                onClick = onButtonClick,
                content = buttonContent,
            )
        },
        onClick = onButtonClick,
        modifier = modifier,
    )
}

@Composable
fun CanvasProductDraftColorBreakerBody(
    thumbnail: File,
    shouldRenderThumbnailElevation: Boolean,
    title: (@Composable () -> Unit),
    description: (@Composable () -> Unit),
    timestamp: Date,
    textPadding: PaddingValues,
) {
    val layoutDirection = LocalLayoutDirection.current
    val locale = LocalDateFormatUtil.current.locale
    // Both formatters sit in remember with no keys, so they are built from the locale read on
    // first composition and reused on every recomposition.
    val dateFormat = remember {
        DateFormat.getDateInstance(DateFormat.LONG, locale)
    }
    val timeFormat = remember {
        DateFormat.getTimeInstance(DateFormat.SHORT, locale)
    }

    ConstraintLayout(
        modifier = Modifier.padding(top = 8.dp, bottom = 0.5.du),
    ) {
        // One ref per child, and each is bound by exactly one constrainAs below.
        val (thumbnailRef, headlineRef, descriptionRef, timestampRef) = createRefs()
        // Memory and disk caching are both off for the main request, so each load decodes the file
        // at its path. The placeholder is still looked up in the memory cache under the same
        // absolute-path key.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(thumbnail)
                .crossfade(true)
                .memoryCacheKey(thumbnail.absolutePath)
                .memoryCachePolicy(CachePolicy.DISABLED)
                .placeholderMemoryCacheKey(MemoryCache.Key(thumbnail.absolutePath))
                .diskCachePolicy(CachePolicy.DISABLED)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .widthIn(max = 96.dp)
                .heightIn(max = 96.dp)
                .run {
                    // Without elevation the modifier chain passes through unchanged.
                    if (shouldRenderThumbnailElevation) {
                        shadow(SellatoElevationTokens.Small)
                    } else {
                        this
                    }
                }
                .constrainAs(thumbnailRef) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                },
        )

        Box(
            modifier = Modifier.constrainAs(headlineRef) {
                // The title sits between the thumbnail's end plus the start padding and the
                // parent's end minus the end padding, and bias 0 keeps it at the start. With the
                // default textPadding of start 16dp, the title begins 16dp right of the thumbnail
                // with no end margin.
                linkTo(
                    start = thumbnailRef.end,
                    startMargin = textPadding.calculateStartPadding(layoutDirection),
                    end = parent.end,
                    endMargin = textPadding.calculateEndPadding(layoutDirection),
                    bias = 0f,
                )
                top.linkTo(parent.top, margin = textPadding.calculateTopPadding())
                // preferredWrapContent lets the text take its natural width but shrink to fit the
                // space between its links.
                width = Dimension.preferredWrapContent
            },
        ) {
            ProvideTextStyle(value = MaterialTheme.typography.body2) {
                title.invoke()
            }
        }

        Box(
            modifier = Modifier.constrainAs(descriptionRef) {
                // Description and timestamp link to the title's start rather than the thumbnail's
                // end, so they line up with the title without repeating the start margin.
                linkTo(
                    start = headlineRef.start,
                    end = parent.end,
                    bias = 0f,
                )
                top.linkTo(headlineRef.bottom, margin = 0.5.du)
                width = Dimension.preferredWrapContent
            },
        ) {
            ProvideTextStyle(
                value = MaterialTheme.typography.body1.copy(textAlign = TextAlign.Start),
            ) {
                description()
            }
        }

        Text(
            text = "${dateFormat.format(timestamp)}, ${timeFormat.format(timestamp)}",
            style = MaterialTheme.typography.caption,
            modifier = Modifier.constrainAs(timestampRef) {
                linkTo(
                    start = headlineRef.start,
                    end = parent.end,
                    bias = 0f,
                )
                // This vertical link runs from the description's bottom plus 16dp to the parent's
                // bottom minus the bottom padding. Bias 0 keeps the stamp at the top of that span,
                // so when the thumbnail is taller than the text the spare height falls below the
                // stamp.
                linkTo(
                    top = descriptionRef.bottom,
                    bottom = parent.bottom,
                    topMargin = 16.dp,
                    bottomMargin = textPadding.calculateBottomPadding(),
                    bias = 0f,
                )
                width = Dimension.preferredWrapContent
            },
        )
    }
}
