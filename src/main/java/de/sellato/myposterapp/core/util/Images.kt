/*
 * Gson wrapper mapping a JSON object's "images" array onto value.
 */
package de.sellato.myposterapp.core.util

import com.google.gson.annotations.SerializedName
import de.sellato.myposterapp.core.type.domain.Image

class Images (

    @SerializedName(value = "images")
    val value: List<Image>

)
