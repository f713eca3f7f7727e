/*
 * Converts between '#'-prefixed hex color strings and packed ARGB ints.
 */
package de.sellato.myposterapp.core.common.util.functions

/**
 * Same as ColorHelpers.hexToInt(this).
 */
fun String.hexToInt(): Int = ColorHelpers.hexToInt(this)

object ColorHelpers {
	@JvmStatic
	fun hexToInt(colorString: String): Int {
		// Expands short #RGB form by doubling each digit, so #f0a becomes #ff00aa.
		val correctString = if (colorString.length == 4) {
			val one = colorString[1]
			val two = colorString[2]
			val three = colorString[3]
			"#$one$one$two$two$three$three"
		} else {
			colorString
		}
		if (correctString.isEmpty() || correctString[0] != '#') {
			throw IllegalArgumentException("Unknown color")
		}
		// Non-hex digits make toLong throw a NumberFormatException.
		val colorLong = correctString.substring(1).toLong(16)
		return when (correctString.length) {
			// Six digits get full alpha: #ff00aa becomes 0xFFFF00AA.
			7 -> colorLong or -0x1000000L
			9 -> colorLong
			else -> throw IllegalArgumentException("Unknown color")
		}.toInt()
	}

	@JvmStatic
	@OptIn(ExperimentalStdlibApi::class)
	fun intToHex(color: Int) = "#${color.toHexString().substring(2)}"
}
