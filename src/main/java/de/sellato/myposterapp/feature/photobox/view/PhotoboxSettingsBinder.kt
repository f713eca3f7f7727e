/*
 * Holds the three photobox settings adapters, the translations and the image paths, and attaches
 * the shared spacing decorations to a selector RecyclerView.
 */
package de.sellato.myposterapp.feature.photobox.view

import androidx.recyclerview.widget.RecyclerView

import de.sellato.myposterapp.core.ui.view.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.image.file.ImagePaths

class PhotoboxSettingsBinder(
    val translations: Translations,
    val designAdapter: PhotoboxDesignAdapter,
    val formatAdapter: PhotoboxFormatAdapter,
    val materialAdapter: PhotoboxMaterialAdapter,
    private val itemSpacingDecoration: ItemSpacingDecoration,
    private val endSpacingDecoration: EndSpacingDecoration,
    val imagePaths: ImagePaths,
) {
    /**
     * Removing both decorations before adding them means repeated calls on the same RecyclerView
     * leave one copy of each, item spacing first and end spacing second. Without the removal the
     * offsets would stack on every call.
     */
    fun bindSelectorDecorations(recyclerView: RecyclerView) {
        val itemSpacing = this.itemSpacingDecoration
        recyclerView.removeItemDecoration(itemSpacing)
        recyclerView.removeItemDecoration(endSpacingDecoration)
        recyclerView.addItemDecoration(itemSpacing)
        recyclerView.addItemDecoration(endSpacingDecoration)
    }
}
