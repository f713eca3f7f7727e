/*
 * A response read by Gson that carries only an article number, which stays null until
 * deserialised.
 */
package de.sellato.myposterapp.core.type.api.order

import com.google.gson.annotations.SerializedName

class PhotobookOrderResponse {
    @SerializedName("article_number") var articleNumber: String? = null
        private set
}
