/*
 * Performs the first load for an image provider screen as a no-argument function object, and hands
 * requests and errors to ImageProviderEventHandler. Loading happens only if the source has
 * permission and the fragment's view exists and is not destroyed; otherwise an error with a null
 * throwable is reported. It is skipped once the store already holds albums or images. In collage
 * mode only the local provider loads, and it loads just the app's own image folder. Otherwise it
 * loads albums, merging in shared albums for the local provider, or loads images directly when the
 * source offers no albums.
 */
package de.sellato.myposterapp.core.imagepicker.imageprovider

import android.annotation.SuppressLint
import android.os.Build
import android.provider.MediaStore
import androidx.lifecycle.Lifecycle
import de.sellato.myposterapp.core.data.imagedatasource.KeyedImageDataSource
import de.sellato.myposterapp.core.data.imagedatasource.PositionalImageDataSource
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerAlbum
import de.sellato.myposterapp.core.screen.util.hasView
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerMode
import io.reactivex.Observable

@SuppressLint("InlinedApi", "CheckResult")
class ImageProviderInitialLoader(
    private val handler: ImageProviderEventHandler
) : () -> Unit {

    override fun invoke() {
        val source = handler.dataSource
        if (source.hasPermission && handler.imagePickerFragment.hasView &&
            handler.imagePickerFragment.viewLifecycleOwner.lifecycle.currentState !=
            Lifecycle.State.DESTROYED
        ) {
            val state = handler.store.currentState
            // Once anything has been loaded, calling this again does nothing.
            if (state.albums.isNotEmpty() || state.images.isNotEmpty()) return
            if (handler.mode is ImagePickerMode.CollageImage) {
                // In collage mode, providers other than LOCAL load nothing.
                if (handler.args.providerType == ImageProviderType.LOCAL) {
                    // Below Android Q the folder is addressed by the sellatoDirectory path. From Q
                    // on, its MediaStore bucket id is looked up instead.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        handler.handleImageRequest(
                            handler.getImages(
                                source = source,
                                album = handler.imageStorage.sellatoDirectory.absolutePath
                            )
                        )
                    } else {
                        // The last bucket named "sellato" wins
                        val sellatoAlbumId = handler.context.contentResolver.query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            arrayOf(MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME),
                            null,
                            null,
                            null
                        )?.use { cursor ->
                            var albumId: String? = null
                            // Every row is scanned, so the bucket id of the last matching row is
                            // kept.
                            if (cursor.moveToFirst()) {
                                do {
                                    val idIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)
                                    val name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))

                                    if (name == "sellato") albumId = cursor.getString(idIndex)
                                } while (cursor.moveToNext())
                            }

                            albumId
                        }

                        // sellatoAlbumId stays null when the query returns no cursor or no bucket
                        // matches, and the request is then made with a null album.
                        handler.handleImageRequest(handler.getImages(source = source, album = sellatoAlbumId))
                    }
                }
            } else {
                // The result is null for sources that are neither positional nor keyed. Further
                // down, such sources fall back to loading images.
                val albumObservable = if (source is PositionalImageDataSource) {
                    source.getAlbums(0)
                } else if (source is KeyedImageDataSource) {
                    source.getAlbums(null)
                } else null
                // Shared albums are added only for LOCAL sources. When offline they are replaced
                // by a single empty list.
                val sharedAlbumObservable = if (source.type == ImageProviderType.LOCAL) {
                    @Suppress("IMPLICIT_CAST_TO_ANY")
                    val requestObservable = if (handler.netUtils.isInternetReachable()) {
                        val sharedAlbumSource = handler.sharedAlbumsImageDataSource
                        val observable = if (sharedAlbumSource is PositionalImageDataSource) {
                            sharedAlbumSource.getAlbums(0)
                        } else if (sharedAlbumSource is KeyedImageDataSource) {
                            sharedAlbumSource.getAlbums(null)
                        } else null

                        // Shared-album failures become an empty list, so they cannot fail the
                        // merged stream that carries the device albums.
                        observable?.onErrorReturn { emptyList() }
                    } else Observable.just(emptyList<ImagePickerAlbum>())

                    requestObservable
                } else null
                val observable = if (sharedAlbumObservable != null) {
                    // merge passes on each source's lists separately, and handleAlbumRequest's
                    // completion runs only after both streams complete.
                    Observable.merge(listOf(sharedAlbumObservable, albumObservable))
                } else albumObservable

                // Without an album request, images are loaded with no album, and any shared-album
                // observable built above is not subscribed.
                if (albumObservable == null) {
                    handler.handleImageRequest(handler.getImages(source))
                } else if (observable != null) {
                    handler.handleAlbumRequest(observable)
                }
            }
        } else handler.handleImageDataSourceError(null)
    }
}
