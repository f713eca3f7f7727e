/*
 * Renders one photo cluster card for an overview list, with a title, secondary texts, a settings
 * button and a swipeable preview of photobook pages. PhotoClustersOverviewClusterItem arranges
 * these parts with ConstraintLayout and passes the cluster and its optional photobook
 * configuration to PhotoClustersOverviewClusterItemPreview. That preview shows a progress
 * indicator while the configuration is null, and otherwise shows PhotoClustersItemPages. The pager
 * turns the first configuration pages into PhotobookPageView data, renders them through an Android
 * view, and appends a final "show more" page. Preview pages, the "show more" circle and the area
 * above the preview all call the same onClick, while the settings icon calls onEditButtonClick.
 */
package de.sellato.myposterapp.photoclusters.overview.composition

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import de.sellato.myposterapp.canvas.util.generatePhotobookDisplayConfig
import de.sellato.myposterapp.core.common.util.functions.takeAtMost
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.MediumEmphasis
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.core.ui.compose.toDp
import de.sellato.myposterapp.core.ui.compose.components.HorizontalPagerIndicator
import de.sellato.myposterapp.core.ui.compose.components.SellatoCircularProgressIndicatorMedium
import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors
import de.sellato.myposterapp.core.ui.compose.theme.tokens.SellatoElevationTokens
import de.sellato.myposterapp.core.ui.view.photobook.PhotobookPageView
import de.sellato.myposterapp.photobook.model.PhotobookConfiguration
import de.sellato.myposterapp.photoclusters.overview.PhotoClustersOverviewItem

/**
 * Shows one photobook page preview inside an elevated, clickable Surface that is centred in a Box.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PhotoClustersItemPage(
    data: PhotobookPageView.Data,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    Box(
        modifier = modifier,
    ) {
        // wrapContentSize lets the surface shrink to the measured size of the page view so it can
        // be centred within the full-size box.
        Surface(
            onClick = onClick,
            modifier = modifier
                .wrapContentSize()
                .align(Alignment.Center)
                .padding(horizontal = 16.dp),
            elevation = SellatoElevationTokens.Small,
        ) {
            // The factory builds the PhotobookPageView only once, and update runs again on
            // recomposition. Rebinding here keeps the view's data and click listener in step with
            // the latest arguments, so taps on the view reach the same onClick as the surface.
            AndroidView(
                factory = { context -> PhotobookPageView(context) },
                update = { view ->
                    view.setData(data)
                    view.setOnClickListener { onClick() }
                },
            )
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PhotoClustersItemPages(
    configuration: PhotobookConfiguration,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Computed once per composition and shared by every preview page.
    val displayConfig = generatePhotobookDisplayConfig(configuration)
    // Each page receives the full book's page count, not the size of the trimmed list. For a
    // 24-page book, the previews at indexes 0 to 5 are each given 24.
    val pageCount = configuration.pageCount
    // Caps the preview at six pages. If the configuration has no pages, the list is empty and the
    // pager shows only the button page.
    val pages = configuration.pages.takeAtMost(6).mapIndexed { index, page ->
        PhotobookPageView.Data(
            displayConfig,
            page,
            null,
            index,
            pageCount,
            false,
            PhotobookPageView.RenderMode.PREVIEW,
        )
    }

    Column(
        modifier = modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // One extra pager page after the previews holds the "show more" button
        val pagerPageCount = pages.size + 1
        // With six previews the pager has seven pages, and index 6 is the "show more" button.
        val pagerState = rememberPagerState(pageCount = { pagerPageCount })
        // weight(1f) gives the pager whatever height is left after the indicator has been
        // measured.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
        ) { page ->
            if (page < pages.size) {
                PhotoClustersItemPage(pages[page], Modifier.fillMaxSize(), onClick)
            } else {
                PhotoClustersPagesOpenButton(Modifier.fillMaxSize(), onClick)
            }
        }
        // The indicator reads the same pager state, so the button page also appears as a dot.
        HorizontalPagerIndicator(pagerState, Modifier.padding(16.dp))
    }
}

/**
 * Builds the card. The only ways out are onClick for the preview area and onEditButtonClick for
 * the settings icon.
 */
