/*
 * Runs the photowall AR configurator screen and returns the chosen photowall settings to whoever
 * launched it. The base class receives its scene controller and configurate fragment from here,
 * and the scene controller comes from a module built on first use by the injected factory. Args is
 * the parcelable input and Result the parcelable output. Each of them writes fields to a Parcel in
 * one fixed order and reads them back in that same order. When the done button is tapped, the
 * store's current photowall becomes a Result, is put into the intent, and the activity finishes
 * with RESULT_OK.
 */
package de.sellato.myposterapp.feature.photowall.ar

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ar.core.BaseArSceneController
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallSize
import javax.inject.Inject

class PhotowallArConfiguratorActivity :
    Hilt_PhotowallArConfiguratorActivity() {
    /**
     * Reading this builds the module the first time, so it must not happen before moduleFactory
     * has been injected.
     */
    override val sceneController: BaseArSceneController get() = module.sceneController

    override fun createConfigurateFragment(): Fragment = PhotowallArConfigurateFragment()

    /**
     * The order of reads in createFromParcel must match the order of writes here exactly, or every
     * later field is decoded from the wrong bytes.
     */
    class Args(
        val photowallConfigurationObjectKey: String,
        val sizes: List<PhotowallSize>,
        val frameTypeTypes: ArrayList<String>,
    ) :
        Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(photowallConfigurationObjectKey)
            // Size count first, followed by the enum names
            dest.writeInt(sizes.size)
            // Sizes are written as enum names, so two sizes become the Int 2 followed by two
            // strings, which valueOf turns back into enum values.
            sizes.forEach { dest.writeString(it.name) }
            // Written as a string list and read back with createStringArrayList, which pairs with
            // it.
            dest.writeStringList(frameTypeTypes)
        }

        @Suppress("UNUSED")
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Args> {
                override fun createFromParcel(parcel: Parcel): Args {
                    val photowallConfigurationObjectKey = parcel.readString()

                    val sizeCount = parcel.readInt()
                    val sizes = ArrayList<PhotowallSize>(sizeCount)

                    repeat(sizeCount) {
                        // A null name fails the !! check, and a name that PhotowallSize does not
                        // know makes valueOf throw.
                        sizes.add(PhotowallSize.valueOf(parcel.readString()!!))
                    }

                    val frameTypes = parcel.createStringArrayList()

                    // A null key or null frame type list from the parcel throws a
                    // NullPointerException here.
                    return Args(photowallConfigurationObjectKey!!, sizes, frameTypes!!)
                }

                override fun newArray(size: Int): Array<Args?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * The size, the optional frame type and the rotation count are handed back to the calling
     * screen.
     */
    class Result(
        val size: PhotowallSize,
        val frameTypeType: String?,
        val rotations: Int,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(size.name)
            // The value may be null, and readString returns that null unchanged.
            dest.writeString(frameTypeType)
            dest.writeInt(rotations)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Result> {
                override fun createFromParcel(parcel: Parcel) = Result(
                    size = PhotowallSize.valueOf(parcel.readString()!!),
                    frameTypeType = parcel.readString(),
                    rotations = parcel.readInt(),
                )

                override fun newArray(size: Int) = arrayOfNulls<Result>(size)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val screenName = getString(R.string.screen_photowall_ar_designer)
        tracking.tools.event(
            "screen_view",
            mapOf(
                "screen_name" to screenName,
                "screen_class" to "PhotowallArConfiguratorActivity"
            )
        )

        binding.run {
            doneButton.setOnClickListener {
                // The state is read when the button is clicked, so any edits made up to the tap
                // are included.
                val state = module.store.currentState
                val photowall = state.photowall
                val result = Result(
                    size = photowall.size,
                    frameTypeType = photowall.frameType?.type,
                    rotations = photowall.rotations,
                )

                // The key is Result's fully qualified class name, so the caller must read the
                // extra with that same key from the returned intent.
                intent.putExtra(Result::class.java.name, result)

                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    @Inject
    lateinit var moduleFactory: PhotowallArConfiguratorModuleFactory

    /**
     * The module is created only once, on first access, with this activity as its owner.
     */
    val module by lazy { moduleFactory.create(this) }
}
