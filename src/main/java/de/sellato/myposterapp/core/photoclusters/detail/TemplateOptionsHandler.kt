/*
 * Receives the template-options result together with the values the request was built from. On
 * success it opens the configurator with all of them.
 */
package de.sellato.myposterapp.core.photoclusters.detail

import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.photobook.Photobook
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookOption

import java.util.Date

class TemplateOptionsHandler(
    private val interactor: PhotoClusterDetailInteractor,
    private val photobook: Photobook,
    private val templateId: Int,
    private val uuid: String,
    private val dateStarted: Date,
    private val coverImages: List<Image>,
    private val images: List<Image>
) : (List<PhotobookOption>?, Throwable?) -> Unit {
    override fun invoke(templateOptions: List<PhotobookOption>?, error: Throwable?) {
        // A null error counts as success, and the options are then asserted non-null. If they were
        // null, the !! would throw here, before the loading flag below is reset.
        if (error
            == null
        ) {
            interactor.fragment.startConfigurator(
                initialTemplateOptions = templateOptions!!,
                initialPhotobookId = photobook.id,
                initialTemplateId = templateId,
                uuid = uuid,
                dateStarted = dateStarted,
                cover = coverImages,
                contents = images
            )
        }
        // Runs on both paths, so the KEY_IS_LOADING_TEMPLATE flag is cleared once any result or
        // error arrives. On error, nothing else happens here.
        interactor.viewModel.savedStateHandle["KEY_IS_LOADING_TEMPLATE"] = false
    }
}
