/*
 * Exposes the receiver's onRemovePageClick as a bound, argument-free function value, newly bound
 * on each read.
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorToolbarCallback

val CanvasConfiguratorToolbarCallback.removePageClick: () -> Unit
	get() = ::onRemovePageClick
