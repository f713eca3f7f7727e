/*
 * Calls the node's frame render error listener if one is set, and does nothing when it is null.
 */
package de.sellato.myposterapp.core.ar

internal fun ArPhotoNode.invokeFrameRenderErrorListener() = frameRenderErrorListener?.invoke()
