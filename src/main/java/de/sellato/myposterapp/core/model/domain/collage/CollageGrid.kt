/*
 * A serializable named collage layout with its width, height and slots.
 */
package de.sellato.myposterapp.core.model.domain.collage

import kotlinx.serialization.Serializable

@Serializable
data class CollageGrid(
	val name: String,
	val width: Int,
	val height: Int,
	val slots: List<CollageSlot>
)
