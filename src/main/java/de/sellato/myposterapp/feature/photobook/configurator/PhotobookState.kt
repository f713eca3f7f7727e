/*
 * Holds the photobook configurator's screen state as one immutable value: the configuration, its
 * derived display config, an optional article id, the designs offered for the selected page, and
 * the shared canvas core state. The generic canvas layer updates it through set, while
 * setConfiguration swaps the configuration and rebuilds the display config. The state survives
 * process death through Parcelable, so writeToParcel and createFromParcel must stay in the same
 * field order.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import android.os.Parcel
import android.os.Parcelable

import de.sellato.myposterapp.core.canvas.CanvasConfiguratorState
import de.sellato.myposterapp.core.canvas.CanvasState
import de.sellato.myposterapp.core.model.domain.canvas.CanvasConfiguration
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookConfiguration
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookDesign
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookDisplayConfig
import de.sellato.myposterapp.core.util.photobook.generatePhotobookDisplayConfig

data class PhotobookState(
  override val configuration: PhotobookConfiguration?,
  val displayConfig: PhotobookDisplayConfig?,
  val articleId: String?,
  val designsForSelectedPage: List<PhotobookDesign>,
  override val coreState: CanvasConfiguratorState,
) : CanvasState<PhotobookState>, Parcelable {

  /**
   * A non-null article id means an existing article is being edited rather than a new one being
   * created.
   */
  fun isEditMode() = articleId != null
  fun isPageSelected() = coreState.selectedPageId != null

  /**
   * Each argument replaces the current value only if it is usable: a null state keeps coreState,
   * and a null or non-photobook configuration keeps the current one. The display config passes
   * through unchanged here, unlike in setConfiguration.
   */
  override fun set(state: CanvasConfiguratorState?, configuration: CanvasConfiguration?) =
      PhotobookState(
          (configuration as? PhotobookConfiguration) ?: this.configuration,
          displayConfig,
          articleId,
          designsForSelectedPage,
          state ?: this.coreState
      )

  override val self: PhotobookState
    get() = this

  // Replaces the configuration and regenerates the matching display config
  fun setConfiguration(
    configuration: PhotobookConfiguration,
    displayConfig: PhotobookDisplayConfig? = generatePhotobookDisplayConfig(configuration)
  ): PhotobookState = copy(
      configuration = configuration,
      displayConfig = displayConfig
  )

  /**
   * Writes fields in exactly the order createFromParcel reads them. The design list goes out as a
   * count followed by each element, so the reader knows how many to read back.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeParcelable(this@PhotobookState.configuration, flags)
    out.writeParcelable(this@PhotobookState.displayConfig, flags)
    out.writeString(this@PhotobookState.articleId)
    out.writeInt(this@PhotobookState.designsForSelectedPage.size)
    this@PhotobookState.designsForSelectedPage.forEach { out.writeParcelable(it, flags) }
    out.writeParcelable(this@PhotobookState.coreState, flags)
  }

  override fun describeContents() = 0

  companion object CREATOR : Parcelable.Creator<PhotobookState> {
    override fun createFromParcel(parcel: Parcel): PhotobookState =
      PhotobookState(
          parcel.readParcelable(PhotobookState::class.java.classLoader),
          parcel.readParcelable(PhotobookState::class.java.classLoader),
          parcel.readString(),
          List(parcel.readInt()) {
            // Non-null assertions mean a null design, or a null core state read just below, throws
            // while restoring instead of producing a partial state.
            parcel.readParcelable<PhotobookDesign>(PhotobookState::class.java.classLoader)!!
          },
          parcel.readParcelable(PhotobookState::class.java.classLoader)!!
      )

    override fun newArray(size: Int): Array<PhotobookState?> = arrayOfNulls(size)
  }
}
