/*
 * An immutable card configuration that can be serialized and parcelled, and that fills the shared
 * canvas configuration contract for card pages. Edits never mutate it: set returns a copy, and
 * setPageCanvas replaces one page's canvas and then hands the new list to set. The image lists are
 * built from the photo slots of each page's canvas. toComposition flattens the configuration into
 * a CardComposition and converts each page canvas.
 */
package de.sellato.myposterapp.card.model

import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.ConfigurationCanvas
import de.sellato.myposterapp.canvas.model.PunchingType
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.canvas.model.SingleCanvasProductSize
import de.sellato.myposterapp.core.common.serialization.DateSerializer
import de.sellato.myposterapp.core.common.util.SizeF
import de.sellato.myposterapp.core.model.domain.image.Image
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import java.util.Date

@Parcelize
@Serializable
data class CardConfiguration(
  val id: Long,
  val version: String,
  override val uuid: String,
  @Serializable(with = DateSerializer::class)
  val dateStarted: Date,
  val name: String,
  val platformTracking: String,
  val product: Product,
  override val assets: CardAssets,
  override val themeId: Long,
  val designId: Long,
  val occasion: String?,
  val category: String?,
  val paperType: String,
  val punching: PunchingType,
  val papersForRefinement: List<String>,
  val isSample: Boolean,
  val amount: Int,
  override val pages: List<CardConfigurationPage>,
  override val unusedImages: List<Image> = emptyList()
) : CanvasConfiguration<CardConfiguration, CardConfigurationPage>, Parcelable {
  @Parcelize
  @Serializable
  data class Product(
    val cardType: String,
    val productType: String,
    val width: Int,
    val height: Int,
    val papers: List<String>,
    val refinements: List<RefinementType>,
    val punchings: List<CardProductPunching>,
    val reviewActive: Boolean
  ) : Parcelable {
    val size get() = SizeF(width.toDouble(), height.toDouble())
  }

  /**
   * Only the first page's canvas is checked, so pages.first() throws NoSuchElementException when
   * pages is empty.
   */
  override val hasRefinement get() = pages.first().canvas.hasRefinement
  override val self get() = this
  override val productSize get() = SingleCanvasProductSize(SizeF(product.width.toDouble(), product.height.toDouble()))

  /**
   * Gathers the image from each filled slot on every page; distinctBy keeps the first image per
   * uploadId, so an image placed in two slots appears once.
   */
  override val usedImages
    get() = pages.map { page ->
      page.canvas.slots.mapNotNull { it.photo?.image }
    }.flatten().distinctBy { it.uploadId }

  /**
   * Plain concatenation with no deduplication, so an image found in both lists appears twice.
   */
  val images get() = usedImages + unusedImages

  val usedPhotos
    get() = pages.map { page ->
      page.canvas.slots.mapNotNull { it.photo }
    }.flatten().distinctBy { it.image.uploadId }

  /**
   * getOrNull yields null for an out-of-range index instead of throwing.
   */
  override fun getPageCanvas(pageIndex: Int) = pages.getOrNull(pageIndex)?.canvas

  /**
   * True only when the selected paperType appears in papersForRefinement.
   */
  override val isRefinable get() = papersForRefinement.contains(paperType)

  override fun set(
    pages: List<CanvasPage<CardConfigurationPage>>?,
    unusedImages: List<Image>?
  ): CardConfiguration {
    // A null argument keeps the current value, and it.self narrows each generic page back to
    // CardConfigurationPage.
    return copy(
      pages = pages?.map { it.self } ?: this.pages,
      unusedImages = unusedImages ?: this.unusedImages
    )
  }

  override fun setPageCanvas(index: Int, canvas: ConfigurationCanvas): CardConfiguration {
    val pages = pages.toMutableList()
    // The index is not checked here, so a value outside 0 until pages.size throws
    // IndexOutOfBoundsException.
    pages[index] = pages[index].set(canvas)
    return set(pages = pages)
  }

  fun toComposition() = CardComposition(
    id,
    version,
    uuid,
    isSample,
    dateStarted,
    name,
    platformTracking,
    product.cardType,
    paperType,
    punching,
    amount,
    designId,
    pages = pages.map { CardPage(it.pageName, it.canvasName, it.canvas.toCanvas()) }
  )
}
