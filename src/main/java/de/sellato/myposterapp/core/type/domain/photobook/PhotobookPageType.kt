/*
 * Lists the page kinds that Gson reads from the JSON strings cover, single and double.
 */
package de.sellato.myposterapp.core.type.domain.photobook

import com.google.gson.annotations.SerializedName

enum class PhotobookPageType
{
    @SerializedName("cover")
    COVER,

    @SerializedName("single")
    SINGLE,

    @SerializedName("double")
    DOUBLE
}
