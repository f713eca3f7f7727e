/*
 * Describes one photobox order item for a request, serialized with snake_case keys for type,
 * material, format sets and design type.
 */
package de.sellato.myposterapp.core.model.domain.order.api.photobox

import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxFormatSet
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only designType may be null; formatSets and photos may be empty lists.
 */
@Serializable
data class RequestPhotobox(
    val id: String,
    val quantity: Int,
    @SerialName("photobox_type")
    val type: String,
    @SerialName("photobox_material")
    val material: String,
    @SerialName("photobox_format_sets")
    val formatSets: List<PhotoboxFormatSet>,
    @SerialName("design_type")
    val designType: String?,
    val photos: List<RequestPhotoboxPhoto>,
)
