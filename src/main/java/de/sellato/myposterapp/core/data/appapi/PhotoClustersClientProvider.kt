/*
 * Builds a new PhotoClustersApiClientImpl on every invoke. It reads the locale, base URL and app
 * state from the client at call time, so later changes to those values are picked up.
 */
package de.sellato.myposterapp.core.data.appapi

import android.content.Context
import de.sellato.myposterapp.core.data.photoclusters.PhotoClustersApiClientImpl

class PhotoClustersClientProvider(private val context: Context, private val impl: AppApiClientImpl) : () -> PhotoClustersApiClientImpl {
    override fun invoke(): PhotoClustersApiClientImpl {
        val localeString = impl.localeString
        val photoClustersBaseUrl = impl.photoClustersBaseUrl
        val appState = impl.appState
        return PhotoClustersApiClientImpl(context, photoClustersBaseUrl, appState, localeString)
    }
}
