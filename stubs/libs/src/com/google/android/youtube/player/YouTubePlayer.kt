// Stand-in for the YouTube Android Player API (not served by the registry): the player interface and
// its listener, as the SDK declares them.
package com.google.android.youtube.player

interface YouTubePlayer {
    fun cueVideos(videoIds: List<String>)

    interface Provider

    interface OnInitializedListener {
        fun onInitializationSuccess(provider: Provider, player: YouTubePlayer, wasRestored: Boolean)
        fun onInitializationFailure(provider: Provider, result: YouTubeInitializationResult)
    }
}
