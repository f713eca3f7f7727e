/*
 * Renders one photo cluster as a card: a title, date range, price and edit button laid out in a
 * ConstraintLayout, above a tinted panel that previews the photobook's pages.
 * PhotoClustersOverviewClusterItem shows a spinner until a PhotobookConfiguration arrives, then
 * passes it to PhotoClustersItemPages. That function turns at most six pages into
 * PhotobookPageView.Data and shows them in a horizontal pager. Each page is an Android view
 * wrapped in a Surface by PhotoClustersItemPage, and the pager's final slot is
 * PhotoClustersPagesOpenButton. The same onClick lambda is handed down to the overlay, every page
 * and the open button, while the edit icon has its own callback.
 */
package de.sellato.myposterapp.core.photoclusters.overview.composition

import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import de.sellato.myposterapp.core.common.util.functions.takeAtMost
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookConfiguration
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.ui.compose.LocalDateFormatUtil
import de.sellato.myposterapp.core.ui.compose.LocalPriceFormatter
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.getTextColorSecondary
import de.sellato.myposterapp.core.ui.compose.toDp
import de.sellato.myposterapp.core.ui.compose.components.SellatoCircularProgressIndicatorMedium
import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors
import de.sellato.myposterapp.core.ui.view.photobook.PhotobookPageView
import de.sellato.myposterapp.core.util.photobook.generatePhotobookDisplayConfig
import java.util.Locale

/**
 * A null configuration is the loading state: the price line shows a translated placeholder and the
 * preview box shows a progress spinner instead of pages.
 */
