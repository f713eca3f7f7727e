/*
 * Renders a start screen as a list of five item kinds: a teaser carousel, product tiles, a
 * notifications prompt, a shared-albums strip and an information bar. getItemViewType maps each
 * sealed Item to an int, onCreateViewHolder turns that int into a layout, and onBindViewHolder
 * hands the holder to a bind method for that kind. The teaser carousel keeps its helpers
 * (IntervalTimer, RotateViewPager, TabLayoutMediator) in view tags, so a rebind reuses them;
 * onViewRecycled pauses, cancels and detaches them. teaserViewPagerPosition is shared by all
 * teaser holders and survives recycling, so a rebound carousel reopens on the last page. The host
 * sets the click callbacks, which are nullable lambdas and are invoked only when set.
 */
package de.sellato.myposterapp.feature.productinfo.start

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import de.sellato.myposterapp.core.imagepicker.ImagePickerAlbum
import de.sellato.myposterapp.core.imagepicker.ImagePickerGridAdapter
import de.sellato.myposterapp.core.type.domain.ImageProviderType
import de.sellato.myposterapp.core.type.domain.ProductContext
import de.sellato.myposterapp.core.type.domain.Shop
import de.sellato.myposterapp.core.type.domain.sharedalbums.SharedAlbumInfo
import de.sellato.myposterapp.core.util.InformationBarController
import de.sellato.myposterapp.core.util.IntervalTimer
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.bindLong
import de.sellato.myposterapp.core.util.extension.getArAvailability
import de.sellato.myposterapp.core.util.extension.getRecyclerView
import de.sellato.myposterapp.core.util.extension.getScrollPosition
import de.sellato.myposterapp.core.util.extension.doOnLayouted
import de.sellato.myposterapp.core.util.extension.isLayouted
import de.sellato.myposterapp.core.util.extension.setEnableChangeAnimations
import de.sellato.myposterapp.core.util.extension.setTabsSelectable
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.core.util.image.file.ImagePlaceholderSet
import de.sellato.myposterapp.core.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.recyclerview.ItemSpacingDecoration
import de.sellato.myposterapp.core.view.EnhancedRecyclerView
import de.sellato.myposterapp.core.view.shimmer.ShimmerImageView
import de.sellato.myposterapp.feature.productinfo.DetailTransitionHelpers
import de.sellato.myposterapp.feature.productinfo.R

/**
 * The type codes 1 to 4 are repeated in getItemViewType, onCreateViewHolder, getSpanSize and the
 * checks against 1 in the recycle and detach hooks, so a code changed in one place must be changed
 * in all of them.
 */
