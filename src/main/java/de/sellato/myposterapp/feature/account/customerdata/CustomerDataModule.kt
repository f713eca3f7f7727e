/*
 * Builds the customer-data screen's dependencies for one fragment. It exposes a CustomerDataStore
 * view model kept in the fragment's own view model store, and a router bound to the same fragment.
 * Both are created on first read and then reused.
 */
package de.sellato.myposterapp.feature.account.customerdata

import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.datetime.DateFormatUtil
import java.text.DateFormat

class CustomerDataModule(
    fragment: CustomerDataFragment,
    translations: Translations,
    orderManager: OrderManager,
    initialDataManager: InitialDataManager,
    appApiClient: AppApiClient,
    customerDataStorage: CustomerDataStorage,
    defaultDateFormat: DateFormat,
    dateFormatUtil: DateFormatUtil
) {
    /**
     * The delegate resolves the view model on first read. The fragment must be attached by then,
     * because its viewModelStore is read at that point.
     */
    val customerDataStore: CustomerDataStore by run {
        // The fragment itself owns the view model store
        val owner: ViewModelStoreOwner by lazy(LazyThreadSafetyMode.NONE) {
            fragment
        }

        fragment.createViewModelLazy(
            viewModelClass = CustomerDataStore::class,
            storeProducer = {
                owner.viewModelStore
            },
            extrasProducer = {
                owner.let {
                    // A Fragment implements HasDefaultViewModelProviderFactory, so its default
                    // extras are used here. Empty applies only to owners without a default
                    // factory.
                    it as? HasDefaultViewModelProviderFactory
                }?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            },
            factoryProducer = {
                owner.let {
                    // The same cast picks the owner's default factory. The fragment's own factory
                    // applies only if the cast fails.
                    it as? HasDefaultViewModelProviderFactory
                }?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
            }
        )
    }

    /**
     * The synchronized lazy creates a single router on first access.
     */
    val customerDataRouter: CustomerDataRouter by lazy {
        CustomerDataRouter(
            fragment
        )
    }
}
