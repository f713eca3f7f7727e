/*
 * Lists the fixed in-app deep-link targets by id, and parse returns the constant whose id matches
 * exactly, or null if none does.
 */
package de.sellato.myposterapp.core.type.domain

enum class LocalDeepLinkTarget {
    CART {
        override val id = "cart"
    },
    LOGIN {
        override val id = "login"
    },
    DATA_PROTECTION {
        override val id = "datenschutz-app"
    },
    IMPRINT {
        override val id = "impressum-app"
    };

    abstract val id: String

    companion object {
        fun parse(id: String): LocalDeepLinkTarget? {
            return values().firstOrNull { it.id == id }
        }
    }
}
