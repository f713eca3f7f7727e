/*
 * Lists the image effects. Each one carries a type string that differs from its constant name, for
 * example BLACK_WHITE has the type "blackWhite".
 */
package de.sellato.myposterapp.core.type.domain

/**
 * Possible image effects together with their type identifiers.
 */
enum class ImageEffect {
  ORIGINAL {
    override val type = "original"
  },
  INSTANT {
    override val type = "instant"
  },
  WARM {
    override val type = "warm"
  },
  COLD {
    override val type = "cold"
  },
  LIGHT {
    override val type = "light"
  },
  DARK {
    override val type = "dark"
  },
  BLACK_WHITE {
    override val type = "blackWhite"
  };

  abstract val type: String
}
