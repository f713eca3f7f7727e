/*
 * RecyclerView adapter showing one tile per ImageEffect value, in enum order. Each tile is the
 * current image loaded through Picasso, cropped to a square item size and passed through that
 * effect's transformation. The tile also shows the translated effect name. Positions map directly
 * to ImageEffect.values() indices. Clicks report the position through clickListener, and the
 * selected effect is highlighted.
 */
package de.sellato.myposterapp.core.util.image.effect

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.type.domain.Image
import de.sellato.myposterapp.core.type.domain.ImageEffect
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.extension.intoWithShimmer
import de.sellato.myposterapp.core.util.image.file.getPlaceholderResId
import de.sellato.myposterapp.core.view.ShapeImageView
import android.view.View
import kotlinx.android.synthetic.main.image_effect_item.view.*

class ImageEffectsAdapter(
	private val translations: Translations,
	private val imageStorage: ImageStorage,
	private val picasso: Picasso
) : RecyclerView.Adapter<ImageEffectsAdapter.ViewHolder>() {

	private var image: Image? = null
	private var selectedItem: ImageEffect = ImageEffect.ORIGINAL
	var clickListener: ((Int) -> Unit)? = null

	fun setImage(image: Image?) {
		// A null image is ignored, and a new image with the same id as the current one triggers no
		// rebind.
		if (image == null || !shouldUpdatePhoto(image, this.image)) return
		this.image = image
		notifyDataSetChanged()
	}

	// Rebinds only the old and new rows, so the highlight moves without a full refresh.
	fun setSelectedItem(value: ImageEffect) {
		val currentIndex = ImageEffect.values().indexOf(selectedItem)
		val newIndex = ImageEffect.values().indexOf(value)
		this.selectedItem = value
		notifyItemChanged(currentIndex)
		notifyItemChanged(newIndex)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(R.layout.image_effect_item, parent, false)
		return ViewHolder(view)
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		// Rows stay unbound until an image has been set.
		val image = image ?: return
		val effect = ImageEffect.values()[position]

		val img: ShapeImageView = holder.itemView.image

		// adapterPosition is read at click time, so it reflects the row's current position rather
		// than the one it was bound at.
		holder.itemView.setOnClickListener { clickListener?.invoke(holder.adapterPosition) }

		picasso.load(imageStorage.getImageUrl(image))
			.resizeDimen(R.dimen.sushi_item_size, R.dimen.sushi_item_size)
			.centerCrop()
			.transform(ImageEffectTransformation(holder.itemView.context, effect))
			.placeholder(getPlaceholderResId(position))
			.config(Bitmap.Config.RGB_565)
			.intoWithShimmer(img)

		img.isSelected = effect == selectedItem

		val nameTextView: TextView = holder.itemView.effectNameTextView
		// Looks up the effect name with a key built from the effect's type.
		nameTextView.text = translations["configurator.effect.${effect.type}"]
	}

	override fun getItemCount(): Int = ImageEffect.values().size

	private fun shouldUpdatePhoto(image: Image, currentImage: Image?): Boolean =
		image.id != currentImage?.id

	class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
