/*
 * Draws the bottom tab bar of the canvas configurator. CanvasConfiguratorTabBar lays out one
 * CanvasConfiguratorTab per entry of tabs in a Row, and each tab shows its mode's icon above its
 * translated name. Clicks pass up through onTabClick with the tapped mode. The bar keeps no state
 * of its own, so the caller owns selectedTab and must recompose with the new value for the dimming
 * to move.
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.model.CanvasDetailBottomSheetMode
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.core.ui.compose.safeContentColorFor
import de.sellato.myposterapp.core.ui.compose.toDp

/**
 * Shows one mode as a clickable column at least 56dp high; the selected flag only changes the
 * content alpha and adds no other highlight.
 */
@Composable
fun CanvasConfiguratorTab(
    modifier: Modifier,
    tab: CanvasDetailBottomSheetMode,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // The same translated string serves as both the visible label and the icon's accessibility
    // description.
    val name = LocalTranslations.current.get(tab.translationKey())
    // A true selected draws the tab at the dimmer ContentAlpha.medium, false at ContentAlpha.high;
    // the tab bar passes true for the tabs other than the chosen one.
    val contentAlpha = if (selected) ContentAlpha.medium else ContentAlpha.high

    // Providing the alpha here lets the icon tint and the Text below both read it, so icon and
    // label dim together.
    CompositionLocalProvider(LocalContentAlpha provides contentAlpha) {
        Column(
            modifier =
                modifier
                    .heightIn(min = 56.dp)
                    .clickable(onClick = onClick)
                    .padding(horizontal = 0.5.du)
                    .testTag(tab.name),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(tab.iconRes()),
                contentDescription = name,
                tint = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
            )
            // A single line with ellipsis keeps a long translation from growing the tab past the
            // bar's fixed height.
            Text(
                text = name,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.caption,
            )
        }
    }
}

/**
 * With selectedTab null no tab is dimmed; with an empty tabs list the bar still takes its full
 * height but holds no tabs.
 */
@Composable
fun CanvasConfiguratorTabBar(
    modifier: Modifier,
    tabs: List<CanvasDetailBottomSheetMode>,
    color: Color,
    selectedTab: CanvasDetailBottomSheetMode?,
    onTabClick: (CanvasDetailBottomSheetMode) -> Unit,
) {
    Surface(modifier = modifier, color = color, contentColor = safeContentColorFor(color)) {
        val density = LocalDensity.current

        val bottomNavHeight = dimensionResource(R.dimen.canvas_tabbar_height)
        // getBottom yields the inset in pixels, so it goes through toDp before being added to the
        // dimen; for example, a 56dp dimen plus a 24dp inset gives an 80dp bar.
        val navigationBarHeight = WindowInsets.navigationBars.getBottom(density).toDp()
        // navigationBarsPadding then takes that inset back off from the inside, so in the example
        // the tabs get 56dp above the system bar while the Surface colour still fills behind it.
        val barModifier =
            Modifier
                .height(bottomNavHeight + navigationBarHeight)
                .navigationBarsPadding()
        Row(modifier = barModifier, horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
            for (tab in tabs) {
                // weight(1f) on every tab splits the width equally, so three tabs each take a
                // third of the bar.
                CanvasConfiguratorTab(
                    modifier = Modifier.weight(1f).testTag("TestTagCanvasConfigurator${tab.name}Tab"),
                    tab = tab,
                    // Tabs are dimmed only while another tab is selected
                    selected = selectedTab != null && tab != selectedTab,
                    onClick = { onTabClick(tab) },
                )
            }
        }
    }
}
