package de.sellato.myposterapp.canvas.compose.bottombar

import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorToolbarCallback

/**
 * Same target as hasRefinementChange; the Boolean goes to onHasRefinementChange unchanged.
 */
val CanvasConfiguratorToolbarCallback.hasRefinementChange18: (Boolean) -> Unit
	get() = ::onHasRefinementChange
