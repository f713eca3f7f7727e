/*
 * Renders one calendar design card, stacked top to bottom: a preview area, a mounting selector and
 * the design group's name. The preview stacks a refinement layer under a remotely loaded image
 * whose path depends on the design id, the system locale, the selected mounting and the refinement
 * type. The mounting selection is hoisted: clicks only go to onMountingSelected, so the preview
 * changes only when the caller passes a new selectedMountingType back in.
 */
package de.sellato.myposterapp.feature.productinfo.category.calendar

import android.content.res.Resources
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import de.sellato.myposterapp.R
import de.sellato.myposterapp.calendar.model.CalendarDesignGroup
import de.sellato.myposterapp.calendar.model.CalendarDesignInfo
import de.sellato.myposterapp.calendar.model.CalendarProduct
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.core.ui.compose.LocalImagePaths
import de.sellato.myposterapp.core.ui.compose.components.Refinement

@Composable
fun CalendarTemplateOverviewTemplateItem(
    designGroup: CalendarDesignGroup,
    design: CalendarDesignInfo,
    calendar: CalendarProduct,
    selectedMountingType: String,
    imagePathPrefix: String,
    modifier: Modifier,
    onMountingSelected: (mounting: String) -> Unit
) {
    val context = LocalContext.current
    val imagePaths = LocalImagePaths.current
    // A group without a refinement type is treated as OHNE; the same value drives both the
    // refinement layer and the preview image path, so the two stay in step.
    val designType = designGroup.refinementType ?: RefinementType.OHNE
    // One color is shared by the preview box, the image placeholder and the selector strip, so
    // they read as a single card.
    val backgroundColor = colorResource(id = R.color.calendar_template_overview_item_background)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // aspectRatio takes width divided by height, so a 300dp wide card gets a preview about
        // 352dp tall (300 / 0.852).
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.852f)
                .background(
                    color = backgroundColor,
                    shape = RectangleShape
                )
        ) {
            // Box draws its children in order, so the refinement layer comes first and the preview
            // image is painted over it.
            Refinement(
                modifier = Modifier.fillMaxSize(),
                refinementType = designType
            )
            // The background color is used both while the image loads and when loading fails.
            val placeholder = ColorPainter(backgroundColor)
            AsyncImage(
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillWidth,
                model = ImageRequest.Builder(context)
                    .data(
                        imagePaths.calendarPreviewImage(
                            imagePathPrefix,
                            design.id,
                            // Preview images follow the system locale, not the app's configuration
                            Resources.getSystem().configuration.locales[0],
                            selectedMountingType,
                            designType,
                            true
                        )
                    ).build(),
                contentDescription = null,
                placeholder = placeholder,
                error = placeholder
            )
        }
        // Padding comes before background in the chain, so the 1dp top gap is left unpainted and
        // shows as a thin separator below the preview.
        CalendarTemplateOverviewMountingSelector(
            product = calendar,
            selectedMountingType = selectedMountingType,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 1.dp)
                .background(
                    color = backgroundColor,
                    shape = RectangleShape
                ),
            onMountingTypeClick = onMountingSelected
        )
        // The title is the group's name, not the individual design's.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            text = designGroup.name,
            style = MaterialTheme.typography.h5
        )
    }
}
