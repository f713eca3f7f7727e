/*
 * Defines the sealed set of contexts the image picker can be opened in, each carrying the product
 * data that context needs. Every subclass writes its own fields and has its own CREATOR. The base
 * class has none, because it is always written with writeParcelable, which stores the concrete
 * class so the matching CREATOR is chosen on read. Objects write a single placeholder int, and the
 * reader consumes it to keep the parcel position aligned. Each reader must mirror its writer's
 * order. Enums go by name, and nested parcelables are read with the enclosing class's class
 * loader.
 */
package de.sellato.myposterapp.datatransfer.imagepicker

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.calendar.model.CalendarMounting
import de.sellato.myposterapp.calendar.model.CalendarPaper
import de.sellato.myposterapp.calendar.model.CalendarRefinement
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.core.model.domain.collage.CollageLayout
import de.sellato.myposterapp.core.model.domain.photobox.Photobox as PhotoboxDomain
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallSize
import de.sellato.myposterapp.datatransfer.ConfiguratorArgs
import de.sellato.myposterapp.photobook.model.PhotobookEntryType

sealed class ImagePickerMode : Parcelable {
    object Default : ImagePickerMode() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Default has no data, so it writes one placeholder int. createFromParcel must read
            // that int back so that any data after it in the parcel stays aligned.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Default> {

            override fun createFromParcel(parcel: Parcel): Default {
                // This reads and discards the placeholder, then returns the singleton instead of
                // creating a new instance.
                parcel.readInt()
                return Default
            }

            override fun newArray(size: Int): Array<Default?> = arrayOfNulls(size)
        }
    }

    class Photowall(
        val type: String,
        val size: PhotowallSize,
        val materialType: String,
        val frameType: String?
    ) : ImagePickerMode() {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * type and materialType are non-null and are read back with !!. frameType may be null, and
         * a null frameType round-trips as null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(type)
            // The size is written by name. valueOf on read throws if the name no longer matches a
            // PhotowallSize constant.
            dest.writeString(size.name)
            dest.writeString(materialType)
            dest.writeString(frameType)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<Photowall> {

                override fun createFromParcel(parcel: Parcel): Photowall {
                    return Photowall(
                        type = parcel.readString()!!,
                        size = PhotowallSize.valueOf(parcel.readString()!!),
                        materialType = parcel.readString()!!,
                        frameType = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<Photowall?> = arrayOfNulls(size)
            }
        }
    }

    class Photobox(
        val photobox: PhotoboxDomain,
        val designType: String? = null,
        val isLoyaltyProgram: Boolean = false
    ) : ImagePickerMode() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The nested photobox is read back with !!, so it must be present. The writer
            // guarantees this because the property is non-null.
            dest.writeParcelable(photobox, flags)
            dest.writeString(designType)
            // The Boolean is stored as an int: 1 for true, 0 for false. The reader treats any
            // non-zero value as true.
            dest.writeInt(if (isLoyaltyProgram) 1 else 0)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<Photobox> {

                override fun createFromParcel(parcel: Parcel): Photobox {
                    return Photobox(
                        photobox = parcel.readParcelable<PhotoboxDomain>(Photobox::class.java.classLoader)!!,
                        designType = parcel.readString(),
                        isLoyaltyProgram = parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<Photobox?> = arrayOfNulls(size)
            }
        }
    }

    class Calendar(
        val designId: Long,
        val mounting: CalendarMounting?,
        val paper: CalendarPaper?,
        val refinement: CalendarRefinement?,
        val defaultRefinementType: RefinementType
    ) : ImagePickerMode() {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The three nullable parcelables can be null, because writeParcelable writes a null marker
         * and readParcelable then returns null. defaultRefinementType is non-null, so it is read
         * with !! and valueOf.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(designId)
            dest.writeParcelable(mounting, flags)
            dest.writeParcelable(paper, flags)
            dest.writeParcelable(refinement, flags)
            dest.writeString(defaultRefinementType.name)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<Calendar> {

                override fun createFromParcel(parcel: Parcel): Calendar {
                    return Calendar(
                        designId = parcel.readLong(),
                        mounting = parcel.readParcelable<CalendarMounting>(Calendar::class.java.classLoader),
                        paper = parcel.readParcelable<CalendarPaper>(Calendar::class.java.classLoader),
                        refinement = parcel.readParcelable<CalendarRefinement>(Calendar::class.java.classLoader),
                        defaultRefinementType = RefinementType.valueOf(parcel.readString()!!)
                    )
                }

                override fun newArray(size: Int): Array<Calendar?> = arrayOfNulls(size)
            }
        }
    }

    class Collage(val layout: CollageLayout? = null) : ImagePickerMode() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // A null layout round-trips as null, which matches the constructor's default.
            dest.writeParcelable(layout, flags)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<Collage> {

                override fun createFromParcel(parcel: Parcel): Collage {
                    return Collage(parcel.readParcelable<CollageLayout>(Collage::class.java.classLoader))
                }

                override fun newArray(size: Int): Array<Collage?> = arrayOfNulls(size)
            }
        }
    }

    class Photobook(
        val photobookId: Long,
        val templateId: Long,
        val refinementType: RefinementType,
        val entryType: PhotobookEntryType
    ) : ImagePickerMode() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // photobookId and templateId are both Longs. The reader passes them positionally, so
            // swapping these two writes would silently swap the IDs instead of failing.
            dest.writeLong(photobookId)
            dest.writeLong(templateId)
            dest.writeString(refinementType.name)
            dest.writeParcelable(entryType, flags)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<Photobook> {

                override fun createFromParcel(parcel: Parcel): Photobook {
                    return Photobook(
                        parcel.readLong(),
                        parcel.readLong(),
                        RefinementType.valueOf(parcel.readString()!!),
                        parcel.readParcelable<PhotobookEntryType>(Photobook::class.java.classLoader)!!
                    )
                }

                override fun newArray(size: Int): Array<Photobook?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * This object is handled the same way as Default: it writes one placeholder int, and the
     * reader discards it.
     */
    object CollageImage : ImagePickerMode() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<CollageImage> {

            override fun createFromParcel(parcel: Parcel): CollageImage {
                parcel.readInt()
                return CollageImage
            }

            override fun newArray(size: Int): Array<CollageImage?> = arrayOfNulls(size)
        }
    }

    class Configurator(val parameters: ConfiguratorArgs) : ImagePickerMode() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The ConfiguratorArgs fields are written inline, with no class header. The reader
            // must therefore use ConfiguratorArgs's own CREATOR directly, fetched with parcelize's
            // parcelableCreator, and not readParcelable.
            parameters.writeToParcel(dest, flags)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<Configurator> {

                override fun createFromParcel(parcel: Parcel): Configurator {
                    return Configurator(parameters = parcelableCreator<ConfiguratorArgs>().createFromParcel(parcel))
                }

                override fun newArray(size: Int): Array<Configurator?> = arrayOfNulls(size)
            }
        }
    }

}
