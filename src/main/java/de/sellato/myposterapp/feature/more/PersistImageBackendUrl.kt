/*
 * Stores a new image backend URL, then clears the stored customer data.
 */
package de.sellato.myposterapp.feature.more

suspend fun MoreFragment.persistImageBackendUrl(backendUrl: String) {
    backendUrlProvider.persistImageBackendUrl(backendUrl)
    customerDataStorage.clear()
}