class StartAdapter(
    private val translations: Translations,
    private val imagePaths: ImagePaths,
    private val picasso: Picasso,
    private val priceFormatter: PriceFormatter,
    private val teasersAdapter: StartTeasersAdapter,
    private val informationBarController: InformationBarController,
    private val lifecycleOwner: LifecycleOwner,
    context: Context
) : ListAdapter<StartAdapter.Item, StartAdapter.ViewHolder>(GenericDiffItemCallback()) {

    /**
     * Delay between automatic teaser slides; it is added to the slide duration to form the timer
     * interval.
     */
    private val teasersAutoRotationDelayMillis by context.bindLong(R.integer.teasers_auto_rotation_delay_millis)
    /**
     * Length of one automatic slide animation; RotateViewPager also uses it as the ValueAnimator
     * duration.
     */
    private val teasersAutoRotationDurationMillis by context.bindLong(R.integer.teasers_auto_rotation_duration_millis)

    /**
     * Read only when a teaser is bound and then handed to teasersAdapter, so a later change takes
     * effect at the next teaser bind.
     */
    var teaserClickListener: ((Int) -> Unit)? = null
    /**
     * Receives the product and holder.adapterPosition read at click time; that position can be
     * RecyclerView.NO_POSITION if the holder has just been removed.
     */
    var productClickListener: ((ProductContext, Int) -> Unit)? = null
    var sharedAlbumsClickListener: (() -> Unit)? = null
    var sharedAlbumsErrorButtonClickListener: (() -> Unit)? = null
    /**
     * Receives the album id parsed back to Int; an album whose id does not parse never reaches
     * this callback.
     */
    var sharedAlbumClickListener: ((Int) -> Unit)? = null
    var notificationsClickListener: (() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Any view type other than 1 to 4, including InformationBarController.VIEW_TYPE, inflates
        // the information bar layout.
        val layoutRes = when (viewType) {
            1 -> R.layout.start_teasers_item
            2 -> R.layout.start_product_item
            3 -> R.layout.start_notification_item
            4 -> R.layout.start_shared_albums_item
            else -> InformationBarController.LAYOUT_RES
        }

        return ViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // The when covers every subclass of the sealed Item; NotificationItem is an object, so it
        // is matched by equality rather than by type.
        when (item) {
            is Item.TeasersItem -> bindTeaser(holder, item)
            is Item.ProductItem -> bindProduct(holder, item, position)
            Item.NotificationItem -> bindNotificationItem(holder)
            is Item.SharedAlbumsItem -> bindSharedAlbumsItem(holder, item)
            is Item.InformationBar -> informationBarController.bind(holder.itemView as ViewGroup)
        }
    }

    /**
     * Each value returned here decides the layout chosen in onCreateViewHolder and the width given
     * by getSpanSize.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is Item.TeasersItem -> 1
            is Item.ProductItem -> 2
            Item.NotificationItem -> 3
            is Item.SharedAlbumsItem -> 4
            is Item.InformationBar -> InformationBarController.VIEW_TYPE
        }
    }

    /**
     * Only the teaser holder needs cleanup. Saving the current page lets the next bind restore it.
     * The timer, rotation and mediator are stopped but stay in their tags, so bindTeaser can reuse
     * them.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        if (holder.itemViewType == 1) {
            with(holder.itemView) {
                val viewPager = findViewById<ViewPager2>(R.id.viewPager)
                teaserViewPagerPosition = viewPager.currentItem
                (viewPager.getTag(R.id.tag_interval_timer) as? IntervalTimer)?.pause()
                (viewPager.getTag(R.id.tag_rotate_view_pager) as? RotateViewPager)?.cancel()
                (viewPager.getTag(R.id.tag_tab_layout_mediator) as? TabLayoutMediator)?.detach()
            }
        }

        super.onViewRecycled(holder)
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)

        if (holder.itemViewType == 1) {
            // Video in the teaser pages is paused as soon as the carousel leaves the window, not
            // only when it is recycled.
            teasersAdapter.pauseVideoPlayers()
        }
    }

    /**
     * Written by onViewRecycled and onPageSelected, read by bindTeaser.
     */
    private var teaserViewPagerPosition = 0

    /**
     * For example, with spanCount 2, teasers, the notifications prompt and the information bar
     * each fill a whole row of 2, while products and the shared-albums strip take 1 span each.
     */
    fun getSpanSize(position: Int, spanCount: Int) = when (getItemViewType(position)) {
        1, 3, InformationBarController.VIEW_TYPE -> spanCount
        else -> 1
    }

    private fun bindTeaser(holder: ViewHolder, item: Item.TeasersItem) {
        with(holder.itemView) {
            teasersAdapter.setClickListener(teaserClickListener)
            val products = item.shops
            // One teaser per shop; a shop with no product groups still gets a teaser, but with
            // isActive false.
            teasersAdapter.submitList(products.map { shop ->
                StartTeasersAdapter.Item(
                    teaser = shop.teaser,
                    voucherCode = shop.voucherCode,
                    imagePath = shop.imageName,
                    videoUrl = shop.videoUrl,
                    backgroundColor = shop.teaser.backgroundColor,
                    isActive = shop.productGroups.isNotEmpty()
                )
            })
            // The current position is set on teasersAdapter before it is attached, so the first
            // pages it binds already know which one is current.
            teasersAdapter.setCurrentPosition(teaserViewPagerPosition)
            findViewById<ViewPager2>(R.id.viewPager).adapter = teasersAdapter

            val autoRotationDelay = teasersAutoRotationDelayMillis
            val autoRotationDuration = teasersAutoRotationDurationMillis
            // The tick interval covers one slide plus the pause, e.g. a delay of 4000 ms and a
            // duration of 600 ms give a tick every 4600 ms.
            val interval = autoRotationDelay + autoRotationDuration
            // Reuses the timer stored on this ViewPager by an earlier bind, so each carousel view
            // has at most one timer; storing it also lets onViewRecycled pause it.
            val timer = findViewById<ViewPager2>(R.id.viewPager)
                .getTag(R.id.tag_interval_timer) as? IntervalTimer
                ?: IntervalTimer(lifecycleOwner, interval)
            findViewById<ViewPager2>(R.id.viewPager).setTag(R.id.tag_interval_timer, timer)

            // Reused the same way, so the direction kept inside it and its registered page
            // callback carry over between binds.
            val rotateViewPager = findViewById<ViewPager2>(R.id.viewPager)
                .getTag(R.id.tag_rotate_view_pager) as? RotateViewPager
                ?: RotateViewPager(findViewById(R.id.viewPager), findViewById(R.id.tabs))
            findViewById<ViewPager2>(R.id.viewPager).setTag(
                R.id.tag_rotate_view_pager,
                rotateViewPager
            )

            (findViewById<ViewPager2>(R.id.viewPager)
                .getTag(R.id.tag_tab_layout_mediator) as? TabLayoutMediator)?.detach()
            // Any mediator from an earlier bind is detached first, so only one links these tabs to
            // the pager; the empty configurer leaves the tabs as unlabeled page indicators.
            TabLayoutMediator(
                findViewById(R.id.tabs),
                findViewById(R.id.viewPager)
            ) { _, _ -> }.also { mediator ->
                mediator.attach()
                findViewById<ViewPager2>(R.id.viewPager)
                    .setTag(R.id.tag_tab_layout_mediator, mediator)
            }

            // A single shop shows no tab indicator.
            findViewById<TabLayout>(R.id.tabs).isVisible = item.shops.size > 1

            // Jumping to the saved page, auto rotation and the page callback are all set up only
            // when there is more than one page.
            if (item.shops.size > 1) {
                // Jumping to a page during a running slide would fight the fake drag, so the jump
                // is skipped while one is in progress.
                if (!findViewById<ViewPager2>(R.id.viewPager).isFakeDragging) {
                    findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(
                        teaserViewPagerPosition,
                        false
                    )
                }

                // Each tick calls RotateViewPager.run, which returns without moving if the pager
                // is mid-scroll or a slide is still running.
                timer.start { rotateViewPager.run() }

                // The previous callback is removed before a new one is added; otherwise every
                // rebind would stack another callback on the same pager.
                rotateViewPager.pageChangeCallback?.let {
                    findViewById<ViewPager2>(R.id.viewPager).unregisterOnPageChangeCallback(it)
                }
                findViewById<ViewPager2>(R.id.viewPager).registerOnPageChangeCallback(
                    object : ViewPager2.OnPageChangeCallback() {
                        override fun onPageSelected(position: Int) {
                            // The page is kept both here and in teasersAdapter, so later binds and
                            // the teaser pages agree on the current page.
                            teaserViewPagerPosition = position
                            teasersAdapter.setCurrentPosition(position)
                        }

                        override fun onPageScrollStateChanged(state: Int) {
                            // Clears the programmatic-change flag that RotateViewPager.run sets,
                            // once the pager has settled on a page.
                            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                                findViewById<ViewPager2>(R.id.viewPager)
                                    .setTag(R.id.tag_programmatic_change, false)
                            }
                        }
                    }.also { rotateViewPager.pageChangeCallback = it }
                )
            }
        }
    }

    private fun bindProduct(holder: ViewHolder, item: Item.ProductItem, position: Int) {
        val product = item.product
        // Product tile: image, shared-element names, title, price line and an optional badge.
        holder.itemView.findViewById<ShimmerImageView>(R.id.image).apply {
            setOnClickListener {
                productClickListener?.invoke(product, holder.adapterPosition)
            }
            // Reset before every load, so a recycled view does not keep reporting the previous
            // product's image as loaded; only onSuccess sets it true, and a failed load leaves it
            // false.
            setTag(R.id.tag_is_image_loaded, false)

            // Loads the product image once the view knows its size
            doOnLayouted {
                // The measured width is part of the requested path, so the image is fetched at the
                // tile's actual width.
                picasso
                    .load(imagePaths.productImage(product.id, width))
                    .into(this, object : Callback {
                        override fun onSuccess() {
                            setTag(R.id.tag_is_image_loaded, true)
                        }

                        override fun onError(e: Exception) {
                        }
                    })
            }

            // Names come from the product, so the image and background views can be matched as
            // shared elements by the detail screen's transition.
            transitionName =
                DetailTransitionHelpers.createImageTransitionName(product)
        }

        holder.itemView.findViewById<View>(R.id.backgroundView).apply {
            transitionName =
                DetailTransitionHelpers.createBackgroundTransitionName(product)
        }

        holder.itemView.findViewById<TextView>(R.id.title).text =
            translations.get("productsScreen.${product.id}")

        holder.itemView.findViewById<TextView>(R.id.info).apply {
            // With a starting price, the PRICE placeholder in the "common.priceStartingFrom" text
            // is replaced by the formatted price; otherwise the formatted price is shown on its
            // own.
            text = if (product.hasStartingPrice) {
                Translations.format(
                    translations.get("common.priceStartingFrom"),
                    arrayOf("PRICE"),
                    arrayOf(priceFormatter.format(product.priceCurrent))
                )
            } else {
                priceFormatter.format(product.priceCurrent)
            }

            // Hidden when the price is zero or negative, so a missing price never shows as a
            // formatted zero.
            isVisible = product.priceCurrent > 0
        }

        holder.itemView.findViewById<TextView>(R.id.badge).apply {
            // Hidden by default: an AR badge appears only if the asynchronous availability check
            // reports true, a collage-kit badge appears at once, and any other product keeps it
            // hidden.
            isVisible = false

            val arDrawable = when {
                product.isArSupported -> {
                    text = translations.get("productsScreen.arLabel")
                    context.getArAvailability { isArAvailable ->
                        isVisible = isArAvailable
                    }

                    context.resources.getDrawable(
                        R.drawable.ic_ar_black_24dp,
                        null
                    )
                }
                // Reached only for products without AR support, so AR takes precedence when both
                // flags are set.
                product.isCollageKit -> {
                    isVisible = true

                    text = translations.get("productsScreen.instagramLabel")
                    setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.instagram_label
                        )
                    )

                    context.resources.getDrawable(
                        R.drawable.ic_instagram_colored_24dp,
                        null
                    )
                }
                else -> null
            }

            // The drawable goes on the end side; passing null for plain products clears an icon
            // left over from a recycled view.
            setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                arDrawable,
                null
            )
        }
    }

    private fun bindSharedAlbumsItem(holder: ViewHolder, item: Item.SharedAlbumsItem) {
        with(holder.itemView) {
            when {
                // In the error state the card itself does nothing on tap, and only the error
                // button reacts.
                item.isError -> setOnClickListener(null)
                else -> setOnClickListener { sharedAlbumsClickListener?.invoke() }
            }

            findViewById<TextView>(R.id.headline).text =
                translations.get("productsScreen.sharedAlbum")

            findViewById<TextView>(R.id.showAllTextView).text =
                translations.get("common.showAll")

            findViewById<TextView>(R.id.info).text =
                translations.get("productsScreen.noAlbum")

            findViewById<MaterialButton>(R.id.errorButton).text =
                translations.get("productsScreen.errorButton")

            findViewById<TextView>(R.id.errorInfo).text =
                translations.get("productsScreen.errorCopy")

            findViewById<MaterialButton>(R.id.errorButton).setOnClickListener {
                sharedAlbumsErrorButtonClickListener?.invoke()
            }

            // The adapter from an earlier bind on this view is reused, so scroll state and items
            // are updated in place rather than rebuilt.
            val adapter = findViewById<EnhancedRecyclerView>(R.id.albumsRecyclerView).adapter as? ImagePickerGridAdapter
                ?: ImagePickerGridAdapter(
                    showAddAlbum = false,
                    showLabel = false,
                    picasso = picasso,
                    expectedImageViewWidthPx = 0,
                    translations = translations,
                    placeholderSet = ImagePlaceholderSet.SET_2
                )

            with(findViewById<EnhancedRecyclerView>(R.id.albumsRecyclerView)) {
                // Setup runs only on the first bind; repeating it would add another spacing
                // decoration on every bind.
                if (this.adapter == null) {
                    setHasFixedSize(true)
                    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    setEnableChangeAnimations(false)
                    this.adapter = adapter
                    addItemDecoration(ItemSpacingDecoration(context, R.dimen.half, 0))
                }
            }

            // Album ids are turned into Strings for ImagePickerAlbum below and parsed back to Int
            // here.
            adapter.setAlbumClickListener {
                it.id.toIntOrNull()?.let { sharedAlbumId ->
                    sharedAlbumClickListener?.invoke(sharedAlbumId)
                }
            }

            // The cover thumbnail is null when an album has no cover image or that image has no
            // URL.
            adapter.submitList(item.albums.map { sharedAlbum ->
                ImagePickerGridAdapter.Item.Album(
                    ImagePickerAlbum(
                        sharedAlbum.id.toString(),
                        sharedAlbum.name,
                        sharedAlbum.coverImage?.url?.let {
                            ImagePaths.sellatoImageThumbnail(it)
                        },
                        sharedAlbum.imageCount,
                        null,
                        ImageProviderType.SHARED_ALBUM
                    )
                )
            })

            // Exactly one of the three groups is visible: error wins, otherwise an empty list
            // shows the empty group and a non-empty list shows the album row.
            findViewById<Group>(R.id.emptyGroup).isVisible =
                item.albums.isEmpty() && !item.isError

            findViewById<Group>(R.id.notEmptyGroup).isVisible =
                item.albums.isNotEmpty() && !item.isError

            findViewById<Group>(R.id.errorGroup).isVisible =
                item.isError
        }
    }

    /**
     * The card and its button both call notificationsClickListener, so a tap anywhere on the
     * prompt has the same effect.
     */
    private fun bindNotificationItem(holder: ViewHolder) : MaterialButton {
        with(holder.itemView) {
            setOnClickListener {
                notificationsClickListener?.invoke()
            }

            findViewById<TextView>(R.id.headline).apply {
                text = translations.get("productsScreen.notificationsTeaserHeadline")
            }

            findViewById<TextView>(R.id.info).apply {
                text = translations.get("productsScreen.notificationsTeaserInfo")
            }

            return findViewById<MaterialButton>(R.id.button).apply {
                setOnClickListener {
                    notificationsClickListener?.invoke()
                }

                text = translations.get("productsScreen.activateNotificationsButton")
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Each kind of row the list can show; the data classes compare by value, while the two objects
     * have a single instance each.
     */
    sealed class Item {
        data class ProductItem(val product: ProductContext) : Item()
        data class TeasersItem(val shops: List<Shop>) : Item()
        data class SharedAlbumsItem(
            val albums: List<SharedAlbumInfo>,
            val isLoading: Boolean,
            val isError: Boolean
        ) : Item()
        object NotificationItem : Item()
        object InformationBar : Item()
    }

    /**
     * Moves the teaser pager by one page with a timed fake drag. It is an inner class, so it can
     * read the adapter's slide duration.
     */
    private inner class RotateViewPager(
        private val viewPager: ViewPager2,
        private val tabLayout: TabLayout
    ) {
        /**
         * +1 moves forward and -1 backward; run flips it at either end, so the carousel goes back
         * and forth instead of wrapping around.
         */
        private var direction: Int = 1
        private var animator: Animator? = null
        /**
         * Kept here so bindTeaser can unregister the previous callback on rebind.
         */
        var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

        fun run() {
            // With no adapter there are no pages to move between.
            val adapter = viewPager.adapter ?: return

            if (!viewPager.isFakeDragging) {
                // Starts only when the pager is laid out and resting exactly on a page (scroll
                // offset 0), so it never interrupts a scroll in progress.
                if (viewPager.isLayouted && viewPager
                        .getRecyclerView()
                        .getScrollPosition().offset == 0
                ) {
                    cancel()

                    // For example, with 3 pages: page 2 sets -1, page 0 sets +1, and page 1 keeps
                    // the last direction, giving the order 0, 1, 2, 1, 0, 1 and so on.
                    when (viewPager.currentItem) {
                        adapter.itemCount - 1 -> direction = -1
                        0 -> direction = 1
                    }

                    viewPager.setTag(R.id.tag_programmatic_change, true)

                    var previousValue = 0
                    // Animates from 0 to one pager width in the chosen direction, e.g. 0 to 1080
                    // px forward or 0 to -1080 px backward.
                    val listener = ValueAnimator
                        .ofInt(0, viewPager.width * direction)
                        .apply {
                            duration = teasersAutoRotationDurationMillis
                            interpolator = FastOutSlowInInterpolator()
                            addUpdateListener { valueAnimator ->
                                val value = valueAnimator.animatedValue as Int
                                // fakeDragBy takes the step since the last frame, not the total,
                                // so the change from the previous value is passed. The sign is
                                // flipped because a negative drag offset moves the pager toward
                                // the next page, e.g. values 0, 300, 700 give fakeDragBy(-300) and
                                // then fakeDragBy(-400).
                                val diff = value - previousValue
                                previousValue = value
                                viewPager.fakeDragBy(-diff.toFloat())
                            }
                            addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationCancel(animation: Animator) {
                                    previousValue = 0
                                }

                                // Ending the fake drag lets the pager settle on the nearest page,
                                // and the tabs can be tapped again.
                                override fun onAnimationEnd(animation: Animator) {
                                    previousValue = 0
                                    viewPager.endFakeDrag()
                                    tabLayout.setTabsSelectable(true)
                                }
                            })
                        }

                    // Tab taps are blocked while the slide runs, so they cannot start a competing
                    // page change.
                    tabLayout.setTabsSelectable(false)
                    viewPager.beginFakeDrag()
                    listener.start()
                    animator = listener

                    // Any touch on the pager stops the slide; returning false leaves the touch to
                    // normal handling, so the user's swipe still works.
                    viewPager.setOnTouchListener { _, _ ->
                        cancel()
                        return@setOnTouchListener false
                    }
                }
            }
        }

        /**
         * Stops the fake drag and the running slide; cancelling the animator also runs its end
         * listener, which re-enables the tabs.
         */
        fun cancel() {
            viewPager.endFakeDrag()
            animator?.cancel()
        }
    }
}
