/*
 * Shows a photobook type's description collapsed to two lines with an underlined hint beneath, and
 * toggles to full length when tapped. The expanded flag is saved per item id through
 * rememberSaveable, so it survives recreation. animateContentSize smooths the height change
 * between the two states.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection.compose

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.modifiers.letterboxedWidth
import de.sellato.myposterapp.feature.photobook.entry.typeselection.PhotobookTypeSelectionItem

@Composable
fun PhotobookTypeSelectionTileDescription(
    modifier: Modifier,
    item: PhotobookTypeSelectionItem,
) {
    // Keying on item.id makes a different item start collapsed instead of inheriting the previous
    // item's state.
    var isDescriptionExpanded by rememberSaveable(item.id) { mutableStateOf(false) }
    val translations = LocalTranslations.current
    val typography = MaterialTheme.typography
    // The whole column, hint included, is the tap target, and a second tap collapses it again.
    Column(
        modifier = modifier
            .letterboxedWidth()
            .animateContentSize()
            .clickable { isDescriptionExpanded = !isDescriptionExpanded },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The translation key joins printing and cover, so printing "a" with cover "b" reads
        // "material.information.a-b". When collapsed, the text stops at two lines with an
        // ellipsis; when expanded, Int.MAX_VALUE lifts the limit.
        Text(
            text = translations["material.information.${item.printing}-${item.cover}"],
            modifier = Modifier.fillMaxWidth(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = if (isDescriptionExpanded) Int.MAX_VALUE else 2,
            style = typography.body1,
        )

        // The hint is plain text with no click handler of its own and reacts only through the
        // column's click. It disappears once the text is expanded.
        if (!isDescriptionExpanded) {
            Text(
                text = translations["material.information.link"],
                style = typography.body1.copy(textDecoration = TextDecoration.Underline),
            )
        }
    }
}
