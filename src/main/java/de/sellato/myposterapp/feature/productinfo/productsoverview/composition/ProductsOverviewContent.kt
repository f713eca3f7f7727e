/*
 * Draws the products overview screen as three layers in one full-size Box: the scrolling grid, a
 * draft button that slides in at the bottom while the state has a draft, and a colored strip
 * behind the status bar. Later children of the Box draw over earlier ones, so the status-bar strip
 * covers the top of the grid. The bottom navigation inset sets both where the draft button rests
 * and how far it slides. Clicks go out through the callback.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.spring
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.ui.compose.LocalBottomNavigationInset
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.core.ui.compose.toDp
import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewState

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ProductsOverviewContent(
    state: ProductsOverviewState,
    listState: LazyListState,
    callback: ProductsOverviewCallback,
) {
    // Collected with lifecycle awareness, so inset changes recompose this screen. The value is in
    // pixels: it is added to slide offsets directly and goes through toDp only for padding.
    val bottomNavigationInset by LocalBottomNavigationInset.current.collectAsStateWithLifecycle()

    // Turning on testTagsAsResourceId lets UI automation tools find children by their test tags,
    // such as the grid's scrolling-container tag.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .semantics { testTagsAsResourceId = true },
        contentAlignment = Alignment.TopStart,
    ) {
        // Shares the caller's LazyListState, so the caller can read or restore the scroll
        // position.
        ProductsOverviewGrid(
            Modifier.fillMaxSize().testTag("PRIMARY_SCROLLING_CONTAINER"),
            state,
            listState,
            callback,
        )

        // The slide offset is the button's own height plus the inset, because the padding already
        // lifts it by the inset. For example, a height of 88 and an inset of 150 start it 238
        // pixels lower, fully below the navigation area. Stiffness 200 gives a slower spring than
        // the default.
        AnimatedVisibility(
            visible = state.hasDraft,
            modifier = Modifier.fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(bottom = bottomNavigationInset.toDp()),
            enter = slideInVertically(spring(stiffness = 200f)) { it + bottomNavigationInset } + fadeIn(),
            exit = slideOutVertically(spring(stiffness = 200f)) { it + bottomNavigationInset } + fadeOut(),
        ) {
            // Passes the callback's methods by reference, so the button itself holds no state.
            ProductsOverviewDraftButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = callback::onDraftButtonClick,
                onDismissClick = callback::onDraftButtonDismissClick,
            )
        }

        // Background behind the status bar area
        Box(
            Modifier
                .fillMaxWidth()
                .windowInsetsTopHeight(WindowInsets.systemBars)
                .background(
                    Color(LocalContext.current.getThemeColor(R.attr.systemBarDefaultColor)),
                    RectangleShape,
                ),
        )
    }
}

/**
 * Lays out one bar: a leading icon, a centered label and a trailing close button, in the Row scope
 * that Button gives its content.
 */
@Composable
fun ProductsOverviewDraftButton(
    modifier: Modifier,
    onClick: () -> Unit,
    onDismissClick: () -> Unit,
) {
    // With zero elevation and a rectangular shape, the bar sits flush across the full width.
    Button(
        onClick = onClick,
        modifier = modifier.heightIn(min = 5.5.du),
        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
        shape = RectangleShape,
        contentPadding = PaddingValues(vertical = 0.5.du),
    ) {
        // Decorative only, so it has no content description; the label carries the meaning.
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_new_edit_24),
            contentDescription = null,
            modifier = Modifier.padding(start = 16.dp),
        )
        // The text is looked up by key in LocalTranslations. Its weight gives it all the width
        // left between the two icons, so centering applies within that space.
        Text(
            text = LocalTranslations.current.get("configurator.draft.openButton"),
            modifier = Modifier.weight(1f, fill = true).padding(horizontal = 16.dp),
            textAlign = TextAlign.Center,
        )
        // Taps on the close icon go to this button's own handler, onDismissClick.
        IconButton(
            onClick = onDismissClick,
            modifier = Modifier.padding(end = 8.dp),
        ) {
            Icon(Icons.Default.Close, contentDescription = null)
        }
    }
}
