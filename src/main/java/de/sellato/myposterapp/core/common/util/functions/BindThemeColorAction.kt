/*
 * Passes the colorSurfaceDarkest theme attribute to getThemeColor on the given context each time
 * it is invoked.
 */
package de.sellato.myposterapp.core.common.util.functions

import android.content.Context
import androidx.annotation.AttrRes
import de.sellato.myposterapp.R

class BindThemeColorAction(private val context: Context) : () -> Int {
	@AttrRes
	private val attrId = R.attr.colorSurfaceDarkest

	override fun invoke() = context.getThemeColor(attrId)
}
