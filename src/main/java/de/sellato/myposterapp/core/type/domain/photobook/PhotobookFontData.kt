/*
 * Gson fills these fields by reflection from the keys shown. A key missing from the JSON leaves
 * null or false, and the private setters stop callers from changing the values later.
 */
package de.sellato.myposterapp.core.type.domain.photobook

import com.google.gson.annotations.SerializedName

class PhotobookFontData
{
    @SerializedName("file")     var file: String? = null        ; private set
    @SerializedName("fontFamily") var fontFamily: String? = null; private set
    @SerializedName("hasBold")    var hasBold: Boolean = false ; private set
    @SerializedName("hasItalic")  var hasItalic: Boolean = false; private set
}
