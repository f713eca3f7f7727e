/*
 * Builds PromotedVouchers from the initial data's translations, read once when this provider runs,
 * unlike InitialDataTranslationsProvider, which reads them again on every request.
 */
package de.sellato.myposterapp.core.di

import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.util.PromotedVouchers

class DataModule_ProvidePromotedVouchersFactory {
  companion object {
    @JvmStatic
    fun providePromotedVouchers(module: DataModule, initialDataManager: InitialDataManager):
        PromotedVouchers = PromotedVouchers(initialDataManager.initialData.translations)
  }
}
