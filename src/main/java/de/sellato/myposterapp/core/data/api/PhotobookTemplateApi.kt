/*
 * Retrofit interface that posts the same PhotobookTemplateRequestBody to two endpoints, one
 * returning a single template and the other a list of template options.
 */
package de.sellato.myposterapp.core.data.api

import de.sellato.myposterapp.core.type.api.photobook.PhotobookTemplate
import de.sellato.myposterapp.core.type.api.photobook.PhotobookTemplateOption
import de.sellato.myposterapp.core.type.api.photobook.PhotobookTemplateRequestBody

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

interface PhotobookTemplateApi {

    /**
     * The trailing slash is kept, so the request URL ends with it.
     */
    @POST("photobook-template/")
    fun postTemplate(@Body photobook: PhotobookTemplateRequestBody): Single<PhotobookTemplate>

    @POST("photobook-template/options")
    fun postTemplateOptions(@Body photobook: PhotobookTemplateRequestBody): Single<List<PhotobookTemplateOption>>
}
