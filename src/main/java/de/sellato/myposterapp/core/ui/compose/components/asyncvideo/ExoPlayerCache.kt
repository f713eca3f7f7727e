package de.sellato.myposterapp.core.ui.compose.components.asyncvideo

import androidx.media3.datasource.cache.SimpleCache

/**
 * Must be assigned before first use; an earlier read throws UninitializedPropertyAccessException.
 */
lateinit var exoPlayerCache: SimpleCache
