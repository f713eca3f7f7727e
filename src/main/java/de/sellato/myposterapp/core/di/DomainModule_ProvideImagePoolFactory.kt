/*
 * Constructs ImagePoolImpl with its API, database and storage sources, the order manager, network
 * utilities, the main, default and IO dispatchers and the process lifecycle owner.
 */
package de.sellato.myposterapp.core.di

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.database.DatabaseClient
import de.sellato.myposterapp.core.data.image.ImagePoolImpl
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.util.NetUtils
import kotlinx.coroutines.CoroutineDispatcher

class DomainModule_ProvideImagePoolFactory {
  companion object {
    /**
     * The three dispatchers share one type, so only their position tells them apart; they are
     * forwarded in the same main, default, IO order the constructor expects, and swapping two
     * would still compile.
     */
    @JvmStatic
    fun provideImagePool(
      module: DomainModule,
      context: Context,
      appApiClient: AppApiClient,
      databaseClient: DatabaseClient,
      imageStorage: ImageStorage,
      orderManager: OrderManager,
      netUtils: NetUtils,
      mainDispatcher: CoroutineDispatcher,
      defaultDispatcher: CoroutineDispatcher,
      ioDispatcher: CoroutineDispatcher,
      applicationLifecycleOwner: ProcessLifecycleOwner,
    ): ImagePoolImpl = ImagePoolImpl(
        context,
        appApiClient,
        databaseClient,
        imageStorage,
        orderManager,
        netUtils,
        mainDispatcher,
        defaultDispatcher,
        ioDispatcher,
        applicationLifecycleOwner,
    )
  }
}
