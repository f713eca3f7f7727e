/*
 * Declares storage for cluster images, where each update ties the given image or images to one
 * PhotoCluster.
 */
package de.sellato.myposterapp.core.data.database

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage

interface PhotoClusterImageDatabaseClient {
    suspend fun delete(images: List<PhotoClusterImage>)
    suspend fun getAll(): List<PhotoClusterImage>
    suspend fun update(image: PhotoClusterImage, photoCluster: PhotoCluster)
    suspend fun update(images: List<PhotoClusterImage>, photoCluster: PhotoCluster)
}
