/*
 * Turns user actions on the accessories list into dialog navigation or store actions. An item
 * click builds one info-dialog entry for each accessory in the current store state and opens the
 * dialog at the clicked position. Increment and decrement clicks are passed to the store as
 * actions that carry the position.
 */
package de.sellato.myposterapp.feature.accessories

import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.datatransfer.AccessoriesFragmentData
import de.sellato.myposterapp.datatransfer.ProductInfoDialogArgsData

class AccessoriesEventHandler(
    val args: AccessoriesFragmentData,
    val store: AccessoriesStore,
    val router: AccessoriesRouter,
    val orderManager: OrderManager,
    private val initialDataManager: InitialDataManager,
    val tracking: Tracking,
    private val translations: Translations,
    private val imagePaths: ImagePaths
) {
    /**
     * Built on first access. Without an accessory category the result is empty, not null.
     */
    private val productTiles by lazy {
        initialDataManager.initialData.productTiles.firstOrNull { it.isAccessoryCategory() }?.children.orEmpty()
    }

    // Opens the info dialog on the clicked accessory; the other listed accessories can be paged to.
    fun itemClicked(position: Int) {
        val items = store.currentState.accessoryArticles.map { accessoryArticle ->
            val accessory = accessoryArticle.accessory
            // Finds the tile whose accessory context has the same type and takes that tile's first
            // image path. If no tile matches, the match has no context, or it has no paths,
            // orEmpty passes an empty path on to accessoryDetail.
            val imagePath = productTiles
                .firstOrNull { it.getAccessoryContext()?.accessoryType == accessory.type }
                ?.getAccessoryContext()?.imagePaths?.firstOrNull()
                .orEmpty()
            ProductInfoDialogArgsData.Item(
                translations.name(accessory),
                translations["accessory.information.${accessory.type}"],
                imagePaths.accessoryDetail(imagePath),
                null,
            )
        }
        // The position is used as an index into items, which keep the order of accessoryArticles,
        // so the caller's position must refer to that same list.
        router.fragment.navigate(NavGraphDirections.actionToProductInfoDialog(ProductInfoDialogArgsData(position, items)))
    }

    fun incrementClicked(position: Int) = store.dispatch(AccessoriesStore.Action.IncrementButtonClicked(position))

    fun decrementClicked(position: Int) = store.dispatch(AccessoriesStore.Action.DecrementButtonClicked(position))
}
