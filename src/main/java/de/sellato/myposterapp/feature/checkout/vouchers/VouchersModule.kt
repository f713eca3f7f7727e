/*
 * Builds the vouchers view model lazily and scopes it to the fragment through ViewModelProvider,
 * so the factory runs only when the fragment has no stored instance yet.
 */
package de.sellato.myposterapp.feature.checkout.vouchers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import de.sellato.myposterapp.core.di.AppModule

class VouchersModule(
    private val appModule: AppModule,
    private val fragment: VouchersFragment
) {
    val vouchersViewModel by lazy {
        ViewModelProvider(
            fragment,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras) = VouchersViewModel(
                    appModule.domainModule.orderManager,
                    extras.createSavedStateHandle()
                ) as T
            }
        ).get(VouchersViewModel::class.java)
    }
}
