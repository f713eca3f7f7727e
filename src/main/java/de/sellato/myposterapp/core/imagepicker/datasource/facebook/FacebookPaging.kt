/*
 * The paging block of a list response, holding its cursors when present.
 */
package de.sellato.myposterapp.core.imagepicker.datasource.facebook

import com.google.gson.annotations.SerializedName

data class FacebookPaging(@SerializedName("cursors") val cursors: FacebookCursors? = null)
