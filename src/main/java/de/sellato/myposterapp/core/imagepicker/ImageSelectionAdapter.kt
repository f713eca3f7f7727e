/*
 * Feeds a RecyclerView with a mixed list of albums, images, headlines, spacers, a loading
 * indicator, an account row and a row of shared albums. Each Item subtype maps to a fixed
 * view-type number in getItemViewType; onCreateViewHolder turns that number into the matching
 * ViewHolder, and onBindViewHolder fills it, casting the holder back to the type it expects.
 * getSpanSize lets a grid give albums and images one cell and every other item the full row.
 * Clicks go to nullable listener properties set by the owner, and the shared albums row hosts a
 * nested horizontal instance of this same adapter.
 */
package de.sellato.myposterapp.core.imagepicker

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import coil.load
import coil.memory.MemoryCache
import coil.size.Scale
import coil.size.ViewSizeResolver

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.databinding.ImagePickerAccountItemBinding
import de.sellato.myposterapp.core.databinding.ImagePickerGridAlbumItemBinding
import de.sellato.myposterapp.core.databinding.ImagePickerGridImageItemBinding
import de.sellato.myposterapp.core.databinding.ImagePickerGridLoadingIndicatorItemBinding
import de.sellato.myposterapp.core.databinding.ImagePickerHeaderItemBinding
import de.sellato.myposterapp.core.databinding.ImagePickerHeadlineItemBinding
import de.sellato.myposterapp.core.databinding.ImagePickerSharedAlbumsItemBinding
import de.sellato.myposterapp.core.model.domain.imageselection.ImageSelectionAlbum
import de.sellato.myposterapp.core.model.domain.imageselection.ImageSelectionImage
import de.sellato.myposterapp.core.ui.util.getInflater
import de.sellato.myposterapp.core.ui.util.setEnableChangeAnimations
import de.sellato.myposterapp.core.ui.view.util.recyclerview.EndSpacingDecoration
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.ui.view.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.core.util.imagePlaceholderDrawable
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.image.file.ImagePlaceholderSet
import de.sellato.myposterapp.core.util.image.file.getPlaceholderResId

import java.text.SimpleDateFormat
import java.util.Date

