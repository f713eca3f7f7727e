/*
 * Shows a horizontally scrolling row of canvas layout thumbnails and reports which one the user
 * taps. The row keys each item by layout id and sizes it to the row's full height at the layout's
 * own aspect ratio. It then hands drawing to the item composable. Each item loads its picture
 * through Coil from a path given by LocalImagePaths, and outlines it in the primary colour when
 * its canvas id matches the selected one.
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import de.sellato.myposterapp.canvas.model.CanvasLayout
import de.sellato.myposterapp.core.ui.compose.LocalImagePaths
import de.sellato.myposterapp.core.ui.compose.gray1
import de.sellato.myposterapp.core.ui.compose.util.imagePlaceholderPainter

/**
 * The opt-in is there because animateItemPlacement, used on each item, is marked experimental.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CanvasConfiguratorLayoutsTabSelector(
	listState: LazyListState,
	filteredLayouts: List<CanvasLayout>,
	isLastPage: Boolean,
	selectedLayoutCanvasId: Long?,
	modifier: Modifier,
	onItemClick: (CanvasLayout) -> Unit
) {
	LazyRow(
		modifier = modifier,
		state = listState,
		contentPadding = PaddingValues(horizontal = 16.dp),
		horizontalArrangement = Arrangement.spacedBy(16.dp)
	) {
		// The key lets items keep their state and animate to new places when filteredLayouts
		// changes, and LazyRow needs every key to be unique. Selection compares the layout's
		// canvas id, so every layout sharing that canvas shows as selected.
		items(filteredLayouts, key = { layout -> layout.id }) { layout ->
			CanvasConfiguratorLayoutsTabSelectorItem(
				layout = layout,
				isSelected = layout.canvas.id == selectedLayoutCanvasId,
				isLastPage = isLastPage,
				modifier =
					Modifier
						.fillMaxHeight()
						.aspectRatio(layout.aspectRatio.toFloat())
						.animateItemPlacement(),
				onClick = { onItemClick(layout) }
			)
		}
	}
}

@Composable
fun CanvasConfiguratorLayoutsTabSelectorItem(
	layout: CanvasLayout,
	isSelected: Boolean,
	isLastPage: Boolean,
	modifier: Modifier,
	onClick: () -> Unit
) {
	Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
		val context = LocalContext.current
		val imagePaths = LocalImagePaths.current

		val primaryColor = if (isSelected) MaterialTheme.colors.primary else MaterialTheme.colors.gray1

		// The path also depends on isLastPage, so flipping it requests a different image.
		val imageRequest =
			imagePaths.canvasLayout(layout, isLastPage).let {
				ImageRequest
					.Builder(context)
					.data(it)
					.crossfade(true)
					.build()
			}

		// The placeholder shows both while loading and on failure, and the whole box is the tap
		// target.
		AsyncImage(
			model = imageRequest,
			contentDescription = null,
			modifier =
				Modifier
					.fillMaxSize()
					.border(1.dp, primaryColor, MaterialTheme.shapes.small)
					.clip(MaterialTheme.shapes.small)
					.clickable(onClick = onClick),
			placeholder = imagePlaceholderPainter,
			error = imagePlaceholderPainter
		)
	}
}
