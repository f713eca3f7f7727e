/*
 * An image source paged by continuation tokens. Albums come as an Observable of lists, and each
 * page of images is fetched once as a Single.
 */
package de.sellato.myposterapp.core.data.imagedatasource

import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerAlbum
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerImage

import io.reactivex.Observable
import io.reactivex.Single

interface KeyedImageDataSource : ImageDataSource {
    fun getAlbums(nextPageToken: String?): Observable<List<ImagePickerAlbum>>

    fun getImages(albumId: String?, nextPageToken: String?): Single<List<ImagePickerImage>>
}
