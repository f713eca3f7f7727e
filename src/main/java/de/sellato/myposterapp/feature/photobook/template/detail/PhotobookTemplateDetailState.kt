package de.sellato.myposterapp.feature.photobook.template.detail

import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.photobook.model.PhotobookData
import de.sellato.myposterapp.photobook.model.api.PhotobookShippingInformation
import kotlinx.parcelize.Parcelize

/**
 * Parcelable, so the whole state can be written to a Bundle.
 */
@Parcelize
data class PhotobookTemplateDetailState(
    val data: PhotobookData?,
    val selectedPhotobookId: Long?,
    val selectedTemplateId: Long,
    val refinementType: RefinementType,
    val shippingInformation: PhotobookShippingInformation?,
): Parcelable {
    // Falls back to the default photobook when no id is selected or the id is not found
    val selectedPhotobook get() = data?.photobooks?.find { it.id == selectedPhotobookId } ?: data?.defaultPhotobook
    /**
     * Null when data is missing or no template matches; unlike selectedPhotobook there is no
     * default fallback.
     */
    val selectedTemplate get() = data?.templateInfos?.find { it.id == selectedTemplateId }
}
