// Stand-in for the YouTube Android Player API (not served by the registry): the player view as a
// plain, empty FrameLayout so layouts holding it inflate. Its player keeps the videos cued and plays
// nothing.
package com.google.android.youtube.player

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class YouTubePlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), YouTubePlayer.Provider {
    /** The videos the app cued, in order. */
    var cuedVideoIds: List<String> = emptyList()
        private set

    fun initialize(developerKey: String, listener: YouTubePlayer.OnInitializedListener) {
        listener.onInitializationSuccess(this, object : YouTubePlayer {
            override fun cueVideos(videoIds: List<String>) {
                cuedVideoIds = videoIds
            }
        }, false)
    }
}