@Composable
fun PhotoClustersOverviewClusterItem(
    cluster: PhotoCluster,
    configuration: PhotobookConfiguration?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onEditButtonClick: () -> Unit = {},
) {
    ConstraintLayout(modifier.fillMaxWidth()) {
        // Refs are created up front so a constraint can point at a composable declared later, as
        // the title does with buttonEdit.
        val (clusterTitle, clusterDate, priceText, buttonEdit) = createRefs()
        val container = createRef()
        val clickOverlay = createRef()

        // A cluster without a name falls back to a translated default title.
        Text(
            text = cluster.name ?: LocalTranslations.current.get("geoTagPhotobook.results.defaultName"),
            style = MaterialTheme.typography.h5,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.constrainAs(clusterTitle) {
                // The title fills the width between the parent's start and the edit button, and is
                // centered vertically on the button, so long names wrap to two lines and then
                // ellipsize.
                start.linkTo(parent.start, 16.dp)
                end.linkTo(buttonEdit.start, 16.dp)
                top.linkTo(buttonEdit.top)
                bottom.linkTo(buttonEdit.bottom)
                width = Dimension.fillToConstraints
            },
        )

        // Uppercasing with Locale.ROOT keeps the result independent of the device locale, so the
        // same date range always gives the same casing.
        Text(
            text = LocalDateFormatUtil.current.formatDateRange(cluster.fromDate, cluster.toDate).uppercase(Locale.ROOT),
            style = MaterialTheme.typography.h5,
            color = getTextColorSecondary(MaterialTheme.colors),
            modifier = Modifier.constrainAs(clusterDate) {
                start.linkTo(clusterTitle.start)
                top.linkTo(clusterTitle.bottom)
            },
        )
        // The price comes from priceCurrent converted to Double; when either the configuration or
        // priceCurrent is null, a short translated "updating" text is shown instead.
        Text(
            text = configuration?.priceCurrent?.let { LocalPriceFormatter.current.format(it.toDouble(), null) }
                ?: LocalTranslations.current.get("common.priceUpdatingShort"),
            color = getTextColorSecondary(MaterialTheme.colors),
            style = MaterialTheme.typography.body2,
            modifier = Modifier.constrainAs(priceText) {
                // The price aligns to the parent's start with the same 16dp inset as the title,
                // not to the date, and sits directly below the date line.
                start.linkTo(parent.start, 16.dp)
                top.linkTo(clusterDate.bottom)
            },
        )
        IconButton(
            onClick = onEditButtonClick,
            modifier = Modifier.constrainAs(buttonEdit) {
                end.linkTo(parent.end, 16.dp)
                top.linkTo(parent.top)
            },
        ) {
            Icon(Icons.Default.Edit, null)
        }

        // Spacer overlay to handle clicks
        Spacer(Modifier.constrainAs(clickOverlay) {
            // Linked to all four edges of the container, the spacer takes the panel's exact
            // bounds, so a tap on that area calls onClick.
            top.linkTo(container.top)
            bottom.linkTo(container.bottom)
            start.linkTo(container.start)
            end.linkTo(container.end)
        }.clickable { onClick() })

        Column(
            Modifier
                .fillMaxWidth()
                .background(SellatoColors.whiteDirty)
                .constrainAs(container) {
                    // The panel begins 8dp below the price, reaches the parent's bottom and spans
                    // the full width.
                    top.linkTo(priceText.bottom, 8.dp)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // New clusters get a pink badge at the end side. Other clusters get a plain 16dp
            // spacer, so the pages still have a top gap.
            if (cluster.isNew) {
                Text(
                    text = LocalTranslations.current.get("productsScreen.photobookNew"),
                    style = MaterialTheme.typography.body1,
                    color = MaterialTheme.colors.onPrimary,
                    modifier = Modifier
                        .padding(8.dp)
                        .background(SellatoColors.pink, RoundedCornerShape(100))
                        .padding(horizontal = 16.dp, vertical = 4.dp)
                        .align(Alignment.End),
                )
            } else {
                Spacer(modifier = Modifier.size(16.dp))
            }
            // The box has a fixed 288dp height, so the card keeps the same size while the spinner
            // is shown and after the pages load.
            Box(Modifier.fillMaxWidth().height(288.dp), contentAlignment = Alignment.TopStart) {
                configuration?.let {
                    PhotoClustersItemPages(it, onClick = onClick)
                } ?: SellatoCircularProgressIndicatorMedium(Modifier.align(Alignment.Center))
            }
        }
    }
}

/**
 * Shows one page preview as an elevated, clickable Surface centered in its box.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun PhotoClustersItemPage(
    data: PhotobookPageView.Data,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The same modifier is applied to both the outer Box and the inner Surface.
    Box(modifier) {
        Surface(
            onClick = onClick,
            modifier = modifier
                .wrapContentSize()
                .align(Alignment.Center)
                .padding(horizontal = 16.dp),
            elevation = 2.dp,
        ) {
            // The factory creates the PhotobookPageView once; update runs on each recomposition,
            // pushing the latest data and a click listener that calls onClick, since the Android
            // view receives touches on its own.
            AndroidView(
                factory = { context -> PhotobookPageView(context) },
                update = { view ->
                    view.data = data
                    view.setOnClickListener { onClick() }
                },
            )
        }
    }
}

/**
 * Builds the page previews from the configuration and lays them out in a pager with a dot
 * indicator below.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
private fun PhotoClustersItemPages(
    configuration: PhotobookConfiguration,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    val displayConfig = generatePhotobookDisplayConfig(configuration)
    val pageCount = configuration.pageCount
    // Only the first six pages are mapped. Each one gets its own index, but the book's full
    // pageCount is passed, not the preview count, so a 24-page book yields indices 0 to 5 with
    // count 24.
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
        modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Shared by the pager and the indicator, so the dots follow swipes.
        val pagerState = rememberPagerState()
        // The last pager item is the button that opens all pages
        HorizontalPager(
            count = pages.size + 1,
            modifier = Modifier.fillMaxWidth().weight(1f),
            state = pagerState,
        ) { page ->
            if (page < pages.size) {
                // With six pages the pager has 7 slots: indices 0 to 5 render pages and index 6
                // renders the open button. With no pages, only the button is shown.
                PhotoClustersItemPage(pages[page], onClick = onClick)
            } else {
                PhotoClustersPagesOpenButton(onClick = onClick)
            }
        }
        // The indicator counts the extra button slot, so it shows one more dot than there are page
        // previews.
        HorizontalPagerIndicator(pagerState, Modifier.padding(16.dp))
    }
}

/**
 * A circular arrow button with a caption under it, shown as the pager's last item. Both the button
 * and the text sit in a centered column.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun PhotoClustersPagesOpenButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    val translations = LocalTranslations.current

    Column(
        modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Surface(
            onClick = onClick,
            modifier = Modifier.size(72.dp),
            shape = CircleShape,
            color = MaterialTheme.colors.surface,
            border = BorderStroke(2.dp, SolidColor(MaterialTheme.colors.primary)),
        ) {
            Icon(Icons.Default.ArrowForward, null)
        }
        Text(
            text = translations.get("geoTagPhotobook.results.showMoreButton"),
            modifier = Modifier
                .width(80.sp.toDp())
                .padding(top = 16.dp),
            color = MaterialTheme.colors.primary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption,
        )
    }
}
