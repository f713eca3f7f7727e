/*
 * Renders the image picker's mixed list of albums, images, headers, headlines, spacers, a nested
 * shared-albums row and a loading indicator. getItemViewType maps each Item subtype to a view-type
 * constant, onCreateViewHolder inflates the matching layout for it, and onBindViewHolder
 * dispatches to one bind method per subtype. getSpanSize lets a grid layout give albums and images
 * one cell and every other row the full width. Taps, long presses and quantity changes leave
 * through nullable listener properties set by the host, and the shared-albums row nests a second
 * instance of this adapter that forwards its album clicks outward.
 */
package de.sellato.myposterapp.core.imagepicker

import android.view.GestureDetector
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL
import androidx.recyclerview.widget.LinearLayoutManager.VERTICAL
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.extension.setEnableChangeAnimations
import de.sellato.myposterapp.core.util.image.file.ImagePlaceholderSet
import de.sellato.myposterapp.core.util.image.file.ImagePlaceholderSet.SET_1
import de.sellato.myposterapp.core.util.image.file.ImagePlaceholderSet.SET_2
import de.sellato.myposterapp.core.util.image.file.getPlaceholderResId
import de.sellato.myposterapp.core.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.ui.view.util.recyclerview.ItemSpacingDecoration

/**
 * Albums and images match by id, headers and spaces by id, and headlines by full equality. All SharedAlbum
 * items count as one, and so do all loading indicators. Items of different kinds never match.
 */
internal fun ImagePickerGridAdapter.Item.areItemsIdentical(other: ImagePickerGridAdapter.Item): Boolean {
    return if (this is ImagePickerGridAdapter.Item.Album && other is ImagePickerGridAdapter.Item.Album) {
        album.id == other.album.id
    } else if (this is ImagePickerGridAdapter.Item.Image && other is ImagePickerGridAdapter.Item.Image) {
        image.id == other.image.id
    } else if (this is ImagePickerGridAdapter.Item.Header && other is ImagePickerGridAdapter.Item.Header) {
        id == other.id
    } else if (this is ImagePickerGridAdapter.Item.SectionHeadline && other is ImagePickerGridAdapter.Item.SectionHeadline) {
        // Headlines carry no id, so equal text counts as the same item.
        this == other
    } else if (this is ImagePickerGridAdapter.Item.Space && other is ImagePickerGridAdapter.Item.Space) {
        id == other.id
    } else if (this is ImagePickerGridAdapter.Item.SharedAlbum && other is ImagePickerGridAdapter.Item.SharedAlbum) {
        true
    } else {
        this is ImagePickerGridAdapter.Item.LoadingIndicator && other is ImagePickerGridAdapter.Item.LoadingIndicator
    }
}

/**
 * With isQuantitySelectionEnabled an image with a quantity shows count controls, otherwise a
 * checkmark; direction, VERTICAL or HORIZONTAL, decides how setSquareItemSize stretches album,
 * image and shared-album rows.
 */
