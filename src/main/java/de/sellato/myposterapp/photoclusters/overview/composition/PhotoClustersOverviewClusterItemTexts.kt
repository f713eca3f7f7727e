/*
 * Lays out a photobook cluster's date range and price as two stacked texts inside a caller-owned
 * ConstraintLayout, both under the name element. The caller supplies the three references and must
 * have placed nameRef. These texts only read it as an anchor for their horizontal span and top
 * edge. Both texts take values from composition locals, so the matching providers must exist above
 * this composable.
 */
package de.sellato.myposterapp.photoclusters.overview.composition

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import de.sellato.myposterapp.core.ui.compose.LocalDateFormatUtil
import de.sellato.myposterapp.core.ui.compose.LocalPriceFormatter
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.photoclusters.overview.PhotoClustersOverviewItem

@Composable
fun PhotoClustersOverviewClusterItemTexts(
    item: PhotoClustersOverviewItem,
    scope: ConstraintLayoutScope,
    dateRangeRef: ConstrainedLayoutReference,
    nameRef: ConstrainedLayoutReference,
    priceRef: ConstrainedLayoutReference,
) {
    // constrainAs is an extension available only inside ConstraintLayoutScope, so both Text
    // modifiers must be built within this block.
    with(scope) {
        val dateFormatUtil = LocalDateFormatUtil.current
        val cluster = item.photobookItem.cluster
        val dateRange = dateFormatUtil.formatDateRange(cluster.fromDate, cluster.toDate)
        // Kotlin's uppercase() ignores the device locale, so the date label is capitalised the
        // same way on every device.
        val dateRangeText = dateRange.uppercase()

        Text(
            modifier = Modifier.constrainAs(dateRangeRef) {
                // With both sides linked to the name's edges, fillToConstraints makes the text
                // exactly as wide as the name, so long text wraps instead of spilling past it.
                width = Dimension.fillToConstraints
                start.linkTo(nameRef.start)
                end.linkTo(nameRef.end)
                top.linkTo(nameRef.bottom)
            },
            text = dateRangeText,
            style = MaterialTheme.typography.h5,
        )

        // The formatter is only read when a price exists, the translations only when it doesn't
        val priceText = item.price?.let {
            LocalPriceFormatter.current.format(it)
        } ?: LocalTranslations.current.get("common.priceUpdatingShort")

        Text(
            modifier = Modifier.constrainAs(priceRef) {
                width = Dimension.fillToConstraints
                start.linkTo(nameRef.start)
                end.linkTo(nameRef.end)
                // The price is chained under the date text, not the name, so the date must be laid
                // out first in this scope; the gap is half of one du unit.
                top.linkTo(dateRangeRef.bottom, 0.5.du)
            },
            text = priceText,
            style = MaterialTheme.typography.body2,
        )
    }
}