@Suppress("LongParameterList")
class ImageSelectionAdapter<I : ImageSelectionImage, A : ImageSelectionAlbum>(
    private val isQuantitySelectionEnabled: Boolean,
    private val isShowAlbumCountEnabled: Boolean,
    private val direction: Int,
    private val translations: Translations,
    private val imagePlaceholderSet: ImagePlaceholderSet?
) : ListAdapter<ImageSelectionAdapter.Item<I, A>, ImageSelectionAdapter.ViewHolder>(
    GenericDiffItemCallback { old, new ->
        when {
            // The lambda decides identity. Albums and images match by id, date headlines by date
            // and section headlines by full equality. The header, shared albums and loading
            // indicator kinds always match their own kind. Account and Space pairs, and pairs of
            // different kinds, fall to else and count as different.
            old is ImageSelectionAdapter.Item.Album<I, A> && new is ImageSelectionAdapter.Item.Album<I, A> ->
                old.album.id == new.album.id
            old is ImageSelectionAdapter.Item.Image<I, A> && new is ImageSelectionAdapter.Item.Image<I, A> ->
                old.image.id == new.image.id
            old is ImageSelectionAdapter.Item.Header<I, A> && new is ImageSelectionAdapter.Item.Header<I, A> -> true
            old is ImageSelectionAdapter.Item.SectionHeadline<I, A> &&
                new is ImageSelectionAdapter.Item.SectionHeadline<I, A> -> old == new
            old is ImageSelectionAdapter.Item.DateGroupHeadline<I, A> &&
                new is ImageSelectionAdapter.Item.DateGroupHeadline<I, A> ->
                old.date == new.date
            old is ImageSelectionAdapter.Item.SharedAlbums<I, A> &&
                new is ImageSelectionAdapter.Item.SharedAlbums<I, A> -> true
            old is ImageSelectionAdapter.Item.LoadingIndicator<I, A> &&
                new is ImageSelectionAdapter.Item.LoadingIndicator<I, A> -> true
            else -> false
        }
    }
) {
    // These are the rows the adapter can show; the type parameters carry the concrete image and
    // album types through to the click listeners.
    sealed class Item<I : ImageSelectionImage, A : ImageSelectionAlbum> {
        data class Album<I : ImageSelectionImage, A : ImageSelectionAlbum>(
            val album: A,
            val quantity: Int
        ) : Item<I, A>()

        data class Image<I : ImageSelectionImage, A : ImageSelectionAlbum>(
            val image: I,
            val quantity: Int
        ) : Item<I, A>()

        data class SectionHeadline<I : ImageSelectionImage, A : ImageSelectionAlbum>(
            val text: String
        ) : Item<I, A>()

        data class DateGroupHeadline<I : ImageSelectionImage, A : ImageSelectionAlbum>(
            val date: Date,
            val withTopPadding: Boolean
        ) : Item<I, A>()

        /**
         * Every loading indicator built with the default id gets the same stable id from
         * getItemId.
         */
        data class LoadingIndicator<I : ImageSelectionImage, A : ImageSelectionAlbum>(
            val id: String = "LOADING_INDICATOR_ID"
        ) : Item<I, A>()

        /**
         * Only a non-empty albums list is passed on to the nested adapter when this row is bound.
         */
        data class SharedAlbums<I : ImageSelectionImage, A : ImageSelectionAlbum>(
            val id: String = "SHARED_ALBUMS_ID",
            val albums: List<Album<I, A>>?,
            val isLoading: Boolean
        ) : Item<I, A>()

        data class Account<I : ImageSelectionImage, A : ImageSelectionAlbum>(
            val email: String,
            val profileImageUrl: String?
        ) : Item<I, A>()

        /**
         * getItemId returns id as it is, so it defaults to 0 when no id is given.
         */
        data class Header<I : ImageSelectionImage, A : ImageSelectionAlbum>(
            val id: Long = 0,
            val title: String? = null,
            val subline: String? = null,
            val info: String? = null
        ) : Item<I, A>()

        /**
         * On bind, height is applied in pixels to the view's layout params; id serves as the
         * stable id.
         */
        data class Space<I : ImageSelectionImage, A : ImageSelectionAlbum>(
            val id: Long = 0,
            val height: Int = 0
        ) : Item<I, A>()
    }

    // There is one holder per view type, except Headline, which serves both section and date
    // headlines; LoadingIndicator and Space wrap plain views with nothing to bind.
    sealed class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        class Album(val binding: ImagePickerGridAlbumItemBinding) : ViewHolder(binding.rootView)
        class Image(val binding: ImagePickerGridImageItemBinding) : ViewHolder(binding.rootView)
        class Headline(val binding: ImagePickerHeadlineItemBinding) : ViewHolder(binding.rootView)
        class LoadingIndicator(view: View) : ViewHolder(view)
        class SharedAlbums(val binding: ImagePickerSharedAlbumsItemBinding) : ViewHolder(binding.rootView)
        class Account(val binding: ImagePickerAccountItemBinding) : ViewHolder(binding.rootView)
        class Header(val binding: ImagePickerHeaderItemBinding) : ViewHolder(binding.rootView)
        class Space(view: View) : ViewHolder(view)
    }

    // Renders date headlines as the full month name followed by the year in at least four digits,
    // in the translations locale.
    private val dateGroupHeadlineFormatter = SimpleDateFormat("MMMM yyyy", translations.locale)

    init {
        // Stable ids require getItemId to give each item a value that stays the same across list
        // updates; below, that value comes from ids, text, email or date.
        setHasStableIds(true)
    }

    /**
     * Sets a click listener that is triggered when the user clicks on an [Image].
     */
    var imageClickListener: ((I) -> Unit)? = null

    /**
     * Sets a long click listener that is triggered when the user presses an [Image].
     */
    var imageLongClickListener: ((I) -> Unit)? = null

    /**
     * Sets a long click listener that is triggered when the user releases an [Image].
     */
    var imageLongClickReleasedListener: (() -> Unit)? = null

    /**
     * Sets a click listener that is triggered when user clicks on an [Image]'s decrement counter button.
     */
    var decrementClickListener: ((I) -> Unit)? = null

    /**
     * Sets a click listener that is triggered when user clicks on an [Image]'s increment counter button.
     */
    var incrementClickListener: ((I) -> Unit)? = null

    /**
     * Sets a click listener that is triggered when user clicks on an [Album].
     */
    var albumClickListener: ((A) -> Unit)? = null

    /**
     * Sets a long click listener that is triggered when the user presses an [Album].
     */
    var albumLongClickListener: ((A) -> Unit)? = null

    // Invoked when the account row's logout button is clicked.
    var accountLogoutButtonClickListener: (() -> Unit)? = null

    // These numbers must agree with the branches of onCreateViewHolder; a null item falls back to
    // the album type 0.
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is Item.Album, null -> 0
        is Item.Image -> 1
        is Item.Header -> 2
        is Item.SectionHeadline -> 3
        is Item.DateGroupHeadline -> 4
        is Item.Space -> 5
        is Item.LoadingIndicator -> 6
        is Item.SharedAlbums -> 7
        is Item.Account -> 8
    }

    // This is not an adapter override; it serves a grid layout's span lookup. With spanCount 3, an
    // album or image fills one of three cells, while any other item spans all 3.
    fun getSpanSize(position: Int, spanCount: Int) = when (getItem(position)) {
        is Item.Album -> 1
        is Item.Image -> 1
        is Item.Header -> spanCount
        is Item.SectionHeadline -> spanCount
        is Item.DateGroupHeadline -> spanCount
        is Item.Space -> spanCount
        is Item.LoadingIndicator -> spanCount
        is Item.SharedAlbums -> spanCount
        is Item.Account -> spanCount
    }

    // Albums, images, section headlines, the loading indicator, shared albums and accounts use the
    // hash of their id, text or email. Date headlines use their epoch milliseconds, and headers
    // and spaces return their own id field. A null image id hashes to 0 through Kotlin's nullable
    // hashCode.
    override fun getItemId(position: Int) = when (val item = getItem(position)) {
        is Item.Album -> item.album.id.hashCode().toLong()
        is Item.Image -> item.image.id.hashCode().toLong()
        is Item.Header -> item.id
        is Item.SectionHeadline -> item.text.hashCode().toLong()
        is Item.DateGroupHeadline -> item.date.time.toLong()
        is Item.Space -> item.id
        is Item.LoadingIndicator -> item.id.hashCode().toLong()
        is Item.SharedAlbums -> item.id.hashCode().toLong()
        is Item.Account -> item.email.hashCode().toLong()
    }

    // Type 6, and any number not listed, yields the loading indicator.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = when (viewType) {
        0 -> ViewHolder.Album(ImagePickerGridAlbumItemBinding.inflate(parent.getInflater(), parent, false))
        // Quantity selection is set once per view at creation, and recycled image views keep it.
        1 -> ViewHolder.Image(
            ImagePickerGridImageItemBinding.inflate(parent.getInflater(), parent, false)
                .apply { rootView.isQuantitySelectionEnabled = isQuantitySelectionEnabled }
        )
        2 -> ViewHolder.Header(ImagePickerHeaderItemBinding.inflate(parent.getInflater(), parent, false))
        3 -> ViewHolder.Headline(ImagePickerHeadlineItemBinding.inflate(parent.getInflater(), parent))
        4 -> ViewHolder.Headline(ImagePickerHeadlineItemBinding.inflate(parent.getInflater(), parent))
        5 -> ViewHolder.Space(
            android.widget.Space(parent.context).apply {
                // Built in code with full width and wrapped height; the Space branch of
                // onBindViewHolder then replaces the height with the item's pixel value.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        )
        7 -> ViewHolder.SharedAlbums(ImagePickerSharedAlbumsItemBinding.inflate(parent.getInflater(), parent, false))
        8 -> ViewHolder.Account(ImagePickerAccountItemBinding.inflate(parent.getInflater(), parent, false))
        else -> ViewHolder.LoadingIndicator(
            ImagePickerGridLoadingIndicatorItemBinding.inflate(parent.getInflater(), parent, false).root
        )
    }

    @Suppress("LongMethod")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each branch casts the holder to the type that getItemViewType and onCreateViewHolder
        // pair with the item, so a mismatch between those two throws ClassCastException here.
        when (val item = getItem(position)) {
            is Item.Album -> (holder as ViewHolder.Album).binding.let { binding ->
                binding.rootView.apply {
                    setOnClickListener { albumClickListener?.invoke(item.album) }
                    // Returns true, consuming the long press, only when a listener is set;
                    // otherwise the press is left unhandled.
                    setOnLongClickListener { albumLongClickListener?.invoke(item.album); albumLongClickListener != null }
                }
                binding.coverImage.load(item.album.coverImageUrl) {
                    target(binding.coverImage)
                    scale(Scale.FILL)
                    placeholder(imagePlaceholderDrawable)
                    size(ViewSizeResolver(binding.coverImage))
                    // The error drawable is the shared default when no placeholder set is given;
                    // otherwise it is a resource picked from the set by position.
                    when (val placeholderSet = imagePlaceholderSet) {
                        null -> error(imagePlaceholderDrawable)
                        else -> error(getPlaceholderResId(position, placeholderSet))
                    }
                    crossfade(true)
                }
                // The count badge appears only when counts are enabled and the quantity is above
                // zero; for example, a quantity of 0 hides it.
                binding.count.isVisible = isShowAlbumCountEnabled && item.quantity > 0
                // Hidden when the album has no image count.
                binding.numImages.isGone = item.album.numImages == null
                binding.name.text = item.album.title
                binding.numImages.text = item.album.numImages.toString()
                binding.count.text = item.quantity.toString()
                holder.itemView.setSquareItemSize()
            }
            is Item.Image -> (holder as ViewHolder.Image).binding.let { binding ->
                binding.rootView.selectionQuantity = item.quantity
                binding.rootView.imageView.load(item.image.thumbnailUrl) {
                    target(binding.rootView.imageView)
                    scale(Scale.FILL)
                    // Without a placeholder set, the default drawable shows while loading; with
                    // one, the resource is chosen by position.
                    when (val placeholderSet = imagePlaceholderSet) {
                        null -> placeholder(imagePlaceholderDrawable)
                        else -> placeholder(getPlaceholderResId(position, placeholderSet))
                    }
                    size(ViewSizeResolver(binding.rootView))
                    // The image id keys Coil's memory cache. Reusing the same key as the
                    // placeholder key lets an already cached bitmap for this id show at once while
                    // the request runs. A null id gives no placeholder key.
                    memoryCacheKey(item.image.id)
                    placeholderMemoryCacheKey(item.image.id?.let { MemoryCache.Key(it) })
                    crossfade(true)
                }
                binding.rootView.apply {
                    setOnClickListener { imageClickListener?.invoke(item.image) }
                    // As with albums, whether a listener exists decides if the long press is
                    // consumed.
                    setOnLongClickListener { imageLongClickListener?.invoke(item.image); imageLongClickListener != null }
                    // The counter buttons are wired through callbacks on the root view rather than
                    // through click listeners.
                    onDecrementButtonClick = { decrementClickListener?.invoke(item.image) }
                    onIncrementButtonClick = { incrementClickListener?.invoke(item.image) }
                    // Returning false leaves the event unconsumed, so click and long click
                    // handling still run. The release callback fires on every up or cancel,
                    // whether or not a long press happened.
                    setOnTouchListener { _, event ->
                        when (event.actionMasked) {
                            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                                imageLongClickReleasedListener?.invoke()
                            }
                        }
                        false
                    }
                }
            }
            is Item.SharedAlbums -> (holder as ViewHolder.SharedAlbums).binding.let { binding ->
                binding.headlineSharedAlbum.text = translations["productsScreen.sharedAlbum"]
                // On rebind, the nested adapter already attached to the inner list is reused. Only
                // the first bind creates one: horizontal, without quantity selection, showing
                // album counts and using SET_2 placeholders.
                val adapter = binding.albumsRecyclerView.adapter as? ImageSelectionAdapter<I, A>
                    ?: ImageSelectionAdapter<I, A>(
                        isQuantitySelectionEnabled = false,
                        isShowAlbumCountEnabled = true,
                        direction = LinearLayout.HORIZONTAL,
                        translations = translations,
                        imagePlaceholderSet = ImagePlaceholderSet.SET_2
                    )

                binding.albumsRecyclerView.apply {
                    // Setup runs only while no adapter is attached, so the layout manager and
                    // decorations are not added again when the holder is rebound.
                    if (this.adapter == null) {
                        setHasFixedSize(true)
                        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        setEnableChangeAnimations()
                        this.adapter = adapter
                        addItemDecoration(ItemSpacingDecoration(context, R.dimen.half, LinearLayout.HORIZONTAL))
                        addItemDecoration(
                            EndSpacingDecoration(
                                context,
                                R.dimen.half,
                                LinearLayout.HORIZONTAL,
                                EndSpacingDecoration.Position.BOTH
                            )
                        )
                    }
                }

                // A null or empty album list leaves the nested list showing whatever it had
                // before.
                if (!item.albums.isNullOrEmpty()) adapter.submitList(item.albums)
                // Only plain clicks are forwarded to the outer listener; the nested adapter's long
                // click listener stays unset.
                adapter.albumClickListener = { album -> albumClickListener?.invoke(album) }
                holder.itemView.setSquareItemSize()
            }
            is Item.Account -> (holder as ViewHolder.Account).binding.let { binding ->
                binding.accountText.text = translations["configurator.imageUpload.loggedIn"]
                    .replace("[EMAIL]", item.email)
                binding.accountLogoutButton.text = translations["configurator.imageUpload.disconnect"]
                binding.accountLogoutButton.setOnClickListener {
                    accountLogoutButtonClickListener?.invoke()
                }
                // Without a URL, the profile image is hidden and no load starts.
                binding.accountProfileImage.isVisible = item.profileImageUrl != null
                if (item.profileImageUrl != null) {
                    binding.accountProfileImage.load(item.profileImageUrl) {
                        target(binding.accountProfileImage)
                        scale(Scale.FILL)
                        size(ViewSizeResolver(binding.accountProfileImage))
                        crossfade(true)
                    }
                }
            }
            is Item.Header -> (holder as ViewHolder.Header).binding.let { binding ->
                binding.headline.text = item.title
                // A null title, subline or info leaves that text view empty.
                binding.subline.text = item.subline
                binding.info.text = item.info
            }
            is Item.SectionHeadline -> (holder as ViewHolder.Headline).binding.let { binding ->
                binding.rootView.text = item.text
            }
            is Item.DateGroupHeadline -> (holder as ViewHolder.Headline).binding.let { binding ->
                binding.rootView.apply {
                    text = dateGroupHeadlineFormatter.format(item.date)
                    updatePadding(
                        top = when (item.withTopPadding) {
                            // A date headline that asks for top padding gets the six dimension;
                            // otherwise it gets the one and a half dimension.
                            true -> context.getDimen(R.dimen.six)
                            else -> context.getDimen(R.dimen.one_and_half)
                        }
                    )
                }
            }
            is Item.Space -> holder.itemView.updateLayoutParams<ViewGroup.LayoutParams> { height = item.height }
            is Item.LoadingIndicator -> {
                /* Do nothing */
            }
        }
    }

    // Used by album and shared albums rows. In a vertical list the item fills the width and wraps
    // its height; in a horizontal list it fills the height and wraps its width.
    private fun View.setSquareItemSize() {
        updateLayoutParams<ViewGroup.LayoutParams> {
            if (direction == LinearLayout.VERTICAL) {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    // Shorthand for a vertical list with no placeholder set, so the default placeholder drawable
    // is used for every album and image.
    constructor(
        isQuantitySelectionEnabled: Boolean,
        isShowAlbumCountEnabled: Boolean,
        translations: Translations
    ) : this(
        isQuantitySelectionEnabled = isQuantitySelectionEnabled,
        isShowAlbumCountEnabled = isShowAlbumCountEnabled,
        direction = LinearLayout.VERTICAL,
        translations = translations,
        imagePlaceholderSet = null
    )
}
