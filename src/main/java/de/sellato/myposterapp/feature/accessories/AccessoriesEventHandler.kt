package de.sellato.myposterapp.feature.accessories

import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.datatransfer.AccessoriesFragmentData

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
     * Built on first access. A filterPath with no entry in productMaps gives an empty result, not
     * null.
     */
    private val productTiles by lazy {
        initialDataManager.productMaps[args.filterPath].orEmpty()
    }
}
