/*
 * Reads the app's default night-mode boolean resource afresh each time this no-argument function
 * is invoked.
 */
package de.sellato.myposterapp.core.common.util.functions

import android.content.Context
import androidx.annotation.BoolRes
import de.sellato.myposterapp.R

class BindBoolAction(private val context: Context) : () -> Boolean {
	@BoolRes
	private val boolId = R.bool.night_mode_enabled_default

	override fun invoke() = context.resources.getBoolean(boolId)
}
