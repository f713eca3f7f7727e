/*
 * Holds the after cursor that a paged request sends to get the next page.
 */
package de.sellato.myposterapp.core.imagepicker.datasource.facebook

import com.google.gson.annotations.SerializedName

data class FacebookCursors(@SerializedName("after") val after: String? = null)
