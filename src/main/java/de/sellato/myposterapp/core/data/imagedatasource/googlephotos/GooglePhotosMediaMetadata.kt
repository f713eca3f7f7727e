/*
 * Holds an item's creation time, decoded by DateSerializer, and dimensions that default to 0 when
 * absent.
 */
package de.sellato.myposterapp.core.data.imagedatasource.googlephotos

import de.sellato.myposterapp.core.common.serialization.DateSerializer
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
data class GooglePhotosMediaMetadata(
    @Serializable(with = DateSerializer::class) val creationTime: Date,
    val width: Int = 0,
    val height: Int = 0
)
