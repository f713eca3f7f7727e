/*
 * Creates an InformationBarController2Impl on top of the InitialDataManager, building a fresh
 * controller on each call.
 */
package de.sellato.myposterapp.core.di

import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.util.InformationBarController2Impl

class DomainModule_ProvideInformationBarControllerFactory {
  companion object {
    @JvmStatic
    fun provideInformationBarController(module: DomainModule,
        initialDataManager: InitialDataManager): InformationBarController2Impl =
        InformationBarController2Impl(initialDataManager)
  }
}
