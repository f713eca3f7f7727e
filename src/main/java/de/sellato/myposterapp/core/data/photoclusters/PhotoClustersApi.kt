/*
 * Retrofit interface for the photo clusters service. It posts photo metadata lists to get all
 * clusters or a single cluster, fetches configuration parameters and logs a chosen cluster. Every
 * call suspends. Paths begin with "./", so they resolve against the base URL's path instead of
 * replacing it.
 */
package de.sellato.myposterapp.core.data.photoclusters

import de.sellato.myposterapp.core.model.api.photoclusters.PhotoClustersLogPerfectClusterBody
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClustersApiResponse
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClustersConfigParams
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClustersPhotoMetaData
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClustersResponsePayload
import de.sellato.myposterapp.core.model.domain.photoclusters.SingleClusterResponsePayload

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface PhotoClustersApi {
    @POST("./")
    suspend fun postIndex(
        @Body photoMetaData: List<PhotoClustersPhotoMetaData>
    ): PhotoClustersApiResponse<PhotoClustersResponsePayload>

    @POST("./single-cluster")
    suspend fun postSingleCluster(
        @Body photoMetaData: List<PhotoClustersPhotoMetaData>
    ): PhotoClustersApiResponse<SingleClusterResponsePayload>

    @GET("./config-params")
    suspend fun getConfigParams(): PhotoClustersApiResponse<PhotoClustersConfigParams>

    /**
     * Returns Unit, so no response body is decoded into a model.
     */
    @POST("./log-perfect-cluster")
    suspend fun postLogPerfectCluster(
        @Body body: PhotoClustersLogPerfectClusterBody
    )
}
