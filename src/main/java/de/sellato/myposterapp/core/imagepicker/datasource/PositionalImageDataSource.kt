/*
 * Image source paged by an integer position, which may be null: albums arrive as an Observable of
 * lists, and an album's images arrive through a Single.
 */
package de.sellato.myposterapp.core.imagepicker.datasource

import de.sellato.myposterapp.core.imagepicker.ImagePickerAlbum
import de.sellato.myposterapp.core.imagepicker.ImagePickerImage
import io.reactivex.Observable
import io.reactivex.Single

interface PositionalImageDataSource : ImageDataSource {
    fun getAlbums(position: Int?): Observable<List<ImagePickerAlbum>>
    fun getImages(albumId: String, position: Int?): Single<List<ImagePickerImage>>
}
