/*
 * Models a filter over canvas assets with three cases: one named category, templates only, or
 * everything. Each case implements Parcelable, so a filter can be written to a Parcel and
 * restored. Category writes its string. The two singleton objects write a placeholder int that
 * their creators read back and discard, then return the existing object.
 */
package de.sellato.myposterapp.canvas.model

import android.os.Parcel
import android.os.Parcelable

sealed class CanvasAssetFilter : Parcelable {
    class Category(val category: String) : CanvasAssetFilter() {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(category)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Category> = object : Parcelable.Creator<Category> {
                // The !! throws if the parcel holds a null string; writeToParcel writes a non-null
                // category, so a normal round trip never hits this.
                override fun createFromParcel(source: Parcel) = Category(source.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<Category>(size)
            }
        }
    }

    object Template : CanvasAssetFilter() {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // This placeholder must be matched by the readInt in createFromParcel, so the parcel's
            // read position stays aligned.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Template> = object : Parcelable.Creator<Template> {
            override fun createFromParcel(source: Parcel): Template {
                source.readInt()
                // Returns the singleton instead of building a new instance, so equality and `is`
                // checks still match after restoring.
                return Template
            }

            override fun newArray(size: Int) = arrayOfNulls<Template>(size)
        }
    }

    object All : CanvasAssetFilter() {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<All> = object : Parcelable.Creator<All> {
            override fun createFromParcel(source: Parcel): All {
                source.readInt()
                return All
            }

            override fun newArray(size: Int) = arrayOfNulls<All>(size)
        }
    }
}
