/*
 * Carries one snippet string parsed by Gson, which only this class can reassign.
 */
package de.sellato.myposterapp.core.type.api.payment

import com.google.gson.annotations.SerializedName

class KlarnaSnippet {

    @SerializedName("snippet")
    var snippet: String? = null
        private set
}
