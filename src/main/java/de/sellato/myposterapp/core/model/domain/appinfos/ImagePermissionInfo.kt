/*
 * Lists image permission levels, serialized as the strings "full" and "disallowed" rather than
 * constant names.
 */
package de.sellato.myposterapp.core.model.domain.appinfos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ImagePermissionInfo {
    @SerialName("full")
    FULL,

    @SerialName("disallowed")
    DISALLOWED
}
