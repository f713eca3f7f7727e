/*
 * Passes one optional AppFeature through a Parcel, written with writeParcelable and read back with
 * this class's class loader.
 */
package de.sellato.myposterapp.datatransfer

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.AppFeature

class OnboardingFragmentArgsData(
        val feature: AppFeature?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(feature, flags)
    }

    companion object CREATOR : Parcelable.Creator<OnboardingFragmentArgsData> {
        /**
         * The type for readParcelable is taken from the constructor parameter. A stored null gives
         * a null feature, which the nullable field accepts.
         */
        override fun createFromParcel(parcel: Parcel) = OnboardingFragmentArgsData(parcel.readParcelable(OnboardingFragmentArgsData::class.java.classLoader))

        override fun newArray(size: Int) = arrayOfNulls<OnboardingFragmentArgsData>(size)
    }
}
