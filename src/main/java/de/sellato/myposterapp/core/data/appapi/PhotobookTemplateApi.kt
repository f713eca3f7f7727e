/*
 * Posts a photobook template request to the Retrofit base URL and to its options path, always
 * passing baseUrl as a query value. postTemplate and postTemplateSuspend send identical requests,
 * one as a Single and one as a suspend call.
 */
package de.sellato.myposterapp.core.data.appapi

import de.sellato.myposterapp.photobook.model.PhotobookTemplate
import de.sellato.myposterapp.photobook.model.api.PhotobookTemplateOption
import de.sellato.myposterapp.photobook.model.api.PhotobookTemplateRequestBody
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface PhotobookTemplateApi {
    /**
     * "./" resolves to the base URL's directory, so with a base ending in a slash the request
     * targets the base itself.
     */
    @POST("./")
    suspend fun postTemplateSuspend(
        @Body photobookTemplateRequestBody: PhotobookTemplateRequestBody,
        @Query("baseUrl") baseUrl: String
    ): PhotobookTemplate

    @POST("./")
    fun postTemplate(
        @Body photobookTemplateRequestBody: PhotobookTemplateRequestBody,
        @Query("baseUrl") baseUrl: String
    ): Single<PhotobookTemplate>

    @POST("./options")
    fun postTemplateOptions(
        @Body photobookTemplateRequestBody: PhotobookTemplateRequestBody,
        @Query("baseUrl") baseUrl: String
    ): Single<List<PhotobookTemplateOption>>

}
