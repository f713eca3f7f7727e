/*
 * Supplies the system notification manager to dependency injection, looking it up on each request
 * from a context obtained through its provider.
 */
package de.sellato.myposterapp.feature.splashscreen

import android.app.NotificationManager
import android.content.Context
import javax.inject.Provider

class SplashScreenModule_ProvideNotificationsManagerFactory(
    private val module: SplashScreenModule,
    private val contextProvider: Provider<Context>,
) : Provider<NotificationManager> {

    override fun get(): NotificationManager = provideNotificationsManager(module, contextProvider.get())

    companion object {
        @JvmStatic
        fun provideNotificationsManager(instance: SplashScreenModule, context: Context): NotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
}
