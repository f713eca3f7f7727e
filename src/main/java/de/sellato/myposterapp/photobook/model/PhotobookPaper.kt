/*
 * Lists the paper finishes, each serialized under the same string its toString returns.
 */
package de.sellato.myposterapp.photobook.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PhotobookPaper(private val id: String) {
    @SerialName("standard")
    STANDARD("standard"),

    @SerialName("glaenzend")
    GLAENZEND("glaenzend"),

    @SerialName("matt")
    MATT("matt");

    /**
     * Yields the lowercase id, matching the serial name.
     */
    override fun toString() = id
}
