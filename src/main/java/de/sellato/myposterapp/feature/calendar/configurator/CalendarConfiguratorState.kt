/*
 * Holds the calendar configurator's immutable state and lets it be written to and restored from a
 * Parcel. The derived properties are read from configuration and articleId, so they always match
 * the current copy. set returns a copy that replaces only the arguments that are not null.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order. A nullable
 * enum or price field is preceded by an int flag, where 0 means null.
 */
package de.sellato.myposterapp.feature.calendar.configurator

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.calendar.model.CalendarConfiguration
import de.sellato.myposterapp.calendar.model.CalendarConfigurationPage
import de.sellato.myposterapp.calendar.model.CalendarData
import de.sellato.myposterapp.calendar.model.CalendarMounting
import de.sellato.myposterapp.calendar.model.CalendarProduct
import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorCoreState
import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorState
import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.core.model.domain.Accessory

data class CalendarConfiguratorState(
  val data: CalendarData?,
  override val configuration: CalendarConfiguration?,
  override val coreState: CanvasConfiguratorCoreState,
  override val defaultRefinementType: RefinementType?,
  val mountingType: CalendarMounting?,
  val articleId: String?,
  val price: CalendarConfiguratorPrice?,
  override val loadingState: CanvasConfiguratorState.LoadingState
) : CanvasConfiguratorState<CalendarConfiguratorState, CalendarConfiguration, CalendarConfigurationPage>, Parcelable {
  /**
   * Determines if configurator is in edit mode.
   *
   * @return True if configurator is in edit mode.
   */
  override val isEditMode = articleId != null

  /**
   * Returns [CalendarProduct.accessoryRecommendations] or empty list.
   *
   * @return List of recommended [Accessory]s.
   */
  override val accessoryRecommendations: List<Accessory>
    get() = configuration?.product?.accessoryRecommendations ?: emptyList()

  /**
   * Determines if refinement is available.
   *
   * @return True if refinement is available.
   */
  override val isRefinable: Boolean
    get() = configuration?.paper?.isRefinementAvailable == true

  /**
   * Exposes this instance as the concrete state type declared as the first type parameter of
   * CanvasConfiguratorState.
   */
  override val self: CalendarConfiguratorState
    get() = this

  /**
   * Null arguments keep the current values.
   */
  override fun set(
    coreState: CanvasConfiguratorCoreState?,
    configuration: CalendarConfiguration?,
    loadingState: CanvasConfiguratorState.LoadingState?
  ) =
    copy(
      configuration = configuration ?: this.configuration,
      coreState = coreState ?: this.coreState,
      loadingState = loadingState ?: this.loadingState
    )

  /**
   * 0 tells the Parcelable contract that the written contents carry no special objects such as
   * file descriptors.
   */
  override fun describeContents() = 0
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(data, flags)
    dest.writeParcelable(configuration, flags)
    dest.writeParcelable(coreState, flags)
    // The flag lets createFromParcel tell null from a value before reading the name. The name is
    // read back with RefinementType.valueOf, which throws for an unknown constant name.
    if (defaultRefinementType == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeString(defaultRefinementType.name)
    }

    dest.writeParcelable(mountingType, flags)
    // writeString accepts null and readString returns it, so a null articleId, and therefore a
    // false isEditMode, survives the round trip.
    dest.writeString(articleId)
    // After flag 1, the price writes its own fields inline.
    // CalendarConfiguratorPrice.CREATOR.createFromParcel reads them back, so its read order must
    // match its write order.
    if (price == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      price.writeToParcel(dest, flags)
    }
    // loadingState is not nullable, so it is written by name without a flag and restored with
    // valueOf.
    dest.writeString(loadingState.name)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CalendarConfiguratorState> =
        object : Parcelable.Creator<CalendarConfiguratorState> {
          override fun createFromParcel(parcel: Parcel): CalendarConfiguratorState {
            // Arguments are read positionally in constructor order, mirroring writeToParcel. A
            // null coreState or loadingState string fails on the !! with a NullPointerException.
            return CalendarConfiguratorState(
                parcel.readParcelable(CalendarConfiguratorState::class.java.classLoader),
                parcel.readParcelable(CalendarConfiguratorState::class.java.classLoader),
                parcel.readParcelable<CanvasConfiguratorCoreState>(
                    CalendarConfiguratorState::class.java.classLoader
                )!!,
                if (parcel.readInt() == 0) null else RefinementType.valueOf(parcel.readString()!!),
                parcel.readParcelable(CalendarConfiguratorState::class.java.classLoader),
                parcel.readString(),
                if (parcel.readInt() == 0) null
                else CalendarConfiguratorPrice.CREATOR.createFromParcel(parcel),
                CanvasConfiguratorState.LoadingState.valueOf(parcel.readString()!!)
            )
          }

          override fun newArray(size: Int): Array<CalendarConfiguratorState?> {
            return arrayOfNulls(size)
          }
        }
  }
}
