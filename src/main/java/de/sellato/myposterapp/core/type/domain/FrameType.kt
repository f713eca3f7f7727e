/*
 * Holds one frame variant read from JSON by Gson: its allowed format range, profile widths,
 * outside size, image inset, categories and optional format groups. It can be passed between
 * Android components as a Parcelable. Derived properties classify the type through Frame's prefix
 * predicates. writeToParcel and Creator.createFromParcel must keep the same field order and
 * encodings, otherwise every later read shifts.
 */
package de.sellato.myposterapp.core.type.domain

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * formatGroups stays null when the JSON has no format_groups key, and hasCustomFormats reports
 * exactly that null.
 */
data class FrameType(
  @SerializedName("type")
  val type: String,
  @SerializedName("production_time")
  val productionTime: Int,
  @SerializedName("is_express_available")
  val expressAvailable: Boolean,
  @SerializedName("format_minimum_width")
  val minWidth: Int,
  @SerializedName("format_minimum_height")
  val minHeight: Int,
  @SerializedName("format_maximum_width")
  val maxWidth: Int,
  @SerializedName("format_maximum_height")
  val maxHeight: Int,
  @SerializedName("width_front")
  private val _frontWidth: Double,
  @SerializedName("width_back")
  private val backWidth: Double,
  @SerializedName("size_outside_width")
  val outsideWidth: Int,
  @SerializedName("size_outside_height")
  val outsideHeight: Int,
  @SerializedName("image_offset_x")
  val imageInsetX: Int,
  @SerializedName("image_offset_y")
  val imageInsetY: Int,
  @SerializedName("color_categories")
  val colors: List<FrameColor>,
  @SerializedName("style_categories")
  val styles: List<FrameStyle>,
  @SerializedName("accessory_recommendations")
  val accessoryRecommendationTypes: List<String>,
  @SerializedName("format_groups")
  val formatGroups: List<FormatGroup>?
) : Parcelable {

  /**
   * The frame may have multiple formats
   */
  val isVariable: Boolean get() = Frame.isVariable(type)

  /**
   * No explicit formats assigned
   */
  val hasCustomFormats: Boolean get() = formatGroups == null

  /**
   * Allowed width range
   */
  val widthRange: IntRange get() = IntRange(minWidth, maxWidth)

  /**
   * Allowed height range
   */
  val heightRange: IntRange get() = IntRange(minHeight, maxHeight)

  /**
   * The artbox stored width is scaled here on every read, so a stored 20.0 gives 30.0; every other
   * type returns the stored value unchanged.
   */
  val frontWidth: Double
    get() {
      return if (Frame.isArtbox(type)) (_frontWidth * 1.5) else _frontWidth
    }

  val depth: Double
    get() {
      // The prefixes do not overlap, so the branch order does not matter; fotorahmen and unknown
      // types fall through to 20.0.
      return when {
        Frame.isHolzrahmen(type) -> 20.0
        Frame.isAlurahmen(type) -> 18.0
        Frame.isKunststoffrahmen(type) -> 18.0
        Frame.isSchattenfugeLeinwand(type) -> 40.0
        Frame.isSchattenfugePlatte(type) -> 22.0
        Frame.isArtbox(type) -> 28.0
        else -> 20.0
      }
    }

  val isFotorahmen: Boolean get() = Frame.isFotorahmen(type)

  fun getAccessoryRecommendations(): List<Accessory> {
    // Wraps each recommended type string in an Accessory and keeps the list order.
    return accessoryRecommendationTypes.map { Accessory(it) }
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(type)
    parcel.writeInt(productionTime)
    // The Boolean travels as an int and is read back as "not zero".
    parcel.writeInt(if (expressAvailable) 1 else 0)
    parcel.writeInt(minWidth)
    parcel.writeInt(minHeight)
    parcel.writeInt(maxWidth)
    parcel.writeInt(maxHeight)
    // The raw stored width is written rather than frontWidth, so the artbox scaling is not applied
    // twice after a round trip.
    parcel.writeDouble(_frontWidth)
    parcel.writeDouble(backWidth)
    parcel.writeInt(outsideWidth)
    parcel.writeInt(outsideHeight)
    parcel.writeInt(imageInsetX)
    parcel.writeInt(imageInsetY)
    // Each enum list is written as a count followed by constant names, which createFromParcel
    // restores with valueOf.
    parcel.writeInt(colors.size)
    colors.forEach { color ->
      parcel.writeString(color.name)
    }
    parcel.writeInt(styles.size)
    styles.forEach { style ->
      parcel.writeString(style.name)
    }
    parcel.writeStringList(accessoryRecommendationTypes)
    // The local copy lets the compiler smart-cast the property after the null check.
    val formatGroups = formatGroups
    if (formatGroups == null) {
      // A 0 flag marks null; a 1 is followed by the size and then each group, and the reader
      // checks the flag before it reads the size.
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(formatGroups.size)
      formatGroups.forEach { formatGroup ->
        formatGroup.writeToParcel(parcel, 0)
      }
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<FrameType> {
    override fun createFromParcel(parcel: Parcel): FrameType {
      // The arguments are read in exactly the order writeToParcel wrote them; the !! assumes that
      // non-null strings were written.
      return FrameType(
          parcel.readString()!!,
          parcel.readInt(),
          parcel.readInt() != 0,
          parcel.readInt(),
          parcel.readInt(),
          parcel.readInt(),
          parcel.readInt(),
          parcel.readDouble(),
          parcel.readDouble(),
          parcel.readInt(),
          parcel.readInt(),
          parcel.readInt(),
          parcel.readInt(),
          (0 until parcel.readInt()).map { FrameColor.valueOf(parcel.readString()!!) },
          (0 until parcel.readInt()).map { FrameStyle.valueOf(parcel.readString()!!) },
          parcel.createStringArrayList()!!,
          if (parcel.readInt() == 0) null else (0 until parcel.readInt()).map { FormatGroup.CREATOR.createFromParcel(parcel) }
      )
    }

    override fun newArray(size: Int): Array<FrameType?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<FrameType> = Creator()
  }
}
