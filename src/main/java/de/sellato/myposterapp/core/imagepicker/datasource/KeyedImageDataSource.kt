/*
 * Image source paged by string page ids: albums arrive as an Observable of lists, and an album's
 * images arrive as one Single list.
 */
package de.sellato.myposterapp.core.imagepicker.datasource

import de.sellato.myposterapp.core.imagepicker.ImagePickerAlbum
import de.sellato.myposterapp.core.imagepicker.ImagePickerImage
import io.reactivex.Observable
import io.reactivex.Single

interface KeyedImageDataSource : ImageDataSource {
    fun getAlbums(pageId: String): Observable<List<ImagePickerAlbum>>
    fun getImages(albumId: String, pageId: String): Single<List<ImagePickerImage>>
}
