/*
 * Renders the canvas configurator's top bar through SellatoAppBar, turning boolean flags into its
 * elevation, navigation icon and an optional save action. Callers supply title and subtitle
 * composables and click callbacks, which default to doing nothing.
 */
package de.sellato.myposterapp.canvas.compose.topbar

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Save
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import de.sellato.myposterapp.core.ui.compose.components.SellatoAppBar

@Composable
fun CanvasConfiguratorTopAppBar(
    title: @Composable () -> Unit,
    subtitle: @Composable () -> Unit,
    showSaveButton: Boolean,
    clearIcon: Boolean,
    backgroundColor: Color,
    elevated: Boolean,
    modifier: Modifier = Modifier,
    onNavigationClick: () -> Unit = {},
    onSaveButtonClick: () -> Unit = {},
) {
    // Elevation drops to zero when not elevated, and clearIcon swaps the back arrow for a clear
    // cross.
    SellatoAppBar(
        modifier = modifier,
        title = title,
        subtitle = subtitle,
        containerColor = backgroundColor,
        elevation = if (elevated) AppBarDefaults.TopAppBarElevation else 0.dp,
        navigationButtonIcon = if (clearIcon) Icons.Filled.Clear else Icons.AutoMirrored.Filled.ArrowBack,
        actions = {
            Crossfade(
                targetState = showSaveButton,
                label = "SaveButtonCrossfade"
            ) { show ->
                if (show) {
                    // Crossfade animates between this button and the placeholder whenever
                    // showSaveButton changes, and the test tag lets UI tests locate the button.
                    IconButton(
                        onClick = onSaveButtonClick,
                        modifier = Modifier.testTag("CANVAS_CONFIGURATOR_TEST_TAGS_SAVE_TO_ACCOUNT_BUTTON"),
                    ) {
                        Icon(imageVector = Icons.Filled.Save, contentDescription = null)
                    }
                } else {
                    // The 48 dp spacer matches the usual Material IconButton touch size, so the
                    // actions area keeps its width when the save button is hidden.
                    Spacer(Modifier.size(48.dp))
                }
            }
        },
        onNavigationButtonClick = onNavigationClick,
    )
}
