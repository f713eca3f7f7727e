/*
 * A response read by Gson that holds only the id of a created customer photobook.
 */
package de.sellato.myposterapp.core.type.api.order

import com.google.gson.annotations.SerializedName

class CreateCustomerPhotobookResponse {
    @SerializedName("id")
    var id: String? = null
        private set
}
