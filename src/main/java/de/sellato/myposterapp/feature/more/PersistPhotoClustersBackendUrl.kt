/*
 * Stores a new photo clusters backend URL through the fragment's backend URL provider.
 */
package de.sellato.myposterapp.feature.more

suspend fun MoreFragment.persistPhotoClustersBackendUrl(backendUrl: String) {
    backendUrlProvider.persistPhotoClustersBackendUrl(backendUrl)
}
