/*
 * Shows the first string of the pair as plain Text, styled by the surrounding composition.
 */
package de.sellato.myposterapp.feature.productinfo.composition

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import kotlin.Pair

@Composable
internal fun ProductBadgeFirstText(pair: Pair<String, String>) {
    Text(text = pair.first)
}
