package de.sellato.myposterapp.canvas.compose.bottombar

import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorToolbarCallback

/**
 * Same target as deleteClick; the function calls this receiver's onDeleteClick.
 */
val CanvasConfiguratorToolbarCallback.deleteClick8: () -> Unit
	get() = ::onDeleteClick
