/*
 * Declares the media that a product tile exposes: image paths always, and video ids that may be
 * null.
 */
package de.sellato.myposterapp.core.model.domain

interface ProductTileContext {
    val imagePaths: List<String>
    val youtubeVideoIds: List<String>?
}
