/*
 * Shows the material category listing screen, which tracks an event and opens product detail when
 * a tile is tapped. Its Compose content adds a promotional color breaker with translated texts
 * whose button starts the product adviser. Both paths record a tracking event before they call
 * navigate.
 */
package de.sellato.myposterapp.feature.productinfo.category

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.ProductTile
import de.sellato.myposterapp.feature.productinfo.composition.SimpleColorBreaker
import de.sellato.myposterapp.feature.productinfo.composition.colorBreakerGridWidth

@AndroidEntryPoint
class MaterialCategoryFragment : BaseProductCategoryFragment() {
  override val screenName: String
    get() = getString(R.string.screen_wall_art_listing)

  override fun onItemClick(productTile: ProductTile) {
    // When photowallContext is null, string interpolation produces the event name
    // "productDetail_null" rather than skipping the event.
    tracking.tools.event("productDetail_${productTile.photowallContext?.materialType}", null)
    navigate(MaterialCategoryFragmentDirections.actionMaterialCategoryFragmentToProductDetailFragment(productTile.id))
  }

  /**
   * A tile is treated as part of this category exactly when isMaterialCategory returns true.
   */
  override fun productTileSelector(productTile: ProductTile): Boolean = productTile.isMaterialCategory()

  private fun startProductAdviser() {
    tracking.tools.event("assistant_start", null)
    navigate(MaterialCategoryFragmentDirections.actionMaterialCategoryFragmentToProductAdviserFragment())
  }

  @Composable
  override fun CreateContent() {
    // The click handler is remembered with the fragment as key, so recompositions reuse the same
    // function reference and do not needlessly recompose SimpleColorBreaker.
    SimpleProductCategoryScreen(
        colorBreaker = {
          val headline = translations.get("assistant.headline")
          val description = translations.get("assistant.text")
          val button = translations.get("assistant.button")

          SimpleColorBreaker(
              colorBreakerGridWidth(),
              headline,
              description,
              button,
              onClick = remember(this@MaterialCategoryFragment) { ::startProductAdviser }
          )
        }
    )
  }
}
