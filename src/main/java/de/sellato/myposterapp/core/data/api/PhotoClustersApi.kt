/*
 * Retrofit interface that posts a list of photo metadata and receives the clustering response as
 * one Single value.
 */
package de.sellato.myposterapp.core.data.api

import de.sellato.myposterapp.core.type.domain.photoclusters.PhotoClustersPhotoMetaData
import de.sellato.myposterapp.core.type.domain.photoclusters.PhotoClustersResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

interface PhotoClustersApi {

    /**
     * "./" resolves to the base URL's own directory, so no path segment is added.
     */
    @POST("./")
    fun postPhotoClusters(@Body photoMetaData: List<PhotoClustersPhotoMetaData>): Single<PhotoClustersResponse>
}
