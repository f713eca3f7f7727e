/*
 * Builds a request payload that reports image permission state, serialized under "image_rights"
 * and "images_accessible" keys.
 */
package de.sellato.myposterapp.core.model.domain.appinfos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * imagesAccessible is sent as a plain integer with no range checks here.
 */
@Serializable
class AppInfosRequestBody(
    @SerialName("image_rights")
    val imagePermissionInfo: ImagePermissionInfo,
    @SerialName("images_accessible")
    val imagesAccessible: Int
)
