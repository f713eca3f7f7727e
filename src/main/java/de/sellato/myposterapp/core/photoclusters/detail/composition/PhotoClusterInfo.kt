/*
 * Builds the header block for a photo cluster: a title, a line with the selected and total image
 * counts, an optional hint shown below a minimum count, a general info text and an edit icon
 * button. Every element sits in one ConstraintLayout. The title's width is bounded by the edit
 * button, and the lower texts reuse the title's start and end edges. The info text hangs below the
 * minimumInfo reference, so that reference is always placed, either as the hint text or as an
 * empty Spacer.
 */
package de.sellato.myposterapp.core.photoclusters.detail.composition

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.ui.compose.LocalDateFormatUtil
import de.sellato.myposterapp.core.ui.compose.LocalTranslations

@Composable
fun PhotoClusterInfo(
    cluster: PhotoCluster,
    selectedImagesCount: Int,
    modifier: Modifier = Modifier,
    onEditButtonClick: () -> Unit = {},
) {
    // fillMaxWidth comes before the caller's modifier, which is chained after it.
    ConstraintLayout(modifier = Modifier.fillMaxWidth().then(modifier)) {
        val (title, imageCountInfo, minimumInfo, info) = createRefs()
        val editButton = createRef()
        val translations = LocalTranslations.current

        val dateRange = LocalDateFormatUtil.current.formatDateRange(cluster.fromDate, cluster.toDate)
        // Placeholders are filled in pairs by index. A template such as "[NUMBER] of [TOTAL]" with
        // 12 selected and 40 total becomes "12 of 40".
        var imageCountText = translations.get("geoTagPhotobook.imageSelect.amountImages")
        // Replace the "[KEY]" placeholders with their values
        val placeholders = arrayOf("NUMBER", "TOTAL")
        val values = arrayOf<Any>(selectedImagesCount, cluster.totalImagesCount)
        for (index in placeholders.indices) {
            imageCountText = imageCountText.replace("[${placeholders[index]}]", values[index].toString())
        }
        val minimumInfoText = translations.get("geoTagPhotobook.imageSelect.minimumInfo")
        val infoText = translations.get("geoTagPhotobook.imageSelect.info")
        val defaultName = translations.get("geoTagPhotobook.results.defaultName")
        // A null cluster name falls back to the translated default name. The formatted date range
        // always follows after a space.
        val titleText = "${cluster.name ?: defaultName} $dateRange"

        Text(
            text = titleText,
            modifier = Modifier.constrainAs(title) {
                width = Dimension.fillToConstraints
                // Linking the end to the edit button keeps a long title wrapping before it instead
                // of running under the button.
                linkTo(parent.start, editButton.start, startMargin = 16.dp, endMargin = 8.dp)
                top.linkTo(parent.top, margin = 16.dp)
            },
            style = MaterialTheme.typography.h5,
        )

        Text(
            text = imageCountText,
            modifier = Modifier.constrainAs(imageCountInfo) {
                width = Dimension.fillToConstraints
                linkTo(title.start, title.end)
                top.linkTo(title.bottom)
            },
            style = MaterialTheme.typography.body1,
        )

        // The threshold comes from an integer resource. The hint appears only when the count is
        // strictly below it, so a count equal to the threshold hides it.
        if (selectedImagesCount < LocalContext.current.resources.getInteger(R.integer.photobook_configurator_min_recommended_start_images)) {
            Text(
                text = minimumInfoText,
                modifier = Modifier.constrainAs(minimumInfo) {
                    width = Dimension.fillToConstraints
                    linkTo(title.start, title.end)
                    top.linkTo(imageCountInfo.bottom)
                },
                style = MaterialTheme.typography.body1,
            )
        } else {
            // This zero-size Spacer still gives minimumInfo a position right under the count line,
            // so the info text stays anchored.
            Spacer(
                modifier = Modifier
                    .constrainAs(minimumInfo) {
                        top.linkTo(imageCountInfo.bottom)
                    }
            )
        }

        Text(
            text = infoText,
            modifier = Modifier.constrainAs(info) {
                width = Dimension.fillToConstraints
                linkTo(title.start, title.end)
                // This link also fixes the bottom of the layout, leaving 16dp below the info text.
                linkTo(minimumInfo.bottom, parent.bottom, topMargin = 8.dp, bottomMargin = 16.dp)
            },
            style = MaterialTheme.typography.body1,
        )

        IconButton(
            onClick = onEditButtonClick,
            modifier = Modifier.constrainAs(editButton) {
                top.linkTo(parent.top, margin = 4.dp)
                end.linkTo(parent.end, margin = 4.dp)
            },
        ) {
            // A null contentDescription leaves the button without an accessibility label.
            Icon(imageVector = Icons.Filled.Edit, contentDescription = null)
        }
    }
}
