/*
 * Looks up the system ConnectivityManager from the given context; the cast to a non-null type
 * throws if the service lookup returns null, rather than yielding null.
 */
package de.sellato.myposterapp.core.di

import android.content.Context
import android.net.ConnectivityManager

class AndroidModule_ProvideConnectivityManagerFactory {
  companion object {
    @JvmStatic
    fun provideConnectivityManager(module: AndroidModule, context: Context):
        ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
  }
}
