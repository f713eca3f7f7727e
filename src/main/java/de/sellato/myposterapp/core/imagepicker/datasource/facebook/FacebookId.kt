/*
 * Wraps a JSON object reference that carries only its id.
 */
package de.sellato.myposterapp.core.imagepicker.datasource.facebook

import com.google.gson.annotations.SerializedName

data class FacebookId(@SerializedName("id") val id: String? = null)
