package de.sellato.myposterapp.canvas.compose.bottombar

import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorToolbarCallback

/**
 * Binds onDeleteClick, the same target as deleteClick, deleteClick7, deleteClick8 and
 * deleteClick19.
 */
val CanvasConfiguratorToolbarCallback.deleteClick16: () -> Unit
	get() = ::onDeleteClick
