/*
 * Renders a header for a photo cluster: a title made of the cluster name and its formatted date
 * range, a line giving selected against total images, a hint shown only when too few images are
 * selected, and a general info text, with an edit icon button on the right. Texts come from the
 * translations provider and the date range from the date-format utility, both read from
 * composition locals. Only the icon button calls onClick.
 */
package de.sellato.myposterapp.photoclusters.detail.composition

import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.Icons
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.ui.compose.LocalDateFormatUtil
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.du

@Composable
fun PhotoClusterInfo(
    cluster: PhotoCluster,
    imageCount: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    val translations = LocalTranslations.current
    val dateFormatUtil = LocalDateFormatUtil.current
    val dateRange = dateFormatUtil.formatDateRange(cluster.fromDate, cluster.toDate)
    // The template is mutated in place below, so it is a var; its placeholders are bracketed
    // uppercase keys.
    var tapInfo = translations.get("geoTagPhotobook.imageSelect.amountImages")
    val placeholders = arrayOf("NUMBER", "TOTAL")
    // Values pair with placeholders by index, so both arrays must keep the same length and order.
    val values = arrayOf<Any>(imageCount, cluster.totalImagesCount)
    // Replace each "[KEY]" placeholder with its value
    for (index in placeholders.indices) {
        // Replacement is case-sensitive; with a template such as "[NUMBER] of [TOTAL]", imageCount
        // 12 and totalImagesCount 40 give "12 of 40". A key missing from the template is simply
        // skipped.
        tapInfo = tapInfo.replace("[${placeholders[index]}]", values[index].toString(), false)
    }
    val minimumInfo = translations.get("geoTagPhotobook.imageSelect.minimumInfo")
    val info = translations.get("geoTagPhotobook.imageSelect.info")

    // Full width is applied before the caller's modifier, so the caller cannot narrow the row
    // below full width.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The filled weight makes the text column take all width left over after the icon button,
        // keeping the button at the end.
        Column(
            modifier = Modifier
                .weight(1f, true)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val defaultName = translations.get("geoTagPhotobook.results.defaultName")
            // A cluster with a null name falls back to the translated default name.
            val name = cluster.name ?: defaultName
            val title = "$name $dateRange"
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.h5,
            )
            Text(
                text = tapInfo,
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.body1,
            )

            // The threshold comes from an integer resource; with fewer images the minimum hint is
            // shown, otherwise an 8 dp spacer keeps the info text at the same offset.
            if (imageCount < LocalContext.current.resources.getInteger(R.integer.photobook_configurator_min_recommended_start_images)) Text(
                text = minimumInfo,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                style = MaterialTheme.typography.body1,
            )
            else Spacer(modifier = Modifier.size(8.dp))

            Text(
                text = info,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                style = MaterialTheme.typography.body1,
            )
        }
        IconButton(
            onClick = onClick,
            modifier = Modifier.padding(top = 0.5.du, end = 0.5.du),
        ) {
            // No content description is given, so accessibility services get no label for this
            // icon.
            Icon(imageVector = Icons.Filled.Edit, contentDescription = null, tint = MaterialTheme.colors.primary)
        }
    }
}
