package de.sellato.myposterapp.core.ui.compose.components.asyncvideo

import androidx.media3.datasource.cache.SimpleCache

/**
 * Created on first remote video use and shared by all videos.
 */
var exoPlayerCache: SimpleCache? = null

/**
 * Upper bound of the video cache in bytes (100 MB); least recently used entries are evicted first.
 */
const val EXO_PLAYER_CACHE_SIZE = 100 * 1024 * 1024
