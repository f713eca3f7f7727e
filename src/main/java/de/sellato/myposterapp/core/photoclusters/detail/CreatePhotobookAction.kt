/*
 * Starts photobook creation from a cluster's images. When invoked with PhotobookData, it asks the
 * interactor's CreatePhotobookHelper for template options for the default photobook. The result is
 * then passed to a TemplateOptionsHandler on the main thread.
 */
package de.sellato.myposterapp.core.photoclusters.detail

import androidx.lifecycle.Lifecycle

import com.uber.autodispose.autoDisposable
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookData

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.Date
import java.util.UUID

/**
 * Implements a function type, so it can be passed wherever a (PhotobookData) -> Unit callback is
 * expected. The template id and image lists are fixed at construction and reused on every call.
 */
class CreatePhotobookAction(
    interactor: PhotoClusterDetailInteractor,
    private val templateId: Int,
    private val coverImages: List<Image>,
    private val images: List<Image>
) : (PhotobookData) -> Unit {
    private val interactor: PhotoClusterDetailInteractor = interactor
    override fun invoke(data: PhotobookData) {
        val photobook = data.defaultPhotobook
        // The same uuid and start date go both into the request and into the handler, so the
        // configurator gets the values the request was built with.
        val uuid = UUID.randomUUID().toString()
        val dateStarted = Date()
        // Results are observed on the main thread because the handler works with the fragment and
        // its view model. The subscription is disposed when the fragment's view lifecycle reaches
        // ON_DESTROY, so a result arriving later does not reach a destroyed view.
        interactor.createPhotobookHelper.createTemplateOptionsRequest(
            photobook = photobook,
            templateId = templateId,
            cover = coverImages,
            contents = images,
            uuid = uuid,
            dateStarted = dateStarted
        ).observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(
                AndroidLifecycleScopeProvider.from(
                    interactor.fragment.viewLifecycleOwner,
                    Lifecycle.Event.ON_DESTROY
                )
            )
            .subscribe(TemplateOptionsConsumer(TemplateOptionsHandler(
                interactor,
                photobook,
                templateId,
                uuid,
                dateStarted,
                coverImages,
                images
            )))
    }
}
