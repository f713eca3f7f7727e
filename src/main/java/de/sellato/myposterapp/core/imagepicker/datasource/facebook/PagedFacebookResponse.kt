/*
 * Gson model of one page of a Facebook list response, holding the items in data and cursor details
 * in paging. Either field is null when absent from the JSON. Equality, hash and text form cover
 * both fields.
 */
package de.sellato.myposterapp.core.imagepicker.datasource.facebook

import com.google.gson.annotations.SerializedName

class PagedFacebookResponse<T> {

    @SerializedName("data")
    val data: List<T>? = null

    @SerializedName("paging")
    val paging: FacebookPaging? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is PagedFacebookResponse<*> && data == other.data && paging == other.paging
    }

    override fun hashCode(): Int = (data?.hashCode() ?: 0) * 31 + (paging?.hashCode() ?: 0)

    override fun toString(): String = "PagedFacebookResponse(data=$data, paging=$paging)"
}