class ImagePickerGridAdapter(
    private val isQuantitySelectionEnabled: Boolean,
    private val isShowAlbumCountEnabled: Boolean,
    private val picasso: Picasso,
    private val direction: Int,
    private val translations: Translations,
    private val imagePlaceholderSet: ImagePlaceholderSet = SET_1
) :
    ListAdapter<ImagePickerGridAdapter.Item, ImagePickerGridAdapter.ViewHolder>(
        GenericDiffItemCallback(
            Item::areItemsIdentical
        )
    ) {

    sealed class Item {
        data class Album(val album: ImagePickerAlbum, val quantity: Int = 0) : Item()
        data class Header(val id: Int, val title: String, val subline: String, val info: String) : Item()
        data class SectionHeadline(val text: String) : Item()
        data class Image(val image: ImagePickerImage, val quantity: Int) : Item()
        data class Space(val id: Int, val height: Int) : Item()
        /**
         * A null or empty albums list leaves the nested row showing whatever it was last given.
         */
        data class SharedAlbum(val albums: List<Album>?, val isLoading: Boolean) : Item()
        object LoadingIndicator : Item()
    }

    companion object {
        /**
         * Each Item subtype has its own constant; getItemViewType and onCreateViewHolder must
         * agree on them, and the values must stay distinct.
         */
        private const val ITEM_VIEW_TYPE_ALBUM = 0
        private const val ITEM_VIEW_TYPE_IMAGE = 1
        private const val ITEM_VIEW_TYPE_HEADER = 2
        private const val ITEM_VIEW_TYPE_SECTION_HEADLINE = 3
        private const val ITEM_VIEW_TYPE_SPACE = 4
        private const val ITEM_VIEW_TYPE_LOADING_INDICATOR = 5
        private const val ITEM_VIEW_TYPE_SHARED_ALBUM = 6
    }

    var albumClickListener: ((ImagePickerAlbum) -> Unit)? = null
    var imageClickListener: ((ImagePickerImage) -> Unit)? = null
    /**
     * Receives the adapter position at the moment of the long press, not the position from
     * binding.
     */
    var itemLongPressedListener: ((Int) -> Unit)? = null
    /**
     * Called once when a long-pressed finger lifts or the gesture is cancelled, never after a
     * plain tap.
     */
    var itemLongPressReleasedListener: (() -> Unit)? = null
    var decrementClickListener: ((ImagePickerImage) -> Unit)? = null
    var incrementClickListener: ((ImagePickerImage) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = when (viewType) {
            ITEM_VIEW_TYPE_ALBUM -> LayoutInflater.from(parent.context).inflate(R.layout.image_picker_grid_album_item, parent, false)
            ITEM_VIEW_TYPE_IMAGE -> LayoutInflater.from(parent.context).inflate(R.layout.image_picker_grid_image_item, parent, false)
            ITEM_VIEW_TYPE_HEADER -> LayoutInflater.from(parent.context).inflate(R.layout.image_picker_header_item, parent, false)
            ITEM_VIEW_TYPE_SECTION_HEADLINE -> LayoutInflater.from(parent.context).inflate(R.layout.image_picker_section_headline_item, parent, false)
            ITEM_VIEW_TYPE_SPACE -> {
                // Spacers need no layout file; bindSpace sets their height later.
                val space = Space(parent.context)
                space.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                space
            }
            ITEM_VIEW_TYPE_SHARED_ALBUM -> LayoutInflater.from(parent.context).inflate(R.layout.image_picker_shared_albums_item, parent, false)
            else -> LayoutInflater.from(parent.context).inflate(R.layout.image_picker_grid_loading_indicator_item, parent, false)
        }

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)

        when (item) {
            is Item.Album -> bindAlbum(holder, item, position)
            is Item.Image -> bindImage(holder, item, position)
            is Item.SharedAlbum -> bindSharedAlbum(holder, item)
            is Item.Header -> bindHeader(holder, item)
            is Item.SectionHeadline -> bindHeadline(holder, item)
            is Item.Space -> bindSpace(holder, item)
            is Item.LoadingIndicator -> Unit
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is Item.Album -> ITEM_VIEW_TYPE_ALBUM
            is Item.Image -> ITEM_VIEW_TYPE_IMAGE
            is Item.Header -> ITEM_VIEW_TYPE_HEADER
            is Item.SectionHeadline -> ITEM_VIEW_TYPE_SECTION_HEADLINE
            is Item.Space -> ITEM_VIEW_TYPE_SPACE
            is Item.SharedAlbum -> ITEM_VIEW_TYPE_SHARED_ALBUM
            // LoadingIndicator is an object, so it is matched by equality instead of is.
            Item.LoadingIndicator -> ITEM_VIEW_TYPE_LOADING_INDICATOR
        }
    }

    /**
     * spanSize is the grid's column count: with 3, albums and images fill one cell each, three per
     * row, while headers, headlines, spacers, the shared-albums row and the loading indicator take
     * all 3.
     */
    fun getSpanSize(position: Int, spanSize: Int): Int {
        return when (getItem(position)) {
            is Item.Album, is Item.Image -> 1
            is Item.Header, is Item.SectionHeadline, is Item.Space, is Item.SharedAlbum, Item.LoadingIndicator -> spanSize
        }
    }

    private fun bindAlbum(holder: ViewHolder, item: Item.Album, position: Int) {
        // The click always gives haptic feedback, even when no albumClickListener is set.
        holder.itemView.setOnClickListener {
            holder.performClickHapticFeedback()
            albumClickListener?.invoke(item.album)
        }

        val view = holder.itemView

        // While the cover loads, a placeholder chosen from the position and the placeholder set is
        // shown; the image is scaled to the view and cropped at its centre.
        picasso.load(item.album.coverImageUrl)
            .fit()
            .centerCrop()
            .placeholder(getPlaceholderResId(position, imagePlaceholderSet))
            .into(view.findViewById<ImageView>(R.id.coverImage))

        // The badge needs both the flag and a positive quantity: with the flag on, quantity 0
        // still hides it.
        val hasQuantityItems = isShowAlbumCountEnabled && item.quantity > 0
        view.findViewById<TextView>(R.id.count).visibility = if (hasQuantityItems) VISIBLE else GONE
        // The image count is hidden when the album does not know it.
        view.findViewById<TextView>(R.id.numImages).visibility = if (item.album.numImages != null) VISIBLE else GONE

        view.findViewById<TextView>(R.id.name).text = item.album.title
        view.findViewById<TextView>(R.id.numImages).text = item.album.numImages.toString()
        view.findViewById<TextView>(R.id.count).text = item.quantity.toString()

        setSquareItemSize(holder)
    }

    private fun bindSharedAlbum(holder: ViewHolder, sharedAlbum: Item.SharedAlbum) {
        val view = holder.itemView

        view.findViewById<TextView>(R.id.headlineSharedAlbum).text = translations.get("productsScreen.sharedAlbum")

        val recyclerView = view.findViewById<RecyclerView>(R.id.albumsRecyclerView)
        // A recycled holder keeps its nested adapter, so one is built only the first time:
        // horizontal, without quantity controls, with album counts shown and SET_2 placeholders.
        val adapter = recyclerView.adapter as? ImagePickerGridAdapter ?: ImagePickerGridAdapter(
            isQuantitySelectionEnabled = false,
            isShowAlbumCountEnabled = true,
            picasso = picasso,
            direction = LinearLayoutManager.HORIZONTAL,
            translations = translations,
            imagePlaceholderSet = SET_2
        )

        // Setup runs only for a fresh RecyclerView; repeating it on every bind would add another
        // pair of spacing decorations each time and widen the gaps.
        if (recyclerView.adapter == null) {
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, HORIZONTAL, false)
            recyclerView.setEnableChangeAnimations()
            recyclerView.adapter = adapter
            recyclerView.addItemDecoration(ItemSpacingDecoration(recyclerView.context, R.dimen.half, 0))
            recyclerView.addItemDecoration(
                EndSpacingDecoration(recyclerView.context, R.dimen.half, 0, EndSpacingDecoration.Position.BOTH)
            )
        }

        sharedAlbum.albums?.let {
            if (it.isNotEmpty()) {
                // Albums go straight in as items of the nested adapter, which shows them with the
                // album layout.
                adapter.submitList(it)
            }
        }

        // Reassigned on each bind; the lambda reads this adapter's albumClickListener when
        // clicked, so a listener set later still receives nested clicks.
        adapter.albumClickListener = { album ->
            albumClickListener?.invoke(album)
        }

        setSquareItemSize(holder)
    }

    private fun bindImage(holder: ViewHolder, item: Item.Image, position: Int) {
        holder.itemView.setOnClickListener {
            imageClickListener?.invoke(item.image)
        }

        val view = holder.itemView
        val imageView = view.findViewById<ImageView>(R.id.image)
        // The tag holds the url whose thumbnail was last requested into this view, so rebinding
        // the same image, for example after a quantity change, skips a new Picasso load.
        val isSameView = imageView.tag as? String == item.image.url
        if (isSameView == false) {
            imageView.tag = item.image.url
            picasso.load(item.image.thumbnailUrl)
                .fit()
                .centerCrop()
                .placeholder(getPlaceholderResId(position, imagePlaceholderSet))
                .into(view.findViewById<ImageView>(R.id.image))
        }

        // A positive quantity drives three views: quantity 2 with selection enabled shows the
        // count group and the border, and with selection disabled the checkmark and the border.
        val hasQuantity = item.quantity > 0
        view.findViewById<Group>(R.id.quantityGroup).visibility = if (isQuantitySelectionEnabled && hasQuantity) VISIBLE else GONE
        view.findViewById<ImageView>(R.id.checkmark).visibility = if (isQuantitySelectionEnabled.not() && hasQuantity) VISIBLE else GONE
        // The icon appears when the image has additional images or points to a primary one.
        view.findViewById<ImageView>(R.id.additionalImagesIcon).visibility =
            if (item.image.additionalImages.isEmpty() && item.image.additionalImagePrimaryId == null) GONE else VISIBLE

        view.findViewById<View>(R.id.border).visibility = if (hasQuantity) VISIBLE else GONE
        view.findViewById<TextView>(R.id.quantity).text = item.quantity.toString()

        // Shared between the gesture listener, which sets it on a long press, and the touch
        // listener, which clears it on release; each bind starts with false.
        var longPressed = false
        val gestureDetector =
            GestureDetectorCompat(
                view.context,
                object : GestureDetector.SimpleOnGestureListener() {

                    override fun onSingleTapUp(e: MotionEvent?): Boolean {
                        holder.performClickHapticFeedback()
                        imageClickListener?.invoke(item.image)
                        // Reports the tap as handled only when a listener exists.
                        return imageClickListener != null
                    }

                    override fun onLongPress(e: MotionEvent?) {
                        longPressed = true
                        // This is the adapter position at the time of the long press.
                        val currentPosition = holder.adapterPosition
                        // NO_POSITION means the holder is no longer tied to an item, so no
                        // long-press event is sent, though the haptic feedback still runs.
                        if (currentPosition != RecyclerView.NO_POSITION) {
                            itemLongPressedListener?.invoke(currentPosition)
                        }
                        holder.performLongPressHapticFeedback()
                    }

                    // Claiming the down event makes the touch listener return true for it, so the
                    // view keeps receiving the rest of the gesture and the detector can report
                    // taps and long presses.
                    override fun onDown(e: MotionEvent?) = true
                }
            )

        // Release is checked before the event reaches the detector, and the detector's result
        // becomes the listener's return value.
        view.setOnTouchListener { _, event ->
            when (event?.actionMasked) {
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    if (longPressed) {
                        longPressed = false
                        itemLongPressReleasedListener?.invoke()
                    }
                }
            }
            gestureDetector.onTouchEvent(event)
        }

        // Extend touch area
        view.findViewById<View>(R.id.decrementButtonTouchDelegate).setOnClickListener {
            holder.performClickHapticFeedback()
            // The larger area just clicks the real button, so the decrement logic stays in the
            // button's own listener.
            view.findViewById<ImageView>(R.id.decrementButton).performClick()
        }

        view.findViewById<View>(R.id.incrementButtonTouchDelegate).setOnClickListener {
            holder.performClickHapticFeedback()
            view.findViewById<ImageView>(R.id.incrementButton).performClick()
        }

        view.findViewById<ImageView>(R.id.decrementButton).setOnClickListener {
            holder.performClickHapticFeedback()
            // The adapter does not change the quantity itself; it only passes the image to the
            // listener.
            decrementClickListener?.invoke(item.image)
        }

        view.findViewById<ImageView>(R.id.incrementButton).setOnClickListener {
            holder.performClickHapticFeedback()
            incrementClickListener?.invoke(item.image)
        }

        setSquareItemSize(holder)
    }

    private fun bindHeader(holder: ViewHolder, header: Item.Header) {
        holder.itemView.apply {
            findViewById<TextView>(R.id.headline).text = header.title
            findViewById<TextView>(R.id.subline).text = header.subline
            findViewById<TextView>(R.id.info).text = header.info
        }
    }

    private fun bindHeadline(holder: ViewHolder, headline: Item.SectionHeadline) {
        (holder.itemView as TextView).text = headline.text
    }

    /**
     * Only the layout params change: in a VERTICAL list the item takes full width and wraps its
     * height, otherwise full height and wrapped width; the item layout decides the rest.
     */
    private fun setSquareItemSize(
        holder: ViewHolder
    ) {
        val view = holder.itemView
        val layoutParams = view.layoutParams.apply {
            if (direction == VERTICAL) {
                width = MATCH_PARENT
                height = WRAP_CONTENT
            } else {
                width = WRAP_CONTENT
                height = MATCH_PARENT
            }
        }
        view.layoutParams = layoutParams
    }

    private fun bindSpace(holder: ViewHolder, space: Item.Space) = with(holder) {
        val view = holder.itemView
        val layoutParams = view.layoutParams.apply {
            // The item's height goes straight into the layout params, so it is read as pixels.
            height = space.height
        }
        view.layoutParams = layoutParams
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both helpers play feedback on the row's root view, the short virtual-key kind for clicks
         * and the long-press kind for held presses.
         */
        fun performClickHapticFeedback() {
            itemView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        }

        fun performLongPressHapticFeedback() {
            itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        }
    }
}
