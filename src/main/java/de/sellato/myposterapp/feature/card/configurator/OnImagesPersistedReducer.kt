/*
 * Runs the shared canvas images-persisted reducer with the ids of failed uploads and returns its
 * self.
 */
package de.sellato.myposterapp.feature.card.configurator

import de.sellato.myposterapp.canvas.configurator.canvasImagesPersistedReducer

fun CardConfiguratorState.onImagesPersistedReducer(errorImageUploadIds: Set<String>) =
    canvasImagesPersistedReducer(this, errorImageUploadIds).self
