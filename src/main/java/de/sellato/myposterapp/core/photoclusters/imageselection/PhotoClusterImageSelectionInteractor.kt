/*
 * Turns a list of selected images into a new photobook and opens the configurator for it. The
 * helper first loads defaults. The images are split into cover and content, and a template-options
 * request is built from them. On success the fragment is handed every value that was used. The
 * subscription is bound to the fragment's view lifecycle, so it is disposed at ON_DESTROY.
 */
package de.sellato.myposterapp.core.photoclusters.imageselection

import androidx.lifecycle.Lifecycle
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import de.sellato.myposterapp.core.type.domain.Image
import de.sellato.myposterapp.core.util.photobook.CreatePhotobookHelper
import java.util.Date
import java.util.UUID

class PhotoClusterImageSelectionInteractor(
    private val fragment: PhotoClusterImageSelectionFragment,
    private val createPhotobookHelper: CreatePhotobookHelper
) {
    fun createPhotobook(images: List<Image>) {
        createPhotobookHelper.loadData(fragment) { data ->
            val photobook = data.defaultPhotobook
            // getValue throws NoSuchElementException if the defaults hold no template id for this
            // orientation.
            val templateId = data.defaults.templateIds.getValue(photobook.orientation)

            // First image goes on the cover, the rest fill the pages
            val coverImages = images.subList(0, 1)
            // Both lists are views of the input list. An empty list makes subList(0, 1) throw, so
            // at least one image is required. Three images give one cover image and two content
            // images.
            val contentImages = images.subList(1, images.size)

            // A fresh id and timestamp are made per call and shared by the request and the
            // configurator, so both describe the same new photobook.
            val photobookId = UUID.randomUUID().toString()
            val timestamp = Date()

            createPhotobookHelper.createTemplateOptionsRequest(
                photobook, templateId, coverImages, contentImages, photobookId, timestamp
            )
                .`as`(
                    AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(fragment.viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
                    )
                )
                .subscribe { templateOptions, error ->
                    if (error == null) {
                        // Runs only when no error arrived; on failure nothing is started or shown.
                        fragment.startConfigurator(
                            templateOptions, photobook.id, templateId, photobookId, timestamp, coverImages, contentImages
                        )
                    }
                }
        }
    }

}
