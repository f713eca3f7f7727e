/*
 * Defines seven image effects, each overriding the abstract type property with its own fixed
 * string code; for example, BLACK_WHITE maps to "blackWhite".
 */
package de.sellato.myposterapp.core.model.domain.image

enum class ImageEffect {
    ORIGINAL {
        override val type: String
            get() = "original"
    },
    INSTANT {
        override val type: String
            get() = "instant"
    },
    WARM {
        override val type: String
            get() = "warm"
    },
    COLD {
        override val type: String
            get() = "cold"
    },
    LIGHT {
        override val type: String
            get() = "light"
    },
    DARK {
        override val type: String
            get() = "dark"
    },
    BLACK_WHITE {
        override val type: String
            get() = "blackWhite"
    };

    /**
     * Each constant must override this, and the codes differ from the constant names, so a name
     * and a type string are not interchangeable.
     */
    abstract val type: String
}
