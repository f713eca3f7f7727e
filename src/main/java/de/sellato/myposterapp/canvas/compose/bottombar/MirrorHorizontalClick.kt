package de.sellato.myposterapp.canvas.compose.bottombar

import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorToolbarCallback

/**
 * Each read binds onMirrorHorizontalClick anew; mirrorHorizontalClick9 binds the same method.
 */
val CanvasConfiguratorToolbarCallback.mirrorHorizontalClick: () -> Unit
	get() = ::onMirrorHorizontalClick
