package de.sellato.myposterapp.canvas.compose.bottombar

import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorToolbarCallback

/**
 * Binds onDeleteClick on this receiver.
 */
val CanvasConfiguratorToolbarCallback.deleteClick: () -> Unit
	get() = ::onDeleteClick
