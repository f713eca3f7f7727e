package de.sellato.myposterapp.canvas.compose.bottombar

import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorToolbarCallback

/**
 * Binds onDeleteClick too, so calling it equals calling deleteClick16.
 */
val CanvasConfiguratorToolbarCallback.deleteClick19: () -> Unit
	get() = ::onDeleteClick
