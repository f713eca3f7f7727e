/*
 * Supplies Facebook albums and photos to an image picker through Graph API requests made by
 * facebookService, each authenticated with the current access token. Construction decides
 * readiness: a valid token makes the source ready at once, otherwise a token refresh runs first,
 * and onReady lets callers wait for that. getAlbums fetches one page of album ids, loads each
 * album and its cover photo, and emits picker albums in groups. getImages fetches one page of an
 * album's photos and maps each to its largest rendition.
 */
package de.sellato.myposterapp.core.data.imagedatasource.facebook

import com.facebook.AccessToken

import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.data.imagedatasource.ImageDataSourceConfig
import de.sellato.myposterapp.core.data.imagedatasource.KeyedImageDataSource
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerAlbum
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerImage
import de.sellato.myposterapp.core.util.thirdpartylogin.FacebookLogin

import io.reactivex.Observable
import io.reactivex.Single

import timber.log.Timber

class FacebookImageDataSource internal constructor(override val config: ImageDataSourceConfig, private val facebookService: FacebookService) : KeyedImageDataSource {
    /**
     * Holds only one pending callback; a later onReady call before readiness replaces it.
     */
    private var onReadyBlock: (() -> Unit)? = null
    private var isReady = false

    /**
     * A current, unexpired token makes the source ready at once. Otherwise a refresh is attempted.
     * If that refresh fails, it is logged and the source is still marked ready.
     */
    init {
        if (AccessToken.getCurrentAccessToken()?.isExpired == false) {
            setReady()
        } else {
            FacebookLogin.refreshAccessToken(::setReady) {
                Timber.e(it, "Could not refresh Facebook access token.")
                setReady()
            }
        }
    }

    override val type: ImageProviderType
        get() = ImageProviderType.FACEBOOK

    /**
     * A missing token yields false, because the granted check compares against true.
     */
    override val hasPermission: Boolean
        get() =
            AccessToken.getCurrentAccessToken()?.permissions?.contains("user_photos") == true
                    && AccessToken.getCurrentAccessToken()?.declinedPermissions?.contains("user_photos") != true

    /**
     * Once ready, the block runs synchronously on the caller's thread; otherwise it waits for
     * setReady.
     */
    override fun onReady(onReadyBlock: () -> Unit) {
        if (isReady) {
            onReadyBlock()
        } else {
            this.onReadyBlock = onReadyBlock
        }
    }

    /**
     * The stored block runs before the flag flips and is not cleared afterwards.
     */
    private fun setReady() {
        onReadyBlock?.invoke()
        isReady = true
    }

    /**
     * The first request asks only for album ids, limited to albumPageSize. concatEager subscribes
     * to every per-album request at once but emits the albums in the order of the page. Each album
     * is paired with the page's paging, so every album carries the same next-page cursor. Albums
     * without a cover are dropped before the cover request. buffer needs a positive count, so
     * albumPageSize must be at least 2; with 10 it emits lists of 5, and any shorter remainder is
     * emitted on completion.
     */
    override fun getAlbums(after: String?): Observable<List<ImagePickerAlbum>> =
            facebookService
                    .api
                    .getAlbums(getToken(), "id.limit(${config.albumPageSize})", after)
                    .flatMap { response ->
                        Observable
                                .concatEager(response.data.map { facebookService.api.getAlbum(it.id, getToken()) })
                                .map { album -> album to response.paging }
                    }
                    .filter { (album) -> album.cover != null }
                    .flatMap { (album, paging) ->
                        facebookService.api.getPhoto(album.cover!!.id, getToken()).map {
                            // Carries the album, its cover photo and the page's paging together
                            // into the final mapping.
                            Triple(
                                    album,
                                    it,
                                    paging
                            )
                        }
                    }
                    .map { (album, photo, paging) ->
                        ImagePickerAlbum(
                                id = album.id,
                                title = album.name,
                                imageUrl = photo.thumbnail.url,
                                imageCount = album.count,
                                cursor = paging?.cursors?.after,
                                source = ImageProviderType.FACEBOOK
                        )
                    }
                    .buffer(config.albumPageSize / 2, config.albumPageSize / 2)

    /**
     * A null albumId returns an empty list without making any request. toList collects the whole
     * page into one Single.
     */
    override fun getImages(albumId: String?, after: String?): Single<List<ImagePickerImage>> =
            albumId?.let {
                facebookService
                        .api
                        .getAlbumPhotos(
                                id = it,
                                accessToken = getToken(),
                                fields = "id,images,album,updated_time.order(reverse_chronological).limit(${config.imagePageSize})",
                                cursor = after
                        )
                        .flatMap { response ->
                            Observable.fromIterable(
                                    response.data.map { facebookImage ->
                                        // find image with greatest dimensions
                                        val biggestIntermediateImage = facebookImage
                                                .images
                                                .maxByOrNull { it.width * it.height }
                                        // The rendition is chosen by pixel area: 600x600 (360000)
                                        // beats 720x480 (345600). Every image on the page gets the
                                        // same after cursor.
                                        ImagePickerImage(
                                                id = facebookImage.id,
                                                imageUrl = (biggestIntermediateImage
                                                        ?: facebookImage.images.last()).url,
                                                thumbnailUrl = facebookImage.thumbnail.url,
                                                albumId = facebookImage.albumId.id,
                                                createdAt = facebookImage.createdTime,
                                                sourceType = ImageProviderType.FACEBOOK,
                                                cursor = response.paging?.cursors?.after,
                                                size = Size(
                                                        (biggestIntermediateImage
                                                                ?: facebookImage.images.last()).width,
                                                        (biggestIntermediateImage
                                                                ?: facebookImage.images.last()).height
                                                )
                                        )
                                    }
                            )
                        }
                        .toList()
            } ?: Single.just(listOf())

    /**
     * Returns an empty string when there is no current token. Because the token is read on each
     * call, requests pick up a refreshed token.
     */
    fun getToken(): String = AccessToken.getCurrentAccessToken()?.token ?: ""
}
