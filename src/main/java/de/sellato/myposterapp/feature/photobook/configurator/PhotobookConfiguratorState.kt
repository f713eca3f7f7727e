/*
 * Holds the photobook configurator's state: the loaded data, the current configuration, a display
 * config derived from it, page prices and the shared canvas core state. Changes go through set,
 * which copies the state with any non-null arguments. It builds a new display config only when the
 * number of pages changes. The price is looked up by matching the configuration's page count
 * against the page price list.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import android.os.Parcelable

import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorCoreState
import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorState
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.canvas.util.generatePhotobookDisplayConfig
import de.sellato.myposterapp.core.model.domain.Accessory
import de.sellato.myposterapp.core.model.domain.price.Price
import de.sellato.myposterapp.photobook.model.PhotobookConfiguration
import de.sellato.myposterapp.photobook.model.PhotobookConfigurationPage
import de.sellato.myposterapp.photobook.model.PhotobookData
import de.sellato.myposterapp.photobook.model.PhotobookDisplayConfig
import de.sellato.myposterapp.photobook.model.PhotobookPagePrice

import kotlinx.parcelize.Parcelize

@Parcelize
data class PhotobookConfiguratorState(
    val data: PhotobookData?,
    override val configuration: PhotobookConfiguration?,
    val displayConfig: PhotobookDisplayConfig?,
    val articleId: String?,
    override val coreState: CanvasConfiguratorCoreState,
    override val defaultRefinementType: RefinementType,
    override val isRefinable: Boolean,
    override val loadingState: CanvasConfiguratorState.LoadingState,
    val pagePrices: List<PhotobookPagePrice>?
): CanvasConfiguratorState<PhotobookConfiguratorState, PhotobookConfiguration, PhotobookConfigurationPage>, Parcelable {
    override val accessoryRecommendations: List<Accessory>
        get() = this.configuration?.photobook?.accessoryRecommendations.orEmpty()

    /**
     * Returns the first entry whose pageCount equals the configuration's, for example 24 when
     * entries exist for 24 and 32 pages. It is null when there are no prices, no configuration or
     * no matching entry.
     */
    val price: Price.FinalPrice?
        get() = this.pagePrices?.firstOrNull { it.pageCount == this.configuration?.pageCount }?.price
    override val isEditMode: Boolean
        get() = this.articleId != null

    override val self: PhotobookConfiguratorState
        get() = this

    override fun set(
        coreState: CanvasConfiguratorCoreState?,
        configuration: PhotobookConfiguration?,
        loadingState: CanvasConfiguratorState.LoadingState?
    ): PhotobookConfiguratorState {
        // A null argument keeps the current value, so callers pass only what changed.
        val newState = coreState ?: this.coreState

        val newPhotobook = configuration ?: this.configuration
        // The display config only has to be regenerated when the page count changes
        val newDisplayConfig = when {
            configuration == null -> this.displayConfig
            // The existing display config is kept when the page list length is unchanged. When
            // there is no current configuration, null never equals the new size, so a display
            // config is generated.
            this.configuration?.pages?.size == configuration.pages.size -> this.displayConfig
            else -> generatePhotobookDisplayConfig(configuration)
        }

        // The data, articleId and pagePrices fields are carried over unchanged.
        return copy(
            configuration = newPhotobook,
            displayConfig = newDisplayConfig,
            coreState = newState,
            loadingState = loadingState ?: this.loadingState
        )
    }

}
