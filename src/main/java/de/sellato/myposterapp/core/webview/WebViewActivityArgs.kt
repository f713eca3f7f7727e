/*
 * Packs a title, URL and screen name into a Parcelable so they can travel as an intent extra.
 */
package de.sellato.myposterapp.core.webview

import android.os.Parcel
import android.os.Parcelable

class WebViewActivityArgs(val title: String, val url: String, private val screenName: String) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Strings are written in a fixed order that createFromParcel must read back in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeString(screenName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebViewActivityArgs> = Creator()
    }

    class Creator : Parcelable.Creator<WebViewActivityArgs> {
        /**
         * Each `!!` throws if a string reads back as null.
         */
        override fun createFromParcel(parcel: Parcel) = WebViewActivityArgs(
            title = parcel.readString()!!,
            url = parcel.readString()!!,
            screenName = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<WebViewActivityArgs?> {
            return arrayOfNulls(size)
        }
    }
}
