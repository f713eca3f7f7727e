/*
 * Renders each ShopState onto ShopFragment's views: it rebuilds the filter tabs when the filter
 * list changes, reapplies the tab selection against a position kept in the fragment's savedValues,
 * and toggles the progress bar against the list. It then hands the groups to ShopProductsAdapter.
 */
package de.sellato.myposterapp.feature.productinfo.shop

import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import de.sellato.myposterapp.core.ui.view.util.selectIfNotSelected
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.util.Translations

class ShopStateConsumer(
  private val fragment: ShopFragment,
  private val productsAdapter: ShopProductsAdapter,
  private val translations: Translations
) : StateConsumer<ShopState>() {

  override fun consume(state: ShopState, oldState: ShopState?) {
    val binding = fragment.binding

    val filtersChanged = state.filters != oldState?.filters
    if (filtersChanged) {
      // Tabs are shown only with three or more filters, but they are rebuilt either way.
      binding.appBarLayout.tabLayout.isVisible = state.filters.size >= 3
      binding.appBarLayout.tabLayout.removeAllTabs()
      // Tab 0 is the "all" entry, so tab i+1 shows filters[i]; filterSelectedReducer reads
      // filters[position - 1] with the same offset.
      binding.appBarLayout.tabLayout.addTab(binding.appBarLayout.tabLayout.newTab().apply { text = translations["shop.all"] })
      state.filters.forEach { shopProduct ->
        binding.appBarLayout.tabLayout.addTab(binding.appBarLayout.tabLayout.newTab().apply {
          text = translations.shopProductGroup(shopProduct)
        })
      }
    }

    val oldSelectedFilterPosition = fragment.savedValues.getInt("KEY_SELECTED_FILTER_POSITION")
    val positionChanged = state.selectedFilterPosition != oldSelectedFilterPosition
    if (positionChanged || filtersChanged) {
      fragment.savedValues.putInt("KEY_SELECTED_FILTER_POSITION", state.selectedFilterPosition)
      // Selection waits for layout so the newly added tabs exist; getTabAt gives null for an
      // out-of-range position, and that case is skipped.
      binding.appBarLayout.tabLayout.doOnLayout {
        binding.appBarLayout.tabLayout.getTabAt(state.selectedFilterPosition)?.selectIfNotSelected()
      }
      // Only a real position change scrolls the list to the top; a filter rebuild alone keeps the
      // scroll offset.
      if (positionChanged) fragment.binding.recyclerView.scrollToPosition(0)
    }

    binding.progressBar.isVisible = state.isLoadingPhotobookData
    binding.recyclerView.isVisible = !state.isLoadingPhotobookData
    productsAdapter.submitList(state.groups)
  }

}
