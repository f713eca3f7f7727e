/*
 * Reads and stores the main, image and photo-cluster backend URLs. Only the image URL can be
 * absent when read.
 */
package de.sellato.myposterapp.core.data.settings

interface BackendUrlProvider {
    fun getBackendUrl(): String
    fun getImageBackendUrl(): String?
    fun getPhotoClustersBackendUrl(): String
    suspend fun persistBackendUrl(url: String?)
    suspend fun persistImageBackendUrl(url: String?)
    suspend fun persistPhotoClustersBackendUrl(url: String?)
}
