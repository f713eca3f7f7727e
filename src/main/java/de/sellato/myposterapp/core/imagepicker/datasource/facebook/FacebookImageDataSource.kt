/*
 * Supplies albums and images to the image picker from a Facebook account, turning FacebookService
 * responses into ImagePickerAlbum and ImagePickerImage lists. Construction checks the
 * FacebookLogin token and refreshes it when it is missing or expired, then marks the source ready.
 * Callers register work through onReady so that it runs once that point is reached. Each request
 * reads the current token through the token getter. Paging cursors from each response are copied
 * into the results so the caller can ask for the next page.
 */
package de.sellato.myposterapp.core.imagepicker.datasource.facebook

import de.sellato.myposterapp.core.imagepicker.ImagePickerAlbum
import de.sellato.myposterapp.core.imagepicker.ImagePickerImage
import de.sellato.myposterapp.core.imagepicker.datasource.ImageDataSourceConfig
import de.sellato.myposterapp.core.imagepicker.datasource.KeyedImageDataSource
import de.sellato.myposterapp.core.type.domain.ImageProviderType
import de.sellato.myposterapp.core.type.util.Size
import de.sellato.myposterapp.core.util.thirdpartylogin.FacebookLogin

import io.reactivex.Observable
import io.reactivex.Single

import timber.log.Timber

class FacebookImageDataSource(
    override val config: ImageDataSourceConfig,
    private val facebookService: FacebookService
) : KeyedImageDataSource {

    override val type = ImageProviderType.FACEBOOK

    /**
     * Only setReady sets this flag. onReadyBlock holds at most one pending callback, and a later
     * onReady call made before readiness replaces it.
     */
    private var isReady = false
    private var onReadyBlock: (() -> Unit)? = null

    /**
     * The token is read anew on each access, so a token refreshed after construction is picked up;
     * with no token it yields an empty string.
     */
    private val token: String
        get() = FacebookLogin.accessToken?.token ?: ""

    init {
        // A missing or expired token is refreshed before setReady. If the refresh fails, a log is
        // written and setReady still runs, so requests go out with whatever token is available.
        if (FacebookLogin.accessToken == null || FacebookLogin.accessToken?.isExpired == true) {
            // The success and failure callbacks both end in setReady, so pending onReady work runs
            // whichever way the refresh attempt finishes.
            FacebookLogin.refreshAccessToken(
                ::setReady,
                { error ->
                    Timber.e(error, "Could not refresh Facebook access token.")
                    setReady()
                }
            )
        } else {
            setReady()
        }
    }

    override val hasPermission: Boolean
        get() = FacebookLogin.hasPhotoPermission

    /**
     * Emits albums in lists of albumPageSize / 2 items, for example 10 per list when albumPageSize
     * is 20, and the last list may be shorter. albumPageSize must be at least 2, because buffer
     * rejects a count of zero.
     */
    override fun getAlbums(after: String?): Observable<List<ImagePickerAlbum>> {
        // Fetches one page of album ids and loads each album's details with concatEager, which
        // subscribes to all of them at once but emits in page order. Each album is paired with the
        // page's paging, so every album of a page carries the same after cursor.
        return facebookService.getAlbums(token, after, config.albumPageSize)
            .flatMap { albumResponse ->
                Observable.concatEager(albumResponse.data!!.map { facebookService.getAlbum(token, it.id!!) }).map {
                    it to albumResponse.paging
                }
            }
            .filter { it.first.cover != null }
            .flatMap {
                // Albums without a cover were dropped just above, and the cover photo's thumbnail
                // URL becomes the album cover. flatMap may emit albums in the order their cover
                // requests finish, not in page order.
                facebookService.getPhoto(token, it.first.cover!!.id!!)
                    .map { photo -> Triple(it.first, photo, it.second) }
            }
            .map { (album, coverPhoto, paging) ->
                ImagePickerAlbum(
                    id = album.id!!,
                    name = album.name,
                    cover = coverPhoto.thumbnail.url,
                    itemCount = album.count,
                    after = paging?.cursors?.after,
                    provider = ImageProviderType.FACEBOOK
                )
            }
            .buffer(config.albumPageSize / 2)
    }

    override fun getImages(albumId: String?, after: String?): Single<List<ImagePickerImage>> {
        // A null album id yields an empty list without any request.
        return if (albumId == null) Single.just(emptyList()) else {
            // toList gathers the photos of every emitted response into one list. A missing id, URL
            // or album on any photo throws and fails the Single.
            facebookService.getPhotos(token, albumId, after, config.imagePageSize)
                .flatMap { response ->
                    Observable.fromIterable(
                        response.data!!.map { photo ->
                            val full = photo.full
                            // The full rendition gives the URL and size, the thumbnail gives its
                            // own URL, and every image of a page shares that page's after cursor.
                            ImagePickerImage(
                                photo.id!!,
                                full.url!!,
                                photo.thumbnail.url!!,
                                photo.albumId!!.id!!,
                                photo.createdTime,
                                type,
                                response.paging?.cursors?.after,
                                Size(
                                    full.width,
                                    full.height
                                )
                            )
                        }
                    )
                }
                .toList()
        }
    }

    /**
     * Runs the block at once when ready, otherwise keeps it for setReady.
     */
    override fun onReady(block: () -> Unit) {
        if (isReady) {
            block.invoke()
        } else {
            onReadyBlock = block
        }
    }

    private fun setReady() {
        // Runs the pending block, if any, then marks the source ready so later onReady calls run
        // immediately.
        onReadyBlock?.invoke()
        isReady = true
    }

}
