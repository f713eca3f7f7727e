/*
 * Shows photobook design templates in a RecyclerView list with sticky headers, and each group
 * header names its photo slot count. Diffing and stable ids both use the design id, so an item
 * whose design id stays the same is treated as the same row. Binding scales each preview to the
 * item height, builds a webp URL from the design's fields and the computed width, and loads it
 * with Coil. A selected item reveals its shuffle button, and taps are passed to itemClickListener.
 */
package de.sellato.myposterapp.feature.photobook.configurator.detail

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.ImageRequest
import coil.size.ViewSizeResolver

import com.google.android.material.floatingactionbutton.FloatingActionButton

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.common.util.functions.bindDimen
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookDesign
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookDesignType
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookPageType
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.ui.view.util.recyclerview.StickyHeaderAdapter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.inflate
import de.sellato.myposterapp.core.util.image.ResizeHelpers
import de.sellato.myposterapp.core.util.image.file.ImagePaths

import kotlin.math.roundToInt

class PhotobookDesignsAdapter(
  private val translations: Translations,
  private val imagePaths: ImagePaths
) : ListAdapter<PhotobookDesignsAdapter.Item, RecyclerView.ViewHolder>(
    GenericDiffItemCallback<PhotobookDesignsAdapter.Item> { first, second -> first.design.id == second.design.id }
), StickyHeaderAdapter {
  init {
    setHasStableIds(true)
  }

  class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

  // Items with the same photo slot count get the same header id, so they fall under one header.
  override fun getHeaderId(position: Int) = getItem(position).design.photoSlotCount.toLong()

  override fun onCreateHeaderViewHolder(parent: ViewGroup) = StickyHeaderAdapter.ViewHolder(parent.inflate(R.layout.canvas_design_sticky_header))

  // Fills the plural translation for the slot count and replaces its [NUMBER] placeholder; for 3
  // slots the placeholder becomes "3".
  override fun onBindHeaderViewHolder(viewHolder: StickyHeaderAdapter.ViewHolder, position: Int) {
    viewHolder.itemView.apply {
      // Show dynamic text for the number of images of the templates
      (this as TextView).text = getItem(position).design.photoSlotCount.let { numImages ->
        translations.quantityString(numImages, "configurator.editPage.templateImages").replace(
            "[NUMBER]",
            numImages
        .toString()
        )
      }

      viewHolder.minMarginStart = context.getDimen(R.dimen.two)
    }
  }

  // When no listener is set, taps on items do nothing.
  var itemClickListener: ((design: PhotobookDesign) -> Unit)? = null
  // The stable id matches the diff key, so each design id should appear only once in the list.
  override fun getItemId(position: Int) = getItem(position).design.id

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent.inflate(R.layout.canvas_design_item))

  override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
    (viewHolder as ViewHolder).itemView.apply {
      val item = getItem(position)
      // Captures the item bound at this position, so a tap reports that design even if the list
      // changes later.
      setOnClickListener { itemClickListener?.invoke(item.design) }

      val design = item.design

      // A single page is shown at double width; a 100x140 canvas is treated as 200x140 before
      // resizing.
      val imageViewSize = if (design.pageType == PhotobookPageType.SINGLE) {
        // If page type "single" scale canvas up to simulate double width
        val double: Double = design.canvas.width * 2
        Size(double.roundToInt(), design.canvas.height.roundToInt())
      } else {
        Size(design.canvas.width.roundToInt(), design.canvas.height.roundToInt())
      }
      val desiredImageViewSize = ResizeHelpers.resizeToConstraint(
          imageViewSize,
          Size(0, context.bindDimen(R.dimen.canvas_design_item_height).value)
      )

      val imageView = findViewById<ImageView>(R.id.imageView)
      imageView.apply {
        // Only the width is set on the image view; the height comes from the layout.
        val params = layoutParams.apply { width = desiredImageViewSize.width }
        layoutParams = params
      }

      // Get the right image depending on the design. For single page designs the left or right
      // variant is chosen depending on whether the item is the last page
      val url = StringBuilder().apply {
        append(design.src)
        append("_designer-toolbar")
        if (design.designType == PhotobookDesignType.DESIGN_2) {
          append("_")
          append(design.orientation)
        }
        if (design.pageType == PhotobookPageType.SINGLE) {
          if (item.lastPage) {
            append("_left")
          } else {
            append("_right")
          }
        }
        // The suffix is chosen from PHOTOBOOK_DESIGN_WIDTHS using the computed view width, so the
        // fetched image size follows the on-screen width.
        append(ImagePaths.getWidthSuffix(ImagePaths.PHOTOBOOK_DESIGN_WIDTHS, desiredImageViewSize.width))
        append(".webp")
      }.toString()

      imageView.apply {
        // ViewSizeResolver makes Coil wait for the image view's measured size before decoding.
        val request = ImageRequest.Builder(context)
            .data(url)
            .target(this)
            .size(ViewSizeResolver(this))
            .crossfade(true)
            .build()
        Coil.imageLoader(context).enqueue(request)
      }

      isSelected = item.selected

      val shuffleButton = findViewById<FloatingActionButton>(R.id.shuffleButton)
      shuffleButton.apply {
        if (item.selected) {
          show()
        } else {
          // hide() is used only while attached; a recycled view that is not on screen is made
          // invisible at once, so no animation runs out of view.
          if (viewHolder.itemView.isAttachedToWindow) {
            hide()
          } else {
            visibility = View.INVISIBLE
          }
        }
      }
    }
  }

  // Wraps a design with the flags needed for binding: lastPage picks the left or right image
  // variant, and selected drives the highlight and the shuffle button.
  data class Item(
    val design: PhotobookDesign,
    val lastPage: Boolean,
    val selected: Boolean
  )
}
