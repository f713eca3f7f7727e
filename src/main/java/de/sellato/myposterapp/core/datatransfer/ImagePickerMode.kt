/*
 * Describes which product flow opened the image picker, as a sealed set of Parcelable variants
 * that each flatten their own payload. ImagePickerArgs stores the mode with writeParcelable, which
 * writes the class name first, so reading looks up that concrete variant's static CREATOR; every
 * variant, singleton objects included, therefore declares its own. Fields are read back in write
 * order, enums travel by constant name, and nested domain objects are written inline and rebuilt
 * through their type's CREATOR.
 */
package de.sellato.myposterapp.core.datatransfer

import android.os.Parcel
import android.os.Parcelable

import de.sellato.myposterapp.core.type.domain.collage.CollageLayout
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookEntryType
import de.sellato.myposterapp.core.type.domain.photowall.PhotowallSize

sealed class ImagePickerMode : Parcelable {
  /**
   * Size is stored by its constant name; on read, enumValueOf throws if the string matches no
   * PhotowallSize constant.
   */
  class Photowall(val type: String, val size: PhotowallSize) : ImagePickerMode() {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(type)
      dest.writeString(size.name)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Photowall?> = object : Parcelable.Creator<Photowall?> {
        override fun createFromParcel(parcel: Parcel) = Photowall(
          parcel.readString()!!,
          enumValueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int) = arrayOfNulls<Photowall>(size)
      }
    }
  }

  class Collage(val layout: CollageLayout? = null) : ImagePickerMode() {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
      // Flag 1 precedes an inline layout and 0 means no layout, mirroring the check in
      // createFromParcel.
      if (layout != null) {
        dest.writeInt(1)
        layout.writeToParcel(dest, 0)
      } else {
        dest.writeInt(0)
      }
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Collage?> = object : Parcelable.Creator<Collage?> {
        override fun createFromParcel(parcel: Parcel) = Collage(
          if (parcel.readInt() != 0) CollageLayout.CREATOR.createFromParcel(parcel) else null
        )

        override fun newArray(size: Int) = arrayOfNulls<Collage>(size)
      }
    }
  }

  /**
   * Carries no data: the 1 it writes is read back as a marker, and a nonzero marker returns this
   * same singleton, so identity checks on the mode still hold after a round trip, while 0 yields
   * null.
   */
  object CollageImage : ImagePickerMode() {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<CollageImage?> = object : Parcelable.Creator<CollageImage?> {
      override fun createFromParcel(parcel: Parcel) = if (parcel.readInt() != 0) CollageImage else null

      override fun newArray(size: Int) = arrayOfNulls<CollageImage>(size)
    }
  }

  /**
   * The domain type is spelled with its full package because, inside this sealed class, the plain
   * name Photobox refers to this variant.
   */
  class Photobox(val photobox: de.sellato.myposterapp.core.type.domain.photobox.Photobox, val designType: String? = null) : ImagePickerMode() {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
      photobox.writeToParcel(dest, 0)
      dest.writeString(designType)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Photobox?> = object : Parcelable.Creator<Photobox?> {
        override fun createFromParcel(parcel: Parcel) = Photobox(
          de.sellato.myposterapp.core.type.domain.photobox.Photobox.CREATOR.createFromParcel(parcel),
          parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<Photobox>(size)
      }
    }
  }

  /**
   * Both ids are written as plain ints and read in the same order; entryType travels as its enum
   * name.
   */
  class Photobook(val photobookId: Int, val templateId: Int, val entryType: PhotobookEntryType) : ImagePickerMode() {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(photobookId)
      dest.writeInt(templateId)
      dest.writeString(entryType.name)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Photobook?> = object : Parcelable.Creator<Photobook?> {
        override fun createFromParcel(parcel: Parcel) = Photobook(
          photobookId = parcel.readInt(),
          templateId = parcel.readInt(),
          entryType = enumValueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int) = arrayOfNulls<Photobook>(size)
      }
    }
  }

  /**
   * Uses the same marker scheme as CollageImage: it writes 1 and reads back the shared instance.
   */
  object Default : ImagePickerMode() {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Default?> = object : Parcelable.Creator<Default?> {
      override fun createFromParcel(parcel: Parcel) = if (parcel.readInt() != 0) Default else null

      override fun newArray(size: Int) = arrayOfNulls<Default>(size)
    }
  }

  /**
   * Delegates its whole payload to ConfiguratorArgs, written inline and read through
   * ConfiguratorArgs.CREATOR, so both sides depend on that type's format.
   */
  class Configurator(val parameters: ConfiguratorArgs) : ImagePickerMode() {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
      parameters.writeToParcel(dest, 0)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Configurator?> = object : Parcelable.Creator<Configurator?> {
        override fun createFromParcel(parcel: Parcel) = Configurator(
          parameters = ConfiguratorArgs.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<Configurator>(size)
      }
    }
  }
}
