package de.sellato.myposterapp.canvas.compose.bottombar

import de.sellato.myposterapp.canvas.model.CanvasAssetFilter
import de.sellato.myposterapp.core.util.Translations
import java.util.Locale

/**
 * Returns the label for a filter. For example, category "Nature" looks up
 * "index.designs.categories.nature".
 */
fun Translations.getCategoryTranslationKey(filter: CanvasAssetFilter): String = when (filter) {
  CanvasAssetFilter.All -> get("configurator.design.categoryAll")
  CanvasAssetFilter.Template -> get("photobook.cliparts.filterTopicsTemplate")
  // Category keys start with a lowercase letter, the rest of the name is kept as is
  is CanvasAssetFilter.Category -> get("index.designs.categories." + filter.category.replaceFirstChar { it.lowercase(Locale.ROOT) })
}
