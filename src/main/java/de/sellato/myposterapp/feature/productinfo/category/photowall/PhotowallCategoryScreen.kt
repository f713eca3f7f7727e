/*
 * Shows one product category's photowalls as a filterable list. State comes from the store, and
 * the screen re-renders on each new state. Material-tab clicks and filter-chip removals go back to
 * the store as actions. The store then emits the next state, which updates the tabs, the chips and
 * the list. A single list state is shared by the scroll-reset effect, the tab bar's view-all
 * callback and ProductCategoryScreen, so all three move the same list.
 */
package de.sellato.myposterapp.feature.productinfo.category.photowall

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.launch

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.ProductTile
import de.sellato.myposterapp.core.ui.compose.LayoutDefaults
import de.sellato.myposterapp.core.ui.compose.LocalBottomNavigationInset
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText
import de.sellato.myposterapp.core.ui.compose.components.SellatoAppBar
import de.sellato.myposterapp.core.ui.compose.toDp
import de.sellato.myposterapp.core.util.InformationBarController2
import de.sellato.myposterapp.core.model.domain.InformationBar
import de.sellato.myposterapp.feature.productinfo.category.ProductCategoryScreen

/**
 * Navigation, filter opening and information-bar handling are left to the caller through
 * callbacks; only tab and chip changes go to the store.
 */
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
  // Collection runs only while the lifecycle is at least started, so the screen takes no store
  // updates while in the background.
  val state by store.state.collectAsStateWithLifecycle()
  // Remembered across recompositions, so scroll position survives state changes until the filter
  // effect resets it.
  val listState = rememberLazyListState()
  // Needed because the animated scroll suspends and the view-all callback is not itself a
  // coroutine; its jobs are cancelled when the screen leaves composition.
  val coroutineScope = rememberCoroutineScope()
  // Jump back to the top whenever the selected filter changes
  LaunchedEffect(state.selectedFilter) {
    // This also runs on first composition and restarts whenever the filter changes, cancelling any
    // unfinished run; unlike view-all, it jumps without animation.
    listState.scrollToItem(0)
  }
  // The list always shows the store's filtered photowalls, and the bottom content padding equals
  // the floating button's size.
  ProductCategoryScreen(
    key = productTile.id,
    color = color,
    title = productTile.title,
    products = state.filteredPhotowalls,
    informationBarController = informationBarController,
    listState = listState,
    onBackClick = onHomeButtonClick,
    topBar = {
      SellatoAppBar(
        title = { CapitalizedText(text = productTile.title) },
        backgroundColor = color,
        onHomeButtonClick = onHomeButtonClick,
        footer = {
          PhotowallMaterialsTabBar(
            state = state,
            color = color,
            onMaterialCategoryClick = { store.dispatch(PhotowallCategoryStore.Action.SelectMaterialCategory(it)) },
            onViewAllClick = { coroutineScope.launch { listState.animateScrollToItem(0) } },
          )
        },
      )
    },
    floatingActionButton = {
      val bottomInset by LocalBottomNavigationInset.current.collectAsStateWithLifecycle()
      FloatingActionButton(
        onClick = onStartFilterClick,
        modifier = Modifier
          .padding(bottom = bottomInset.toDp())
          .testTag("FLOATING_ACTION_BUTTON"),
      ) { Icon(painter = painterResource(R.drawable.ic_outlined_tune), contentDescription = null) }
    },
    stickySection = {
      if (!state.selectedFilter.isEmpty()) {
        // Each chip click sends a Remove action; the new filter redraws the chips and scrolls to
        // top, and removing the last chip makes the filter empty and hides this bar.
        PhotowallFilterChipBar(
          selectedFilter = state.selectedFilter,
          onColorChipClick = { store.dispatch(PhotowallCategoryStore.Action.RemoveColor(it)) },
          onSizeChipClick = { store.dispatch(PhotowallCategoryStore.Action.RemoveSize(it)) },
          onOrientationChipClick = { store.dispatch(PhotowallCategoryStore.Action.RemoveOrientation(it)) },
          onCategoryChipClick = { store.dispatch(PhotowallCategoryStore.Action.RemoveCategory(it)) },
        )
      }
    },
    contentPadding = PaddingValues(bottom = LayoutDefaults.FAB_SIZE),
    onInformationBarClick = onInformationBarClick,
    onInformationBarDismissClick = onInformationBarDismissClick,
    onProductTileClick = onProductTileClick,
  )
}
