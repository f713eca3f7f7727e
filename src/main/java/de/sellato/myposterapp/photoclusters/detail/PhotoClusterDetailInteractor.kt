/*
 * Links the photo cluster detail screen to the backend by reporting untouched clusters as perfect
 * and by turning a forward tap into an opened configurator. A forward tap sets
 * KEY_IS_LOADING_TEMPLATE in the view model's saved state and fetches photobook data. It then
 * builds a template options request for the default photobook, and both chains deliver on the main
 * thread and are disposed at the view's ON_DESTROY.
 */
package de.sellato.myposterapp.photoclusters.detail

import androidx.lifecycle.Lifecycle
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import de.sellato.myposterapp.canvas.util.CreatePhotobookHelper
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.photobook.model.PhotobookData
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber
import java.util.Date
import java.util.UUID

class PhotoClusterDetailInteractor(
    private val fragment: PhotoClusterDetailFragment,
    private val viewModel: PhotoClusterDetailViewModel,
    private val createPhotobookHelper: CreatePhotobookHelper,
    private val appApiClient: AppApiClient
) {

    /**
     * Sends a report only when the cluster has a requestId and was neither created manually nor
     * changed by the user; otherwise it returns without a call.
     */
    suspend fun logPerfectCluster(cluster: PhotoCluster) {
        val requestId = cluster.requestId
        if (requestId == null || cluster.wasCreatedManually || cluster.isChangedByUser) return
        // Any failure is logged and swallowed, so the caller never receives an exception from this
        // report.
        try {
            appApiClient.photoClusters.logPerfectPhotoCluster(requestId, cluster.id)
        } catch (exception: Throwable) {
            Timber.e(exception, "Log perfect photo cluster request failed.")
        }
    }

    // Shows the loading state, loads the photobook data and then requests the template options
    fun onForwardButtonClick(templateId: Long, coverImages: List<Image>, images: List<Image>) {
        viewModel.savedStateHandle["KEY_IS_LOADING_TEMPLATE"] = true
        // On success the lambda built by requestTemplate runs with the loaded data, and templateId
        // becomes its photoClusterId; on error only the loading flag is cleared.
        appApiClient.photobook.getPhotobookData()
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment.viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(requestTemplate(templateId, coverImages, images)) { viewModel.savedStateHandle["KEY_IS_LOADING_TEMPLATE"] = false }
    }

    // Requests template options for the default photobook and opens the configurator once they arrive
    fun requestTemplate(
        photoClusterId: Long,
        coverImages: List<Image>,
        images: List<Image>
    ): (PhotobookData) -> Unit = { data ->
        val photobook = data.defaultPhotobook
        val uuid = UUID.randomUUID().toString()
        val dateStarted = Date()
        createPhotobookHelper.createTemplateOptionsRequest(photobook, photoClusterId, coverImages, images, uuid, dateStarted)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(fragment.viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
                )
            )
            .subscribe { templates, error ->
                if (error == null) {
                    // Runs only when the request succeeded; on error nothing opens.
                    fragment.startConfigurator(templates, photobook.id, photoClusterId, uuid, dateStarted, coverImages, images)
                }
                // Loading ends on success and on failure
                viewModel.savedStateHandle["KEY_IS_LOADING_TEMPLATE"] = false
            }
    }
}
