/*
 * Pairs a page name and canvas name with a Canvas for kotlinx serialization.
 */
package de.sellato.myposterapp.card.model

import de.sellato.myposterapp.canvas.model.Canvas

import kotlinx.serialization.Serializable

@Serializable
class CardPage(
    val pageName: String,
    val canvasName: String,
    val canvas: Canvas
)
