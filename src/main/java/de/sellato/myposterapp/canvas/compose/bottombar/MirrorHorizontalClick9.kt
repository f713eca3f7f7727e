package de.sellato.myposterapp.canvas.compose.bottombar

import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorToolbarCallback

/**
 * Same target as mirrorHorizontalClick; both bind onMirrorHorizontalClick on this receiver.
 */
val CanvasConfiguratorToolbarCallback.mirrorHorizontalClick9: () -> Unit
	get() = ::onMirrorHorizontalClick
