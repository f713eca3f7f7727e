/*
 * Feeds a RecyclerView with six kinds of row for the photobox screen: a collapsible settings
 * section, photo tiles, an add-more button, a completion notice, a zero-height spacer and a price
 * footer. Lists of the sealed Item type are submitted to the ListAdapter and diffed with
 * PhotoboxDiffCallback. getItemViewType maps each Item subclass to a type constant,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder dispatches to a per-type
 * bind method. The six binders supply translations, price formatters, image paths, spacings and
 * nested adapters, while the mutable listener properties carry user actions back out.
 */
package de.sellato.myposterapp.feature.photobox.view

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.UnderlineSpan
import android.view.GestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.ViewSizeResolver

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.model.domain.photobox.Photobox
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxPhoto
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxPrice
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxType
import de.sellato.myposterapp.core.ui.util.applyNavBarInsetPadding
import de.sellato.myposterapp.core.ui.util.getInflater
import de.sellato.myposterapp.core.ui.util.postWithLifecycle
import de.sellato.myposterapp.core.ui.util.setEnableChangeAnimations
import de.sellato.myposterapp.core.ui.view.CollapsingBox
import de.sellato.myposterapp.core.ui.view.CollapsingSection
import de.sellato.myposterapp.core.ui.view.CustomEditText
import de.sellato.myposterapp.core.ui.view.util.createUpwardsShadowBackgroundDrawable
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.photobox.databinding.PhotoboxAddButtonItemBinding
import de.sellato.myposterapp.feature.photobox.databinding.PhotoboxCompleteInfoItemBinding
import de.sellato.myposterapp.feature.photobox.databinding.PhotoboxFooterItemBinding
import de.sellato.myposterapp.feature.photobox.databinding.PhotoboxPhotoItemBinding
import de.sellato.myposterapp.order.model.PhotoboxProduct

/**
 * Holds no item data of its own beyond the submitted list; everything shown in a row comes from
 * that row's Item plus the matching binder.
 */
