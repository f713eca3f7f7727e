/*
 * Holds one upload progress snapshot: a rounded percentage and the two image counts.
 */
package de.sellato.myposterapp.feature.checkout.imageupload

class ImageUploadProgress(
    val percent: Int,
    val uploadedImageCount: Int,
    val totalImageCount: Int,
)
