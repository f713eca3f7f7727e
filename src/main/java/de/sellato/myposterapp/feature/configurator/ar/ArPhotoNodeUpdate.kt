/*
 * Calls the node's frame-render error listener, if one is set.
 */
package de.sellato.myposterapp.feature.configurator.ar

private fun ArPhotoNode.invokeFrameRenderErrorListener() {
    frameRenderErrorListener?.invoke()
}
