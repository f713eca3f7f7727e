/*
 * Builds the objects the photowall category screen needs. Each is created lazily on first access.
 * The setup and the state consumer get the same two adapter instances, so the state the consumer
 * renders shows up in the adapters that the setup attached. Only the store is first looked up in
 * the fragment's retainer before a new one is built.
 */
package de.sellato.myposterapp.feature.productinfo.category.photowall

import androidx.lifecycle.SavedStateHandle
import de.sellato.myposterapp.core.di.AppModule
import de.sellato.myposterapp.core.type.domain.InitialData
import de.sellato.myposterapp.core.type.domain.ProductContext
import de.sellato.myposterapp.core.type.domain.photowall.Photowall
import de.sellato.myposterapp.core.util.extension.stateRetainer
import de.sellato.myposterapp.feature.productinfo.category.PhotowallCategoryAdapter

class PhotowallCategoryModule(
    private val appModule: AppModule,
    private val fragment: PhotowallCategoryFragment
) {
    val initialData: InitialData = appModule.dataModule.initialDataManager.initialData

    /**
     * This is a getter, so each read goes back to initialData; categoryStateConsumer reads it only
     * once, when it is built.
     */
    private val photowalls: List<Photowall> get() = initialData.products.photowalls

    /**
     * Reuses the store kept in the fragment's state retainer so filter state survives recreation.
     */
    val store: PhotowallCategoryStore by lazy {
        val key = PhotowallCategoryStore::class.java.name
        // With no retainer (null), a fresh store with an empty SavedStateHandle is built and
        // nothing is put back, so that store lives only as long as this module.
        val stateStore =
            fragment.stateRetainer?.get(key) as PhotowallCategoryStore? ?: PhotowallCategoryStore(
                fragment.initialDataManager, SavedStateHandle()
            )
        fragment.stateRetainer?.put(key, stateStore)
        stateStore
    }

    /**
     * first throws NoSuchElementException when no products-screen entry is the photowall category,
     * so building this module fails in that case.
     */
    private val productCategoryContext: ProductContext =
        initialData.productsScreen.first { it.isPhotowallCategory }
    /**
     * !! throws when the photowall category context has no children.
     */
    private val photowallContexts: List<ProductContext> = productCategoryContext.children!!

    val categorySetup: PhotowallCategoryFragmentSetup by lazy {
        PhotowallCategoryFragmentSetup(
            fragment, store, filterChipAdapter, categoryAdapter, productCategoryContext
        )
    }

    val categoryStateConsumer: PhotowallCategoryStateConsumer by lazy {
        PhotowallCategoryStateConsumer(
            fragment, photowalls, filterChipAdapter, categoryAdapter
        )
    }

    val filterChipAdapter: PhotowallFilterChipAdapter by lazy {
        PhotowallFilterChipAdapter(
            translations = appModule.domainModule.translations,
            priceFormatter = appModule.domainModule.priceFormatter
        )
    }

    val categoryAdapter: PhotowallCategoryAdapter by lazy {
        PhotowallCategoryAdapter(
            translations = appModule.domainModule.translations,
            priceFormatter = appModule.domainModule.priceFormatter,
            imagePaths = appModule.domainModule.imagePaths,
            picasso = appModule.utilModule.picasso
        )
    }
}
