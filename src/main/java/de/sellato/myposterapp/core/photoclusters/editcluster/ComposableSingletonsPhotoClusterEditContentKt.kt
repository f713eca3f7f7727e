package de.sellato.myposterapp.core.photoclusters.editcluster

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors
import java.util.Date
import java.util.concurrent.TimeUnit

/*
 * Shared composable lambdas used by the cluster edit screen.
 */
internal object ComposableSingletonsPhotoClusterEditContentKt {
    /**
     * Placeholder text shown when a cluster has no name.
     */
    val lambda1: @Composable () -> Unit = {
        Text(LocalTranslations.current.get("geoTagPhotobook.edit.noName"))
    }

    /**
     * Green check mark icon.
     */
    val lambda2: @Composable () -> Unit = {
        Icon(Icons.Filled.Done, null, tint = SellatoColors.green)
    }

    /**
     * Sample content with a cluster spanning the last 25 days.
     */
    val lambda3: @Composable () -> Unit = {
        PhotoClusterEditContent(
                "M\u00fcnchen",
                true,
                Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(25L)),
                Date(),
                false,
                true
        )
    }
}
