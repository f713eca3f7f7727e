/*
 * Fetches photobox prices from the app API and maps each response to its required payload's
 * prices.
 */
package de.sellato.myposterapp.feature.photobox

import de.sellato.myposterapp.core.data.appapi.AppApiClient

class PhotoboxPriceInteractor(private val appApiClient: AppApiClient) {
    fun requestPrices() = appApiClient.getPhotoboxPrices()
        .map { response -> response.requirePayload().prices }
}
