package de.sellato.myposterapp.canvas.compose.bottombar

import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorToolbarCallback

/**
 * Binds onDeleteClick; the numbered deleteClick properties all bind the same method.
 */
val CanvasConfiguratorToolbarCallback.deleteClick: () -> Unit
	get() = ::onDeleteClick