class PhotoboxAdapter(
	private val settingsBinder: PhotoboxSettingsBinder,
	private val photoBinder: PhotoboxPhotoBinder,
	private val addButtonBinder: PhotoboxAddButtonBinder,
	private val completeInfoBinder: PhotoboxCompleteInfoBinder,
	private val spaceBinder: PhotoboxSpaceBinder,
	private val footerBinder: PhotoboxFooterBinder
) : ListAdapter<PhotoboxAdapter.Item, RecyclerView.ViewHolder>(PhotoboxDiffCallback) {
	/**
	 * Each listener property is read into a local when a row is bound and that local is captured
	 * by the click lambdas, so reassigning a listener only reaches rows bound afterwards.
	 */
	var addButtonClickedListener: (() -> Unit)? = null
	/**
	 * Copied onto each photo view in bindPhoto; flipping it does not change rows already on screen
	 * until they are rebound.
	 */
	var gridMode: Boolean = true
	var infoDialogButtonClickListener: (() -> Unit)? = null
	var minusButtonClickedListener: ((PhotoboxPhoto) -> Unit)? = null
	var photoClickedListener: ((PhotoboxPhoto) -> Unit)? = null
	var plusButtonClickedListener: ((PhotoboxPhoto) -> Unit)? = null
	var settingsSectionHeightChangedListener: ((Int) -> Unit)? = null
	var settingsSectionToggledListener: ((Boolean) -> Unit)? = null
	var shippingPriceInfoClickedListener: (() -> Unit)? = null
	var textClickedListener: ((PhotoboxPhoto) -> Unit)? = null

	/**
	 * The when is an expression over a sealed class, so it must stay exhaustive and a new Item
	 * subclass will not compile until it is mapped here.
	 */
	override fun getItemViewType(position: Int): Int =
		when (getItem(position)) {
			is Item.Photo -> TYPE_PHOTO
			is Item.AddButton -> TYPE_ADD_BUTTON
			is Item.CompleteInfo -> TYPE_COMPLETE_INFO
			is Item.Settings -> TYPE_SETTINGS
			is Item.Space -> TYPE_SPACE
			is Item.Footer -> TYPE_FOOTER
		}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// Every holder comes from onCreateViewHolder, so this cast only fails for a holder this
		// adapter did not create.
		holder as ViewHolder

		// Stores the position at bind time on the view; it is only refreshed when the row is bound
		// again.
		holder.itemView.tag = position

		when (getItemViewType(position)) {
			TYPE_SETTINGS -> bindSettings(holder as ViewHolder.Settings, getItem(position) as Item.Settings)
			TYPE_PHOTO -> bindPhoto(holder as ViewHolder.Photo, getItem(position) as Item.Photo)
			TYPE_ADD_BUTTON -> bindAddButton(holder as ViewHolder.AddButton, getItem(position) as Item.AddButton)
			// CompleteInfo is a singleton with no fields, so its row only ever shows this one
			// translated text.
			TYPE_COMPLETE_INFO -> {
				(holder as ViewHolder.CompleteInfo).binding.completeInfo.text =
					completeInfoBinder.translations.get("configurator.uploadImages.complete")
			}
			TYPE_FOOTER -> bindFooter(holder as ViewHolder.Footer, getItem(position) as Item.Footer)
			else -> {
				// This cast acts as an assertion that only Space items reach the fallback branch;
				// anything else throws ClassCastException. The spacer then gets full width and
				// zero height, so it takes no vertical room.
				getItem(position) as Item.Space
				(holder as ViewHolder.Space).itemView.layoutParams =
					ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
			}
		}
	}

	/**
	 * Builds the settings header (format, optional quantity and material), the design preview, the
	 * three horizontal selector lists and the collapse behaviour of the format and material boxes.
	 */
	private fun bindSettings(holder: ViewHolder.Settings, item: Item.Settings) {
		val infoDialogButtonClickListener = infoDialogButtonClickListener
		val heightChangedListener = settingsSectionHeightChangedListener
		val toggledListener = settingsSectionToggledListener
		val photobox = item.selectedPhotobox

		val iconRes: Int?
		val imageUrl: String?
		when (photobox.type) {
			PhotoboxType.PHOTOBOX_SMALL -> {
				// A small photobox without a selected design type throws IllegalArgumentException
				// with this message.
				val designType = requireNotNull(item.selectedDesignType) {
					"Selected photobox design type must be set for photobox settings."
				}
				// For a design type "X" the product image path is requested for
				// "photobox-small-X".
				imageUrl = settingsBinder.imagePaths.product("photobox-small-$designType")
				iconRes = null
			}
			PhotoboxType.PHOTOPRINT -> {
				iconRes = R.drawable.ic_photoprint_black_24dp
				imageUrl = null
			}
		}

		// Only the first format set is used for the header and format info; an empty formatSets
		// list throws NoSuchElementException.
		val format = photobox.formatSets.first().format
		// Counts distinct materials across all offered photoboxes, e.g. materials A, A, B give two
		// distinct values and so true.
		val hasMultipleMaterials = item.photoboxes.distinctBy { it.material }.size > 1

		val translations = settingsBinder.translations
		// The "[QUANTITY]" placeholder is replaced case-sensitively with the photo count, e.g. 30.
		val quantityText = translations.get("configurator.photoboxQuantity.default")
			.replace("[QUANTITY]", photobox.numPhotos.toString(), false)
		val formatName = translations.name(format, true)
		val materialName = translations.get("configurator.photoboxOption." + photobox.material)

		// Produces "format", "format, quantity", "format, material" or "format, quantity,
		// material" depending on the two flags.
		val headerTitle = StringBuilder(formatName).apply {
			if (item.quantitySelection) {
				append(", ")
				append(quantityText)
			}
			if (hasMultipleMaterials) {
				append(", ")
				append(materialName)
			}
		}.toString()

		val itemView = holder.itemView
		val photoboxIcon = itemView.findViewById<ImageView>(R.id.photoboxIcon)
		val designImage = itemView.findViewById<ImageView>(R.id.photoboxDesignImage)
		val bodyTitle = itemView.findViewById<TextView>(R.id.bodyTitle)
		val infoDialogButton = itemView.findViewById<TextView>(R.id.infoDialogButton)
		val designRecyclerView = itemView.findViewById<RecyclerView>(R.id.designRecyclerView)
		val formatRecyclerView = itemView.findViewById<RecyclerView>(R.id.formatRecyclerView)
		val materialsRecyclerView = itemView.findViewById<RecyclerView>(R.id.materialsRecyclerView)
		val formatBox = itemView.findViewById<CollapsingBox>(R.id.formatBox)
		val materialBox = itemView.findViewById<CollapsingBox>(R.id.materialBox)

		itemView.findViewById<TextView>(R.id.settingsHeaderTitle).text = headerTitle
		photoboxIcon.visibility = if (iconRes != null) View.VISIBLE else View.GONE
		designImage.visibility = if (imageUrl != null) View.VISIBLE else View.GONE
		if (iconRes != null) {
			photoboxIcon.setImageResource(iconRes)
		} else if (imageUrl != null) {
			// The image is loaded asynchronously into designImage, sized to the measured view and
			// scaled to fill it, with a crossfade.
			val imageLoader = Coil.imageLoader(designImage.context)
			val request = ImageRequest.Builder(designImage.context)
				.data(imageUrl)
				.target(designImage)
				.size(ViewSizeResolver(designImage))
				.scale(Scale.FILL)
				.crossfade(true)
				.build()
			imageLoader.enqueue(request)
		}

		bodyTitle.text = translations.get("configurator.photoboxOption.designHeadline")
		infoDialogButton.text = translations.get("common.moreDetails")
		itemView.findViewById<TextView>(R.id.formatHeaderText).text =
			translations.get("configurator.photoboxFormat.title")
		itemView.findViewById<TextView>(R.id.formatHeaderInfo).text = formatName
		itemView.findViewById<TextView>(R.id.materialHeaderText).text =
			translations.get("configurator.photoboxOption.title")
		itemView.findViewById<TextView>(R.id.materialHeaderInfo).text = materialName

		// The design headline, details button and design list only exist for the small photobox;
		// photoprints hide them.
		val designVisible = photobox.type == PhotoboxType.PHOTOBOX_SMALL
		val designVisibility = if (designVisible) View.VISIBLE else View.GONE
		bodyTitle.visibility = designVisibility
		infoDialogButton.visibility = designVisibility
		designRecyclerView.visibility = designVisibility
		infoDialogButton.setOnClickListener { infoDialogButtonClickListener?.invoke() }

		val designAdapter = settingsBinder.designAdapter
		// Each nested list is set up only once per view: when the same view is rebound its adapter
		// already matches, so layout manager, adapter and bindSelectorDecorations are not applied
		// again.
		if (designRecyclerView.adapter !is PhotoboxDesignAdapter) {
			designRecyclerView.layoutManager =
				LinearLayoutManager(designRecyclerView.context, RecyclerView.HORIZONTAL, false)
			designRecyclerView.setHasFixedSize(true)
			designRecyclerView.setEnableChangeAnimations()
			// The design, format and material adapters come from settingsBinder, so every settings
			// row shows the same adapter instances.
			designRecyclerView.adapter = designAdapter
			settingsBinder.bindSelectorDecorations(designRecyclerView)
		}
		if (formatRecyclerView.adapter !is PhotoboxFormatAdapter) {
			formatRecyclerView.layoutManager =
				LinearLayoutManager(formatRecyclerView.context, RecyclerView.HORIZONTAL, false)
			formatRecyclerView.setHasFixedSize(true)
			formatRecyclerView.setEnableChangeAnimations()
			formatRecyclerView.adapter = settingsBinder.formatAdapter
			settingsBinder.bindSelectorDecorations(formatRecyclerView)
		}
		if (materialsRecyclerView.adapter !is PhotoboxMaterialAdapter) {
			materialsRecyclerView.layoutManager =
				LinearLayoutManager(materialsRecyclerView.context, RecyclerView.HORIZONTAL, false)
			materialsRecyclerView.setHasFixedSize(true)
			materialsRecyclerView.setEnableChangeAnimations()
			materialsRecyclerView.adapter = settingsBinder.materialAdapter
			settingsBinder.bindSelectorDecorations(materialsRecyclerView)
		}

		// The settings layout's root must be a CollapsingSection; onCreateViewHolder casts it the
		// same way.
		val section = itemView as CollapsingSection
		section.heightChangedListener = heightChangedListener
		section.toggleListener = toggledListener

		// Nothing else to choose: keep the format box permanently open
		if (!item.quantitySelection && !hasMultipleMaterials) {
			formatBox.expanded = true
			formatBox.locked = true
		} else {
			// When there is something to choose the box is only unlocked; its current expanded
			// state is left as it is.
			formatBox.locked = false
		}
		// The material box appears only when more than one material is offered.
		materialBox.visibility = if (hasMultipleMaterials) View.VISIBLE else View.GONE
		formatBox.heightChangedListener = heightChangedListener
		materialBox.heightChangedListener = heightChangedListener

		// Scroll to the selected design only when it changed since the last bind
		val selectedDesign = designAdapter.items?.firstOrNull { it.selected }
		// The list's tag holds the design type last scrolled to; with no selected design both
		// sides are null and no scroll happens.
		if ((designRecyclerView.tag as? String) != selectedDesign?.designType) {
			// The tag is only updated inside the deferred block, so a rebind before it runs still
			// sees the old tag and posts again.
			designRecyclerView.postWithLifecycle {
				designRecyclerView.tag = selectedDesign?.designType
				// The index is looked up when the block runs, against the adapter's current items;
				// a missing item or null list yields -1 and no scroll.
				val index = settingsBinder.designAdapter.items?.indexOf(selectedDesign) ?: -1
				if (index >= 0) {
					designRecyclerView.scrollToPosition(index)
				}
			}
		}
	}

	/**
	 * Fills one photo tile: photo view state, margins, text overlay colour, tap handling of the
	 * text field and the quantity stepper.
	 */
	private fun bindPhoto(holder: ViewHolder.Photo, item: Item.Photo) {
		val photoClickedListener = photoClickedListener
		val minusButtonClickedListener = minusButtonClickedListener
		val plusButtonClickedListener = plusButtonClickedListener
		val textClickedListener = textClickedListener
		val binding = holder.binding
		val photoView = binding.photo
		val photo = item.photo
		val typingEnabled = item.typingEnabled

		photoView.photo = photo
		photoView.gridMode = gridMode
		photoView.typingEnabled = typingEnabled

		// The parent must supply MarginLayoutParams; margins are reset on every bind because
		// holders are reused between photos.
		val params = photoView.layoutParams as ViewGroup.MarginLayoutParams
		params.setMargins(
			photoBinder.spacingSides,
			photoBinder.spacingBottom,
			photoBinder.spacingSides,
			photoBinder.spacingBottom
		)
		photoView.layoutParams = params
		photoView.setOnClickListener { photoClickedListener?.invoke(photo) }

		photoView.findViewById<View>(R.id.textContainer).setBackgroundColor(
			when {
				// No background image gives a transparent overlay; empty text with typing off
				// gives white at alpha 192 of 255 (about 75%); every other case is opaque white.
				photo.backgroundImage == null -> Color.TRANSPARENT
				photo.text.isEmpty() && !typingEnabled -> Color.argb(192, 255, 255, 255)
				else -> Color.WHITE
			}
		)

		val editText = photoView.findViewById<CustomEditText>(R.id.editText)
		if (typingEnabled) {
			// With typing on, the edit text handles touches itself again, replacing any tap
			// interceptor left from an earlier bind.
			editText.setOnTouchListener(null)
		} else {
			// With typing off, a tap on the text is turned into a textClickedListener call for
			// this photo instead of editing.
			val gestureListener = PhotoboxPhotoBinder.TextClickedListener { textClickedListener?.invoke(photo) }
			val detector = GestureDetector(photoBinder.context, gestureListener)
			// Every touch is consumed, so the detector sees the whole tap (its down included) and
			// the edit text none of it.
			editText.setOnTouchListener(PhotoboxPhotoBinderTouchListener(detector))
			editText.backPressedListener = null
		}

		val minusButton = binding.minusButton
		// The minus button is disabled and loses its listener when the photo may not be removed;
		// plus below follows the same rule with incrementable.
		if (item.removable) {
			minusButton.setOnClickListener { minusButtonClickedListener?.invoke(photo) }
			minusButton.isEnabled = true
		} else {
			minusButton.setOnClickListener(null)
			minusButton.isEnabled = false
		}

		val plusButton = binding.plusButton
		if (item.incrementable) {
			plusButton.setOnClickListener { plusButtonClickedListener?.invoke(photo) }
			plusButton.isEnabled = true
		} else {
			plusButton.setOnClickListener(null)
			plusButton.isEnabled = false
		}

		binding.quantity.text = photo.quantity.toString()
	}

	/**
	 * Shows how many photos are still missing and the extra price, and wires the add button to
	 * addButtonClickedListener.
	 */
	private fun bindAddButton(holder: ViewHolder.AddButton, item: Item.AddButton) {
		val addButtonClickedListener = addButtonClickedListener
		val binding = holder.binding
		binding.button.setOnClickListener { addButtonClickedListener?.invoke() }

		val translations = addButtonBinder.translations
		val price = item.price
		// A null price shows a short updating text instead of a formatted amount.
		val priceText = if (price == null) {
			translations.get("common.priceUpdatingShort")
		} else {
			addButtonBinder.priceFormatter.format(null, price.toDouble())
		}

		val numMissingItems = item.numMissingItems
		// The translation is chosen by numMissingItems and its QUANTITY key is then filled with
		// the same number.
		val missingText = translations.quantityString(numMissingItems, "configurator.uploadImages.missing")
		// The missing-count line and the additional-price line are joined into one text with a
		// newline.
		binding.info.text = Translations.format(missingText, arrayOf("QUANTITY"), arrayOf<Any>(numMissingItems)) +
			"\n" +
			Translations.format(
				translations.get("configurator.price.additional"),
				arrayOf("EXTRA"),
				arrayOf<Any>(priceText)
			)
	}

	/**
	 * Fills the sticky footer: product type, quantity facts, material, current and original price,
	 * VAT and shipping notes and the loyalty hint.
	 */
	private fun bindFooter(holder: ViewHolder.Footer, item: Item.Footer) {
		val shippingPriceInfoClickedListener = shippingPriceInfoClickedListener
		val binding = holder.binding
		val rootView = binding.root
		// The shadow background is built only once per view; a reused footer keeps the one it
		// already has.
		if (rootView.background == null) {
			rootView.background = rootView.context.createUpwardsShadowBackgroundDrawable(
				rootView.context.getThemeColor(R.attr.colorSurfaceDark)
			)
		}
		rootView.applyNavBarInsetPadding()

		val product = item.selectedProduct
		val translations = footerBinder.translations

		// For photo quantities 2, 3 and 5 QUANTITY_CURRENT becomes 10; QUANTITY is the format
		// set's maximum and FORMAT its format type.
		var facts = translations.get("configurator.photoboxQuantity.totalAmount")
		val keys = arrayOf("QUANTITY_CURRENT", "QUANTITY", "FORMAT")
		val values = arrayOf<Any>(
			product.photos.sumOf { it.quantity },
			product.photobox.formatSet.quantityMax,
			product.photobox.formatSet.format.type
		)
		// keys and values are index-aligned, so their order must match; each "[KEY]" is replaced
		// case-sensitively.
		for (index in keys.indices) {
			facts = facts.replace("[" + keys[index] + "]", values[index].toString(), false)
		}

		val material = translations.get("configurator.photoboxOption." + product.photobox.material)
		binding.photoboxType.text =
			translations.photobox(product.photobox.type, product.designType, product.photobox.style, true)
		binding.photoboxFacts.text = facts
		binding.photoboxMaterial.text = material

		val price = item.price
		val priceCurrent = binding.photoboxPriceCurrent
		val priceOriginal = binding.photoboxPriceOriginal
		// Without a price the original price is removed from layout while the current price stays
		// invisible but keeps its space.
		if (price == null) {
			priceOriginal.visibility = View.GONE
			priceCurrent.visibility = View.INVISIBLE
		} else {
			val priceFormatter = footerBinder.priceFormatter
			priceOriginal.text = priceFormatter.format(null, price.priceOriginal)
			// The original price is only shown when it is higher, e.g. current 19.99 against
			// original 24.99.
			priceOriginal.visibility = if (price.priceCurrent < price.priceOriginal) View.VISIBLE else View.GONE
			priceCurrent.text = priceFormatter.format(null, price.priceCurrent)
			priceCurrent.visibility = View.VISIBLE
		}

		binding.vatLabel.text = translations.get("configurator.order.footnote")

		// The builder is empty, so start is 0 and the underline covers the whole shipping text.
		val shippingText = SpannableStringBuilder()
		val start = shippingText.length
		shippingText.append(translations.get("configurator.order.footnoteShipping"))
		shippingText.setSpan(UnderlineSpan(), start, shippingText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
		// An immutable SpannedString copy of the underlined text is set on the label.
		binding.shippingPriceLabel.text = SpannedString(shippingText)
		binding.shippingPriceLabel.setOnClickListener { shippingPriceInfoClickedListener?.invoke() }

		val loyaltyInfo = binding.photoboxPhotoprintLoyaltyProgramInfo
		loyaltyInfo.text = translations.get("loyalty.configurator.order.priceHint")
		loyaltyInfo.visibility = if (item.isPhotoprintLoyaltyProgramMode) View.VISIBLE else View.GONE
	}

	/**
	 * Any view type not listed falls to the else branch and gets a CompleteInfo holder.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
		when (viewType) {
			// The spacer view is created in code with no layout resource; its size is set in
			// onBindViewHolder.
			TYPE_SPACE -> ViewHolder.Space(android.widget.Space(parent.context))
			TYPE_SETTINGS -> ViewHolder.Settings(
				parent.getInflater().inflate(R.layout.photobox_settings_item, parent, false) as CollapsingSection
			)
			TYPE_PHOTO -> ViewHolder.Photo(PhotoboxPhotoItemBinding.inflate(parent.getInflater(), parent, false))
			TYPE_ADD_BUTTON -> ViewHolder.AddButton(
				PhotoboxAddButtonItemBinding.inflate(parent.getInflater(), parent, false)
			)
			TYPE_FOOTER -> ViewHolder.Footer(PhotoboxFooterItemBinding.inflate(parent.getInflater(), parent, false))
			else -> ViewHolder.CompleteInfo(
				PhotoboxCompleteInfoItemBinding.inflate(parent.getInflater(), parent, false)
			)
		}

	/**
	 * One holder subclass per row type; the settings and spacer holders keep only the view, the
	 * others keep their view binding.
	 */
	sealed class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
		class Photo(val binding: PhotoboxPhotoItemBinding) : ViewHolder(binding.root)
		class Settings(view: View) : ViewHolder(view)
		class AddButton(val binding: PhotoboxAddButtonItemBinding) : ViewHolder(binding.root)
		class CompleteInfo(val binding: PhotoboxCompleteInfoItemBinding) : ViewHolder(binding.root)
		class Space(view: View) : ViewHolder(view)
		class Footer(val binding: PhotoboxFooterItemBinding) : ViewHolder(binding.root)
	}

	/**
	 * Rows are described by value types so that submitted lists can be compared item by item.
	 */
	sealed class Item {
		data class Photo(
			val photo: PhotoboxPhoto,
			val imageFit: Float = 1F,
			val removable: Boolean,
			val incrementable: Boolean,
			val editMode: Boolean,
			val typingEnabled: Boolean
		) : Item()

		data class Settings(
			val photoboxes: List<Photobox>,
			val selectedPhotobox: Photobox,
			val designTypes: List<String>,
			val selectedDesignType: String?,
			val quantitySelection: Boolean
		) : Item()

		data class AddButton(
			val numMissingItems: Int,
			val boxed: Boolean,
			val price: Float?,
			val increasePossible: Boolean? = null
		) : Item()

		object CompleteInfo : Item()
		/**
		 * Every Space instance equals every other, with a constant hash, so any two spacers count
		 * as the same item.
		 */
		class Space : Item() {
			override fun equals(other: Any?) = other is Space

			override fun hashCode() = 0.hashCode()

			override fun toString() = "Space(size=0)"
		}

		data class Footer(
			val selectedProduct: PhotoboxProduct,
			val price: PhotoboxPrice?,
			val isPhotoprintLoyaltyProgramMode: Boolean
		) : Item()
	}

	/**
	 * The constants only need to be distinct; they are used solely within this adapter to pair
	 * view types with holders.
	 */
	companion object {
		private const val TYPE_PHOTO = 2
		private const val TYPE_SETTINGS = 1
		private const val TYPE_ADD_BUTTON = 3
		private const val TYPE_COMPLETE_INFO = 4
		private const val TYPE_SPACE = 5
		private const val TYPE_FOOTER = 6
	}
}
