/*
 * Draws a horizontally scrolling row of tabs, one for each material in the state, and highlights
 * the selected material. Each tab's label is a translated string. Tapping a tab that is not
 * selected passes its material to onSelectTab. Tapping the tab that is already selected calls
 * onReselectTab without an argument, so the caller can react differently, for example by scrolling
 * back.
 */
package de.sellato.myposterapp.feature.productinfo.category.photowall

import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.ui.compose.LocalTranslations

@Composable
fun PhotowallMaterialsTabBar(state: PhotowallCategoryState, backgroundColor: Color, onSelectTab: (PhotowallMaterial) -> Unit, onReselectTab: () -> Unit) {
    // The highlighted index is the position of selectedMaterial in materials, found by equality.
    // Zero edge padding lets the first tab start flush with the row's edge.
    ScrollableTabRow(
        selectedTabIndex = state.materials.indexOf(state.selectedMaterial),
        modifier = Modifier.testTag("TAB_ROW"),
        backgroundColor = backgroundColor,
        edgePadding = 0.dp
    ) {
        // Each tab is keyed by its material's hash rather than its position, so Compose keeps tab
        // state attached to the material when the list is reordered.
        state.materials.forEach { material ->
            key(material.hashCode()) {
                val isSelected = material == state.selectedMaterial

                // The click lambda is remembered, so it is rebuilt only when the material, its
                // selection flag or either callback changes.
                Tab(
                    selected = isSelected,
                    onClick = remember(material, isSelected, onSelectTab, onReselectTab) {
                        { if (isSelected) onReselectTab() else onSelectTab(material) }
                    },
                    text = {
                        val key = when {
                            // Framed materials get a "-gerahmt" suffix on the translation key, so
                            // "material.type.<type>" becomes "material.type.<type>-gerahmt"
                            // whenever frameType is non-null.
                            material.frameType != null -> "material.type.${material.materialType}-gerahmt"
                            else -> "material.type.${material.materialType}"
                        }
                        Text(LocalTranslations.current.get(key))
                    }
                )
            }
        }
    }
}
