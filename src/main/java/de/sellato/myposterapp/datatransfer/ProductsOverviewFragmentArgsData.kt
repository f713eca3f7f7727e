/*
 * Passes an optional AppFeature to the products overview screen through a Parcel, using the
 * platform's nested-Parcelable calls to write and read it.
 */
package de.sellato.myposterapp.datatransfer

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.AppFeature

class ProductsOverviewFragmentArgsData(private val feature: AppFeature? = null) : Parcelable {

    fun getFeature() = feature

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable records the object's class name before its contents, or a null marker
        // instead, so a missing feature reads back as null.
        dest.writeParcelable(feature, flags)
    }

    class Creator : Parcelable.Creator<ProductsOverviewFragmentArgsData> {
        override fun createFromParcel(source: Parcel): ProductsOverviewFragmentArgsData {
            return ProductsOverviewFragmentArgsData(
                source.readParcelable<AppFeature>(
                    ProductsOverviewFragmentArgsData::class.java.classLoader
                )
            )
        }

        override fun newArray(size: Int): Array<ProductsOverviewFragmentArgsData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductsOverviewFragmentArgsData> = Creator()
    }
}
