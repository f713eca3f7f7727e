package de.sellato.myposterapp.feature.productinfo.composition

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.textColorSecondary

// Content of the AR badge shown on a product tile.
internal val arBadgeContent: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.ic_ar_black_24dp),
        contentDescription = null,
        tint = MaterialTheme.colors.textColorSecondary,
    )
    Text(text = LocalTranslations.current.get("productsScreen.arLabel"),
        modifier = Modifier.padding(start = 8.dp))
}
