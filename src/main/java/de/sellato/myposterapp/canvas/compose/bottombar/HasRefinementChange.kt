/*
 * Exposes the receiver's onHasRefinementChange as a bound function value that passes its Boolean
 * argument through.
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorToolbarCallback

val CanvasConfiguratorToolbarCallback.hasRefinementChange: (Boolean) -> Unit
	get() = ::onHasRefinementChange
