/*
 * Groups the four clients for photo clusters, cluster images, images and image statuses behind one
 * interface.
 */
package de.sellato.myposterapp.core.data.database

interface DatabaseClient {
    val photoCluster: PhotoClusterDatabaseClient
    val photoClusterImage: PhotoClusterImageDatabaseClient
    val image: ImageDatabaseClient
    val imageStatus: ImageStatusDatabaseClient
}
