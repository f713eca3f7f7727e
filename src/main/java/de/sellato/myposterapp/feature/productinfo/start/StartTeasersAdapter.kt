/*
 * Binds teaser items into RecyclerView rows that show a headline, body text, an optional button, a
 * background color, an optional Picasso image and, on non-tablet layouts, a looping video. Video
 * rows get a PlayerView created on their first bind and an ExoPlayer taken from a pool keyed by
 * adapter position, so each position reuses its own player across rebinds. Playback starts only
 * for the row whose position equals currentPosition, when that row is attached or when
 * resumeVideoPlayers runs. The host calls pauseVideoPlayers and releaseVideoPlayers to stop or
 * free the pooled players, which are rebuilt on the next bind.
 */
package de.sellato.myposterapp.feature.productinfo.start

import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.material.button.MaterialButton
import com.squareup.picasso.Picasso
import de.sellato.myposterapp.core.type.domain.Teaser
import de.sellato.myposterapp.core.util.AndroidUtils
import de.sellato.myposterapp.core.util.ColorHelpers
import de.sellato.myposterapp.core.util.extension.inflate
import de.sellato.myposterapp.core.util.getBoolean
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.core.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.feature.productinfo.R

class StartTeasersAdapter(
    private val context: Context,
    private val picasso: Picasso,
    private val imagePaths: ImagePaths
) :
    ListAdapter<StartTeasersAdapter.Item, StartTeasersAdapter.ViewHolder>(
        GenericDiffItemCallback({ oldItem: Item, newItem: Item -> oldItem == newItem })
    ) {

    // Only the pooled player stored under this position is started by attach or resume; changing
    // the value does not start or pause anything by itself.
    var currentPosition: Int = 0

    // Receives the bound position from both the row click and the button click; when null, clicks
    // do nothing.
    var clickListener: ((position: Int) -> Unit)? = null

    // Keyed by adapter position rather than by holder, so a recycled holder shown at another
    // position gets that position's player. Entries stay until releaseVideoPlayers.
    private val exoPlayerPool = mutableMapOf<Int, ExoPlayer>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            parent.inflate(R.layout.start_teaser_item, false)
        return ViewHolder(
            view
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val teaser = item.teaser

        holder.itemView.setOnClickListener { clickListener?.invoke(position) }

        with(holder.itemView.findViewById<TextView>(R.id.title)) {
            // Tablets join a multi-line headline into one line, so "Big\nSale" is shown as "Big
            // Sale".
            text = if (context.getBoolean(R.bool.is_tablet)) {
                teaser.headline.lines().joinToString(" ")
            } else {
                teaser.headline
            }
            setTextColor(teaser.textColor)
        }

        with(holder.itemView.findViewById<TextView>(R.id.info)) {
            text = teaser.text
            setTextColor(teaser.textColor)
        }

        with(holder.itemView.findViewById<MaterialButton>(R.id.button)) {
            // The button is hidden only when both buttonText and voucherCode are null or blank.
            visibility = if (item.teaser.buttonText.isNullOrBlank() && item.voucherCode.isNullOrBlank()) {
                View.GONE
            } else View.VISIBLE

            // voucherCode becomes the label only when buttonText is null or empty.
            text = if (item.teaser.buttonText.isNullOrEmpty()) item.voucherCode else teaser.buttonText

            item.teaser.buttonBackgroundColor?.let {
                backgroundTintList = ColorStateList.valueOf(it)
                // The ripple resource depends on whether the tint color is dark.
                setRippleColorResource(if (ColorHelpers.isDark(it)) R.color.ripple_dark else R.color.ripple_light)
            }

            item.teaser.buttonTextColor?.let { setTextColor(it) }

            setOnClickListener { clickListener?.invoke(position) }
        }

        item.backgroundColor?.let { holder.itemView.setBackgroundColor(it) }

        if (!item.imageName.isNullOrEmpty()) {
            with(holder.itemView.findViewById<ImageView>(R.id.image)) {
                // The image path is requested for the current screen width.
                val imagePath = imagePaths.shopTeaser(item.imageName!!, AndroidUtils.getScreenSize(context).width)

                picasso.load(imagePath)
                    .centerCrop()
                    .fit()
                    .into(this)
            }
        }

        if (!context.getBoolean(R.bool.is_tablet)) bindVideo(holder, item)
    }

    private fun bindVideo(holder: ViewHolder, item: Item) {
        val videoUrl = item.videoUrl

        var playerView = holder.itemView.findViewById<PlayerView>(R.id.playerView)
        // On the first video bind playerView can still be null, hence the safe calls before it is
        // created.
        playerView?.visibility = if (!videoUrl.isNullOrEmpty()) View.VISIBLE else View.GONE

        if (videoUrl.isNullOrEmpty()) {
            playerView?.player = null
            return
        }

        // The created view goes in at child index 1 of the root, which must be a ConstraintLayout,
        // and keeps the playerView id so later binds find it instead of adding another.
        if (playerView == null) {
            playerView = PlayerView(holder.itemView.context)
            playerView.id = R.id.playerView
            playerView.layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            playerView.useController = false
            playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            (holder.itemView as ConstraintLayout).addView(playerView, 1)
        }

        // Uses the holder's adapterPosition as the pool key.
        val exoPlayer = getExoPlayer(holder.adapterPosition)

        // Only idle players get a media source, so an already prepared pooled player keeps its
        // source and playback position across rebinds.
        if (exoPlayer.playbackState == Player.STATE_IDLE) {
            exoPlayer.prepare(
                ProgressiveMediaSource.Factory(DefaultDataSourceFactory(playerView.context, "myposterapp"))
                    .createMediaSource(Uri.parse(videoUrl))
            )
        }

        playerView.player = exoPlayer
    }


    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Autoplay happens only for the current position; other attached rows keep their players
        // paused.
        if (holder.adapterPosition == currentPosition) exoPlayerPool[holder.adapterPosition]?.playWhenReady = true
    }

    fun releaseVideoPlayers() {
        // Released players cannot be reused, so the map is cleared and getExoPlayer builds fresh
        // ones later.
        exoPlayerPool.values.forEach { it.release() }
        exoPlayerPool.clear()
    }

    fun resumeVideoPlayers() {
        exoPlayerPool[currentPosition]?.playWhenReady = true
    }

    fun pauseVideoPlayers() {
        // Players stay prepared, so resuming does not reload the video.
        exoPlayerPool.values.forEach { it.playWhenReady = false }
    }

    private fun getExoPlayer(position: Int): ExoPlayer {
        var exoPlayer = exoPlayerPool.get(position)
        if (exoPlayer == null) {
            exoPlayer = SimpleExoPlayer.Builder(context).build()
            // Each player loops its single video.
            exoPlayer.repeatMode = Player.REPEAT_MODE_ONE
            exoPlayerPool.put(position, exoPlayer)
        }
        return exoPlayer
    }

    data class Item(
        val teaser: Teaser,
        val voucherCode: String?,
        val imageName: String?,
        val videoUrl: String?,
        val backgroundColor: Int?,
        val hasProducts: Boolean,
    )

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
