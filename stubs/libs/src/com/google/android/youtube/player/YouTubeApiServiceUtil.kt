// Stand-in for the YouTube Android Player API (not served by the registry): the service is reported
// available, so the app offers its videos; the stand-in player (YouTubePlayerView) plays nothing.
package com.google.android.youtube.player

import android.content.Context

object YouTubeApiServiceUtil {
    @JvmStatic
    fun isYouTubeApiServiceAvailable(context: Context): YouTubeInitializationResult =
        YouTubeInitializationResult.SUCCESS
}
