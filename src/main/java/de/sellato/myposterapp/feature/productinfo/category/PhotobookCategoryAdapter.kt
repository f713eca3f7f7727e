/*
 * Shows photobook drafts, template and type category cards, quick-start cards and an information
 * bar in one RecyclerView list. getItemViewType maps each Item to a view type, and
 * onCreateViewHolder uses that type to choose a layout. onBindViewHolder makes the same split on
 * the item to pick a bind method. Clicks go through two mutable listener properties that are read
 * only when a click happens, so callers can set them before or after binding. getSpanSize lets a
 * grid layout give the information bar a whole row.
 */
package de.sellato.myposterapp.feature.productinfo.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.type.domain.ProductContext
import de.sellato.myposterapp.core.type.domain.ProductsScreenAction
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookConfiguration
import de.sellato.myposterapp.core.util.DateFormatUtil
import de.sellato.myposterapp.core.util.InformationBarController
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.extension.doOnLayouted
import de.sellato.myposterapp.core.util.extension.intoWithShimmer
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.core.util.image.file.getPlaceholderResId
import de.sellato.myposterapp.core.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.view.shimmer.ShimmerImageView
import de.sellato.myposterapp.feature.productinfo.R
import java.text.DateFormat
import java.util.Date

class PhotobookCategoryAdapter(
  private val picasso: Picasso,
  private val translations: Translations,
  dateFormatUtil: DateFormatUtil,
  private val imagePaths: ImagePaths,
  private val imageStorage: ImageStorage,
  private val informationBarController: InformationBarController
) : ListAdapter<PhotobookCategoryAdapter.Item, PhotobookCategoryAdapter.ViewHolder>(
  GenericDiffItemCallback { oldItem, newItem ->
    // Drafts are the same item as long as they belong to the same configuration
    if (oldItem is Item.Draft && newItem is Item.Draft) {
      // Two drafts with the same configuration id compare equal even if their timestamps or counts
      // differ.
      oldItem.configuration.id == newItem.configuration.id
    } else {
      // Other pairs use data-class equality; InformationBar is a singleton, so it always equals
      // itself.
      oldItem == newItem
    }
  }
) {

  // Holds no view references, so each bind looks its views up again with findViewById.
  inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

  sealed class Item {
    /**
     * The product's action decides both the layout and the bind method.
     */
    data class Entry(val product: ProductContext) : Item()

    /**
     * draftTimestamp is passed straight to Date, so it is epoch milliseconds.
     */
    data class Draft(
      val configuration: PhotobookConfiguration,
      val draftTimestamp: Long
    ) : Item()

    object InformationBar : Item()
  }

  // Built once per adapter and reused for every draft: a long date and a short time, which
  // bindDraft joins.
  private val dateFormat = dateFormatUtil.getDateFormat(DateFormat.LONG)
  private val timeFormat = dateFormatUtil.getTimeFormat(DateFormat.SHORT)

  // A null listener makes the click do nothing.
  var productItemClickListener: ((ProductContext) -> Unit)? = null
  var productDraftButtonClickListener: (() -> Unit)? = null

  // View types: 1 = draft, 2 = template, 3 = type, 4 = quick start
  override fun getItemViewType(position: Int): Int =
    when (val item = getItem(position)) {
      is Item.Draft -> 1
      is Item.Entry -> {
        // Any action other than template or type, quick start included, falls to view type 4.
        when (item.product.action) {
          ProductsScreenAction.PHOTOBOOK_TEMPLATE -> 2
          ProductsScreenAction.PHOTOBOOK_TYPE -> 3
          else -> 4
        }
      }
      // onCreateViewHolder reaches the bar layout only through its else branch, so this value must
      // differ from 1 to 4.
      Item.InformationBar -> InformationBarController.VIEW_TYPE
    }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val layoutRes = when (viewType) {
      1 -> R.layout.photobook_draft_item
      // Templates and types share one layout and differ only in their button text.
      2, 3 -> R.layout.photobook_product_category_item
      4 -> R.layout.photobook_quick_start_item
      else -> InformationBarController.LAYOUT_RES
    }

    val view = LayoutInflater.from(parent.context)
      .inflate(layoutRes, parent, false)

    return ViewHolder(view)
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    when (val item = getItem(position)) {
      is Item.Draft -> bindDraft(holder, item)
      is Item.Entry -> {
        when (item.product.action) {
          ProductsScreenAction.PHOTOBOOK_TEMPLATE ->
            bindPhotobookTemplateItem(holder, item, position)
          ProductsScreenAction.PHOTOBOOK_TYPE -> bindPhotobookTypeItem(holder, item, position)
          // An entry whose action is none of these three still gets view type 4 and its layout,
          // but no binding.
          ProductsScreenAction.PHOTOBOOK_QUICK_START -> bindPhotobookQuickStartItem(holder, item)
          else -> {}
        }
      }
      // The bar layout's root must be a ViewGroup for this cast.
      Item.InformationBar -> informationBarController.bind(holder.itemView as ViewGroup)
    }
  }

  private fun bindDraft(holder: ViewHolder, item: Item.Draft) {
    val configuration = item.configuration
    val photobook = configuration.photobook
    val draftTimestamp = Date(item.draftTimestamp)
    // The cast needs the draft layout's root to be a ConstraintLayout.
    val root = holder.itemView as ConstraintLayout

    root.findViewById<TextView>(R.id.headline).text =
      translations["photobookDraft.headline"]

    root.findViewById<TextView>(R.id.photobookType).text = translations.photobook(
      photobook.printing, photobook.cover
    )

    root.findViewById<TextView>(R.id.photobookFormat).text =
      translations["photobookFormat.${photobook.format}"]

    // Placeholder names and values pair by index: PHOTOS gets photoCount and PAGES gets pageCount.
    root.findViewById<TextView>(R.id.photobookPages).text =
      Translations.format(
        translations["configurator.photobook.photobookInfo"],
        arrayOf("PHOTOS", "PAGES"),
        arrayOf(configuration.photoCount, configuration.pageCount)
      )

    // The text is the long date, a comma, then the short time.
    root.findViewById<TextView>(R.id.photobookDate).text =
      "${dateFormat.format(draftTimestamp)}, ${timeFormat.format(draftTimestamp)}"

    root.findViewById<Button>(R.id.button).text =
      translations["photobookDraft.editButton"]

    // This is the same R.id.button view as above; ExtendedFloatingActionButton is a Button
    // subclass, so both lookups find it.
    root.findViewById<ExtendedFloatingActionButton>(R.id.button).setOnClickListener {
      productDraftButtonClickListener?.invoke()
    }

    // NO_STORE keeps the decoded thumbnail out of Picasso's memory cache.
    picasso.load(imageStorage.getThumbnail(configuration.thumbnailKey))
      .memoryPolicy(MemoryPolicy.NO_STORE).into(holder.itemView.findViewById<ImageView>(R.id.thumbnail))
  }

  // With maxSpanCount 3, the information bar gets 3 spans and every other item gets 1.
  fun getSpanSize(position: Int, maxSpanCount: Int): Int {
    val type = getItemViewType(position)
    return if (type == InformationBarController.VIEW_TYPE) {
      maxSpanCount
    } else {
      1
    }
  }

  private fun bindPhotobookTemplateItem(
    holder: ViewHolder,
    item: Item.Entry,
    position: Int
  ) {
    // The image is loaded before the click listeners are attached to the image and the button.
    bindImage(holder, item.product, position)

    val image = holder.itemView.findViewById<ImageView>(R.id.image)
    setClickListener(image, item.product)

    val startButton = holder.itemView.findViewById<MaterialButton>(R.id.startButton)
    setClickListener(startButton, item.product)
    startButton.text = translations["photobookTemplate.button"]
  }

  private fun bindPhotobookTypeItem(
    holder: ViewHolder,
    item: Item.Entry,
    position: Int
  ) {
    // This runs the same steps as the template bind; only the button's translation key differs.
    bindImage(holder, item.product, position)

    val image = holder.itemView.findViewById<ImageView>(R.id.image)
    setClickListener(image, item.product)

    val startButton = holder.itemView.findViewById<MaterialButton>(R.id.startButton)
    setClickListener(startButton, item.product)
    startButton.text = translations["photobookTypes.button"]
  }

  private fun bindPhotobookQuickStartItem(
    holder: ViewHolder,
    item: Item.Entry
  ) {
    // The whole card and its button both report the same product.
    setClickListener(holder.itemView, item.product)

    holder.itemView.findViewById<TextView>(R.id.headline).text =
      translations["photobookQuickEntry.headline"]
    holder.itemView.findViewById<TextView>(R.id.info).text =
      translations["photobookQuickEntry.text"]

    val startButton = holder.itemView.findViewById<MaterialButton>(R.id.startButton)
    setClickListener(startButton, item.product)
    startButton.text = translations["photobookQuickEntry.button"]
  }

  private fun bindImage(holder: ViewHolder, product: ProductContext, position: Int) {
    val image: ShimmerImageView = holder.itemView.findViewById(R.id.image)

    // The load waits for layout because image.width is 0 until the view is measured, and that
    // width goes into the image path.
    image.doOnLayouted {
      // The list position picks the placeholder resource, and fit() scales the image to the
      // measured view.
      picasso.load(imagePaths.start(product.imageName, image.width))
        .placeholder(position.getPlaceholderResId())
        .fit()
        .intoWithShimmer(image)
    }
  }

  private fun setClickListener(view: View, product: ProductContext) {
    view.setOnClickListener {
      // The property is read when the click happens, so a listener set after binding still
      // receives it.
      productItemClickListener?.invoke(product)
    }
  }
}
