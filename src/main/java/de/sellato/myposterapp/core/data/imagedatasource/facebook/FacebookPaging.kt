/*
 * Decodes a JSON paging object whose only field is its cursors.
 */
package de.sellato.myposterapp.core.data.imagedatasource.facebook

import kotlinx.serialization.Serializable

@Serializable
data class FacebookPaging(
    val cursors: FacebookCursors
)
