package de.sellato.myposterapp.canvas.compose.bottombar

import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorToolbarCallback

/**
 * Each read binds onMirrorHorizontalClick anew.
 */
val CanvasConfiguratorToolbarCallback.mirrorHorizontalClick: () -> Unit
	get() = ::onMirrorHorizontalClick
