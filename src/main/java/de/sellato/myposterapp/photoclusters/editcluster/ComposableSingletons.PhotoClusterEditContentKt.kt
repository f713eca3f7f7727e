/*
 * Keeps two composable lambdas as static singletons, so each is allocated once rather than on
 * every recomposition. One shows the translated text for a cluster without a name, and the other
 * shows a green done checkmark icon.
 */
package de.sellato.myposterapp.photoclusters.editcluster

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors

object `ComposableSingletons$PhotoClusterEditContentKt` {
    /**
     * Each lambda is registered with its own numeric key; give any new lambda here a key that no
     * other lambda uses.
     */
    @JvmField
    val lambda_1 = composableLambdaInstance(
        -832537645,
        false
    ) @Composable {
        Text(
            text = LocalTranslations.current.get("geoTagPhotobook.edit.noName")
        )
    }

    @JvmField
    val lambda_2 = composableLambdaInstance(
        -29932271,
        false
    ) @Composable {
        // With contentDescription set to null, accessibility services treat the icon as
        // decorative.
        Icon(
            imageVector = Icons.Filled.Done,
            contentDescription = null,
            tint = SellatoColors.Green
        )
    }
}
