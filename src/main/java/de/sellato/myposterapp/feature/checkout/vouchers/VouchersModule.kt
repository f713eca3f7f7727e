package de.sellato.myposterapp.feature.checkout.vouchers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.sellato.myposterapp.core.di.AppModule

class VouchersModule(
    private val appModule: AppModule,
    private val fragment: VouchersFragment
) {
    /**
     * ViewModelProvider scoped to the fragment reuses a stored VouchersViewModel; the factory runs
     * only when none exists yet.
     */
    val vouchersViewModel by lazy {
        ViewModelProvider(
            fragment,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel?> create(modelClass: Class<T>) = VouchersViewModel(
                    appModule.domainModule.orderManager
                ) as T
            }
        ).get(VouchersViewModel::class.java)
    }
}
