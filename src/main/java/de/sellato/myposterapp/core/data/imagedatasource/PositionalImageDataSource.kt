/*
 * Counterpart to the keyed source that pages by a numeric start position instead of a token.
 * Albums still stream as an Observable, and image pages arrive as a Single.
 */
package de.sellato.myposterapp.core.data.imagedatasource

import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerAlbum
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerImage

import io.reactivex.Observable
import io.reactivex.Single

interface PositionalImageDataSource : ImageDataSource {
    fun getAlbums(startPosition: Int?): Observable<List<ImagePickerAlbum>>

    fun getImages(albumId: String?, startPosition: Int?): Single<List<ImagePickerImage>>
}
