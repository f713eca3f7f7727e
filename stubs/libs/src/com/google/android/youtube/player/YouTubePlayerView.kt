// Stand-in for the YouTube Android Player API (not served by the registry): the player view as a
// plain, empty FrameLayout so layouts holding it inflate; it plays nothing.
package com.google.android.youtube.player

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class YouTubePlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr)
