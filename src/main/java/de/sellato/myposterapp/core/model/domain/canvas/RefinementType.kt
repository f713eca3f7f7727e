/*
 * Lists the refinement types, and each one's toString returns the same text as its SerialName.
 * TYPE_OHNE is a string constant that has no matching enum entry.
 */
package de.sellato.myposterapp.core.model.domain.canvas

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class RefinementType {
	@SerialName("gold")
	GOLD {
		override fun toString() = TYPE_GOLD
	},
	@SerialName("rosegold")
	ROSEGOLD {
		override fun toString() = TYPE_ROSEGOLD
	},
	@SerialName("silber")
	SILBER {
		override fun toString() = TYPE_SILBER
	};

	companion object {
		const val TYPE_GOLD = "gold"
		const val TYPE_SILBER = "silber"
		const val TYPE_ROSEGOLD = "rosegold"
		const val TYPE_OHNE = "ohne"
	}
}
