/*
 * Plays a list of product videos in an embedded YouTube player inside a full activity. onCreate
 * inflates the layout, wires the close button and starts player initialization with this activity
 * as listener. On success, the video IDs from the intent arguments are cued unless the player was
 * restored. On failure, the result is only logged.
 */
package de.sellato.myposterapp.feature.productinfo.detail

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import de.sellato.myposterapp.R
import de.sellato.myposterapp.feature.productinfo.databinding.ProductDetailVideoActivityBinding
import timber.log.Timber

/**
 * Shows the product videos given in ProductDetailVideoActivityArgs in the YouTube player; the close
 * button finishes the activity.
 */
class ProductDetailVideoActivity : AppCompatActivity(), YouTubePlayer.OnInitializedListener {
    /**
     * Assigned in onCreate. Reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ProductDetailVideoActivityBinding

    /**
     * Read once, on first access. It is null when the intent has no extra under the args class
     * name.
     */
    val args: ProductDetailVideoActivityArgs? by lazy {
        IntentCompat.getParcelableExtra(
            intent,
            ProductDetailVideoActivityArgs::class.java.name,
            ProductDetailVideoActivityArgs::class.java
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProductDetailVideoActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.closeButton.setOnClickListener { finish() }
        // Initialization reports back through onInitializationSuccess or onInitializationFailure
        // on this activity.
        binding.playerView.initialize(getString(R.string.google_api_key), this)
    }

    override fun onInitializationSuccess(provider: YouTubePlayer.Provider, player: YouTubePlayer, wasRestored: Boolean) {
        // A restored player still holds its videos.
        if (!wasRestored) {
            // If args or its list is missing, an empty list is cued, so the player shows nothing
            // to play.
            player.cueVideos(args?.videoIds.orEmpty())
        }
    }

    override fun onInitializationFailure(provider: YouTubePlayer.Provider, result: YouTubeInitializationResult) {
        // No retry or user message follows, so the user can only leave through the close button.
        Timber.w("YouTube player initialization failed: $result")
    }
}
