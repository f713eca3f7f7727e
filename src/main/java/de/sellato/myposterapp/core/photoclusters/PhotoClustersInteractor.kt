/*
 * Turns the photos passed to the fragment into clusters and then into one photobook configuration
 * per cluster, and reports each stage to the store. loadClusters sends the photo metadata to the
 * API, rebuilds each cluster from the local images and dispatches ClustersLoaded. It then calls
 * loadPhotobooks, which gets photobook data from the helper, requests template options and then
 * templates in loadTemplates, and ends in createPhotobooks dispatching PhotobooksLoaded. Results
 * are handled on the main thread, and subscriptions are disposed when the fragment's view reaches
 * ON_DESTROY.
 */
package de.sellato.myposterapp.core.photoclusters

import androidx.lifecycle.Lifecycle
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import de.sellato.myposterapp.core.data.api.AppApiClient
import de.sellato.myposterapp.core.type.api.photobook.PhotobookTemplate
import de.sellato.myposterapp.core.type.domain.Image
import de.sellato.myposterapp.core.type.domain.photobook.Photobook
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookData
import de.sellato.myposterapp.core.type.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.util.photobook.CreatePhotobookHelper
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber
import java.util.Date
import java.util.UUID

class PhotoClustersInteractor(
    private val fragment: PhotoClustersFragment,
    internal val store: PhotoClustersStore,
    private val appApiClient: AppApiClient,
    private val createPhotobookHelper: CreatePhotobookHelper
) {
    fun loadClusters() {
        val images = fragment.args.data.photos

        // Dispatched before the request starts, so the store enters its loading state before any
        // result can arrive.
        store.dispatch(PhotoClustersStore.Action.LoadClusters)

        val metaData = images.map { it.metaData }

        appApiClient.getPhotoClusters(metaData)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(fragment.viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
                )
            )
            .subscribe { response, throwable ->
                if (throwable == null) {
                    // If two images share an id, associateBy keeps the last one, and any response
                    // id not in this map is dropped by the mapNotNull calls below.
                    val imageMap = images.map { it.image }.associateBy { it.id }

                    // Each returned photo is replaced by its local image, with its duplicates
                    // attached and marked as duplicates of it. For example, photo "a" with
                    // duplicateIds ["b", "x"], where "x" is unknown, becomes "a" with duplicates
                    // [b(duplicateOf = "a")].
                    val clusters = response.payload.clusters.map { responseCluster ->
                        val photos = responseCluster.photos
                            .mapNotNull { responsePhoto ->
                                imageMap[responsePhoto.id]?.let { photo ->
                                    photo.copy(
                                        duplicates = responsePhoto.duplicateIds.mapNotNull { photoId ->
                                            imageMap[photoId]?.copy(duplicateOf = responsePhoto.id)
                                        }
                                    )
                                }
                            }

                        PhotoCluster(
                            responseCluster.id,
                            responseCluster.name,
                            photos,
                            responseCluster.fromDate,
                            responseCluster.toDate
                        )
                    }

                    // The response's requestId is stored alongside the clusters before photobook
                    // loading starts.
                    store.dispatch(PhotoClustersStore.Action.ClustersLoaded(clusters, response.payload.requestId))

                    loadPhotobooks(clusters)
                } else {
                    // A failed cluster request is reported as a one-off event rather than a state
                    // change.
                    store.emit(PhotoClustersStore.Event.LoadingError)
                    Timber.e(throwable)
                }
            }
    }

    private fun loadTemplates(clusters: List<PhotoCluster>, photobookData: PhotobookData) {
        val photobook = photobookData.defaultPhotobook
        // getValue throws if the defaults have no template id for the photobook's orientation.
        val templateId = photobookData.defaults.templateIds.getValue(photobook.orientation)

        val allImages = clusters.map { it.images.map { it.toModelImage() } }
        // The first image of each cluster is its cover and the rest are its pages, so 5 images
        // give cover [0] and pages [1..4]; each cluster needs at least one image, or subList
        // throws.
        val coverImages = allImages.map { it.subList(0, 1) }
        val pageImages = allImages.map { it.subList(1, it.size) }
        // Each cluster gets its own request id, while all clusters share one random seed.
        val requestIds = clusters.map { UUID.randomUUID().toString() }
        val randomSeed = Date()

        // Each request is tagged with its cluster index so the results can be matched up again
        val templateRequestSingles = clusters.indices.map { index ->
            val coverImage = coverImages[index]
            val pageImages = pageImages[index]
            val requestId = requestIds[index]
            createPhotobookHelper.createTemplateOptionsRequest(
                photobook,
                templateId,
                coverImage,
                pageImages,
                requestId,
                randomSeed
            ).map { index to it }
        }

        // concatEager subscribes to all option requests together but emits them in cluster order,
        // and concatMapSingle runs the template requests one at a time in that order. The list
        // therefore lines up with the cluster indices used in createPhotobooks.
        Single.concatEager(templateRequestSingles)
            .concatMapSingle { (index, templateOptions) ->
                val coverImage = coverImages[index]
                val pageImages = pageImages[index]
                val requestId = requestIds[index]

                createPhotobookHelper.createTemplateRequest(
                    photobook,
                    templateId,
                    templateOptions,
                    coverImage,
                    pageImages,
                    requestId,
                    randomSeed
                )
            }
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(fragment.viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
                )
            )
            .subscribe { templates, throwable ->
                if (throwable == null) {
                    createPhotobooks(allImages, templates, photobook, requestIds, randomSeed, photobookData)
                } else {
                    // A template failure is only logged; no event or action reaches the store.
                    Timber.e(throwable)
                }
            }
    }

    internal fun loadPhotobooks(clusters: List<PhotoCluster>) {
        createPhotobookHelper.loadData(fragment) { photobookData ->
            loadTemplates(clusters, photobookData)
        }
    }

    private fun createPhotobooks(
        images: List<List<Image>>,
        templates: List<PhotobookTemplate>,
        photobook: Photobook,
        requestIds: List<String>,
        randomSeed: Date,
        photobookData: PhotobookData
    ) {
        // Each cluster's full image list, cover included, is paired by index with its template and
        // request id.
        val photobookConfigurations = images.mapIndexed { index, pageImages ->
            createPhotobookHelper.createConfiguration(
                photobookData,
                photobook,
                templates[index],
                pageImages,
                requestIds[index],
                randomSeed
            )
        }

        store.dispatch(PhotoClustersStore.Action.PhotobooksLoaded(photobookConfigurations))
    }
}
