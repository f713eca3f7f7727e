/*
 * Enumerates local deep-link destinations, with each constant overriding the abstract id with its
 * fixed identifier string.
 */
package de.sellato.myposterapp.core.model.domain

enum class LocalDeepLinkTarget {
    CART {
        override val id: String = "cart"
    },
    LOGIN {
        override val id: String = "login"
    },
    DATA_PROTECTION {
        override val id: String = "datenschutz-app"
    },
    IMPRINT {
        override val id: String = "impressum-app"
    }
    ;

    abstract val id: String

    companion object
}
