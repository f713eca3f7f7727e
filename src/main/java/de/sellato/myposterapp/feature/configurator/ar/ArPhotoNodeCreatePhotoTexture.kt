/*
 * Turns a bitmap photo into a texture for the node through toTexture.
 */
package de.sellato.myposterapp.feature.configurator.ar

import android.graphics.Bitmap

private suspend fun ArPhotoNode.createPhotoTextureFrom(photo: Bitmap) = toTexture(photo)
