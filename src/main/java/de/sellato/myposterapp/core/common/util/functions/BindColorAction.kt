/*
 * Resolves one fixed color resource through the given context on every invoke call.
 */
package de.sellato.myposterapp.core.common.util.functions

import android.content.Context
import androidx.annotation.ColorRes

class BindColorAction(
	private val context: Context, @ColorRes private val colorId: Int
) : () -> Int {
	override fun invoke() = context.getColor(colorId)
}
