/*
 * Creates the InstagramService with its auth and graph API base URLs read from string resources,
 * so the endpoints come from resources rather than code.
 */
package de.sellato.myposterapp.core.di

import android.content.Context
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.data.imagedatasource.instagram.InstagramService

class DataModule_ProvideInstagramServiceFactory {
  companion object {
    /**
     * Both URLs are resolved through the given context on each call.
     */
    @JvmStatic
    fun provideInstagramService(module: DataModule, context: Context): InstagramService =
        InstagramService(
            context,
            context.getString(R.string.instagram_auth_api_base_url),
            context.getString(R.string.instagram_graph_api_base_url),
        )
  }
}
