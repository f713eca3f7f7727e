/*
 * A photowall category screen is built on the shared product category layout, using pieces made
 * here from one store. The store's state drives the tab bar, the filter chips and the list of
 * filtered photowalls. Tab and chip input goes back to the store as actions, and navigation and
 * information bar events go out through the caller's callbacks.
 */
package de.sellato.myposterapp.feature.productinfo.category.photowall

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.model.domain.InformationBar
import de.sellato.myposterapp.core.model.domain.ProductTile
import de.sellato.myposterapp.core.ui.compose.LocalBottomNavigationInset
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.toDp
import de.sellato.myposterapp.core.ui.compose.components.SellatoAppBar
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText
import de.sellato.myposterapp.core.util.InformationBarController2
import de.sellato.myposterapp.feature.productinfo.category.ProductCategoryScreen

@Composable
fun PhotowallCategoryScreen(
  productTile: ProductTile,
  color: Color,
  store: PhotowallCategoryStore,
  informationBarController: InformationBarController2,
  onHomeButtonClick: () -> Unit,
  onProductTileClick: (ProductTile) -> Unit,
  onStartFilterClick: () -> Unit,
  onInformationBarClick: (InformationBar) -> Unit,
  onInformationBarDismissClick: (InformationBar) -> Unit,
) {
  // Collecting the state recomposes this screen on each new store state, so the tabs, chips and
  // list all reflect the same snapshot.
  val photowallProductCategoryState by store.state.collectAsState()
  // The tile's id and title serve as the category's parent id and title, both for the layout and
  // for the app bar text.
  val productCategoryId = productTile.id
  val productCategoryTitle = productTile.title
  val filteredPhotowalls = photowallProductCategoryState.filteredPhotowalls
  val listPadding = PaddingValues(bottom = 72.dp)

  val topBar: @Composable () -> Unit = {
    SellatoAppBar(title = { CapitalizedText(productCategoryTitle) }, containerColor = color, onNavigationButtonClick = onHomeButtonClick) {
      // Selecting a tab dispatches TabSelected with the chosen value, and the store then decides
      // which photowalls stay in the filtered list.
      PhotowallMaterialsTabBar(photowallProductCategoryState, color, {
        store.dispatch(PhotowallCategoryStore.Action.TabSelected(it))
      }) {}
    }
  }
  // The button is raised by the current bottom navigation inset, which is collected as state so
  // the button moves when the inset changes. The test tag lets UI tests find the button.
  val floatingActionButton: @Composable () -> Unit = {
    val bottomNavigationInsets by LocalBottomNavigationInset.current.collectAsState()
    ExtendedFloatingActionButton(
      text = { Text(LocalTranslations.current["photowall.filter.headline"]) },
      onClick = onStartFilterClick,
      modifier = Modifier.padding(bottom = bottomNavigationInsets.toDp()).testTag("FLOATING_ACTION_BUTTON"),
      icon = { Icon(painterResource(R.drawable.ic_add_white), null) }
    )
  }
  val content: @Composable ColumnScope.() -> Unit = {
    if (!photowallProductCategoryState.selectedFilter.isEmpty) {
      PhotowallFilterChipBar(
        photowallProductCategoryState.selectedFilter,
        onElementCountChipClick = { store.dispatch(PhotowallCategoryStore.Action.RemoveElementCount(it)) },
        onMaxSizeChipClick = { store.dispatch(PhotowallCategoryStore.Action.ClearMaxSize) },
        onPriceRangeChipClick = { store.dispatch(PhotowallCategoryStore.Action.ClearPriceRange) },
        onCategoryChipClick = { store.dispatch(PhotowallCategoryStore.Action.RemoveCategory(it)) }
      )
    }
  }
  // The floating button is passed as body and the chip bar as columnContent. Back navigation
  // reuses the home callback, and badge clicks do nothing.
  ProductCategoryScreen(
    parentId = productCategoryId,
    color = color,
    title = productCategoryTitle,
    children = filteredPhotowalls,
    informationBarController = informationBarController,
    onBackClick = onHomeButtonClick,
    listState = rememberLazyListState(),
    topBar = topBar,
    body = floatingActionButton,
    columnContent = content,
    contentPadding = listPadding,
    onInformationBarClick = onInformationBarClick,
    dismissInformationBar = onInformationBarDismissClick,
    onItemClick = onProductTileClick,
    onItemBadgeClick = {}
  )
}
