// Stand-in for the YouTube Android Player API (not served by the registry). There is no YouTube app
// (the API service) here, so the service is always reported missing and no video player is offered.
package com.google.android.youtube.player

import android.content.Context

object YouTubeApiServiceUtil {
    @JvmStatic
    fun isYouTubeApiServiceAvailable(context: Context): YouTubeInitializationResult =
        YouTubeInitializationResult.SERVICE_MISSING
}
