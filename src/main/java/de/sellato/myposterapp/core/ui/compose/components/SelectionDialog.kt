/*
 * Shows a dialog whose body lists the given strings as full-width tappable rows; tapping a row
 * first requests dismissal and then reports that row's index in items.
 */
package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun SelectionDialog(
    title: @Composable () -> Unit,
    items: List<String>,
    onItemClick: (index: Int) -> Unit,
    onDismissRequest: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = title,
        contentPadding = PaddingValues(0.dp),
        content = {
            items.forEachIndexed { index, item ->
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = {
                            onDismissRequest()
                            onItemClick(index)
                        })
                        .padding(horizontal = 24.dp, vertical = 16.dp),
                    text = item
                )
            }
        },
    )
}
