/*
 * Holds the after cursor that a paged request passes back to fetch the following page.
 */
package de.sellato.myposterapp.core.data.imagedatasource.facebook

import kotlinx.serialization.Serializable

@Serializable
data class FacebookCursors(
    val after: String,
) {}
