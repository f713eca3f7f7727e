/*
 * Suspending contract that takes a list of images and returns a list of images.
 */
package de.sellato.myposterapp.core.imagedetection

import de.sellato.myposterapp.core.model.domain.image.Image

interface ImageSubjectDetector {
    suspend fun run(images: List<Image>): List<Image>
}