@Composable
fun PhotoClustersOverviewClusterItem(
    item: PhotoClustersOverviewItem,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onEditButtonClick: () -> Unit = {},
) {
    ConstraintLayout(
        modifier = modifier.fillMaxWidth(),
    ) {
        // The info and photo refs are constrained inside PhotoClustersOverviewClusterItemTexts.
        // The preview hangs from the bottom of photo.
        val (name, info, photo, editButton, preview, spacer) = createRefs()

        // If the cluster has no name, a translated default title is shown instead.
        Text(
            text = item.photobookItem.cluster.name
                ?: LocalTranslations.current.get("geoTagPhotobook.results.defaultName"),
            modifier = Modifier.constrainAs(name) {
                start.linkTo(parent.start, margin = 16.dp)
                end.linkTo(editButton.start)
                top.linkTo(editButton.top)
                // Filling the space between the start margin and the edit button makes the title
                // wrap to two lines and then ellipsize, rather than running under the icon.
                width = Dimension.fillToConstraints
                height = Dimension.wrapContent
            },
            style = MaterialTheme.typography.h5,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        MediumEmphasis {
            // Passes the ConstraintLayout scope and refs so the texts can place themselves
            // relative to the title. Their position therefore decides where the preview starts.
            PhotoClustersOverviewClusterItemTexts(item, this@ConstraintLayout, info, name, photo)
        }

        // Clickable area above the preview
        Spacer(
            modifier = Modifier
                .constrainAs(spacer) {
                    start.linkTo(preview.start)
                    end.linkTo(preview.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(preview.top)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
                .clickable { onClick() },
        )
        // Pinned to the top end with 16dp margins, and the title's top edge follows it.
        IconButton(
            onClick = onEditButtonClick,
            modifier = Modifier.constrainAs(editButton) {
                end.linkTo(parent.end, margin = 16.dp)
                top.linkTo(parent.top, margin = 16.dp)
            },
        ) {
            Icon(
                imageVector = Icons.Default.Settings,
                contentDescription = null,
                tint = MaterialTheme.colors.primary,
            )
        }

        // Spans the full width and starts below the photo ref, so the spacer above covers
        // everything from the top of the card down to here.
        PhotoClustersOverviewClusterItemPreview(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(preview) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(photo.bottom)
                },
            cluster = item.photobookItem.cluster,
            configuration = item.photobookItem.photobookConfiguration,
            onClick = onClick,
        )
    }
}

/**
 * A light-background column with an optional "new" badge above a fixed-height page pager.
 */
@Composable
fun PhotoClustersOverviewClusterItemPreview(
    modifier: Modifier,
    cluster: PhotoCluster,
    configuration: PhotobookConfiguration?,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier.background(SellatoColors.WhiteDirty),
    ) {
        // New clusters get a pink pill badge aligned to the end. Other clusters get a 16dp spacer
        // so the pager does not sit flush against the top.
        if (cluster.isNew) {
            Text(
                text = LocalTranslations.current.get("productsScreen.photobookNew"),
                modifier = Modifier
                    .padding(8.dp)
                    .background(SellatoColors.Pink, RoundedCornerShape(100))
                    .padding(horizontal = 16.dp, vertical = 0.5.du)
                    .align(Alignment.End),
                color = MaterialTheme.colors.onPrimary,
                style = MaterialTheme.typography.body1,
            )
        } else {
            Spacer(
                modifier = Modifier.size(16.dp),
            )
        }
        // The fixed 288dp height gives PhotoClustersItemPages a bounded height for its fillMaxSize
        // column and weighted pager.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(288.dp),
        ) {
            // A null configuration means no photobook is available yet, so a spinner is shown in
            // its place.
            if (configuration == null) {
                SellatoCircularProgressIndicatorMedium(
                    modifier = Modifier.align(Alignment.Center),
                )
            } else {
                PhotoClustersItemPages(
                    configuration = configuration,
                    onClick = onClick,
                )
            }
        }
    }
}

/**
 * The last pager page, which offers to open the full set of pages.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PhotoClustersPagesOpenButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Read once so the label lookup does not go through the composition local again.
    val translations = LocalTranslations.current
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier,
    ) {
        // The empty bordered circle is the only tap target here, and the label below it does not
        // react to clicks.
        Surface(
            shape = CircleShape,
            onClick = onClick,
            modifier = Modifier.size(72.dp),
            color = MaterialTheme.colors.surface,
            border = BorderStroke(2.dp, MaterialTheme.colors.primary),
        ) { }
        Text(
            text = translations.get("geoTagPhotobook.results.showMoreButton"),
            modifier = Modifier
                .width(80.sp.toDp())
                .padding(top = 16.dp),
            color = MaterialTheme.colors.primary,
            style = MaterialTheme.typography.caption,
            textAlign = TextAlign.Center,
        )
    }
}
