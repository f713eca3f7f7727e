/*
 * Shows an integer as text that animates vertically on every change: the old number slides and
 * fades out while the new one slides and fades in from the opposite side.
 */
package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

@Composable
fun VerticalCounter(
    count: Int,
    modifier: Modifier,
    style: TextStyle = LocalTextStyle.current,
    reverse: Boolean = false
) {
    AnimatedContent(
        targetState = count,
        transitionSpec = {
            if (targetState > initialState && !reverse) {
                slideInVertically { -it } + fadeIn() togetherWith slideOutVertically { it } + fadeOut()
            } else {
                slideInVertically { it } + fadeIn() togetherWith slideOutVertically { -it } + fadeOut()
            }.using(SizeTransform(clip = false))
        },
        label = "VerticalCounter",
        modifier = modifier
    ) { itemCount ->
        Text(text = itemCount.toString(), style = style)
    }
}
