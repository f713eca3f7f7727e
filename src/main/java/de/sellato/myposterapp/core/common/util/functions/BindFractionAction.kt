/*
 * Reads the configurator preview's maximum fraction from the fragment's context each time it is
 * invoked.
 */
package de.sellato.myposterapp.core.common.util.functions

import androidx.annotation.FractionRes
import androidx.fragment.app.Fragment
import de.sellato.myposterapp.R

class BindFractionAction(private val fragment: Fragment) : () -> Float {
	@FractionRes
	private val fractionId = R.fraction.configurator_preview_max_fraction

	/**
	 * With base and parent base both 1, the raw value comes back as written, so 50% and 50%p both
	 * yield 0.5.
	 */
	override fun invoke() =
		fragment.requireContext().resources.getFraction(fractionId, 1, 1)
}
