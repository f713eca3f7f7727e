/*
 * Generic envelope for a paged Graph response: the items plus optional paging info.
 */
package de.sellato.myposterapp.core.data.imagedatasource.facebook

import kotlinx.serialization.Serializable

@Serializable
data class PagedFacebookResponse<T>(val data: List<T>, val paging: FacebookPaging?)
