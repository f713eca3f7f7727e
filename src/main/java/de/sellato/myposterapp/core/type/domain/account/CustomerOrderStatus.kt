/*
 * Lists the order states and binds each one to its lowercase JSON value through SerializedName.
 * toString returns that same lowercase text. colorRes and iconRes are exhaustive when expressions
 * that give every state a color and a drawable, so a new constant will not compile until both
 * mappings include it.
 */
package de.sellato.myposterapp.core.type.domain.account

import com.google.gson.annotations.SerializedName
import de.sellato.myposterapp.core.R

enum class CustomerOrderStatus {
    @SerializedName("new")
    NEW {
        override fun toString() = "new"
    },
    @SerializedName("production")
    PRODUCTION {
        override fun toString() = "production"
    },
    @SerializedName("shipped")
    SHIPPED {
        override fun toString() = "shipped"
    },
    @SerializedName("delivered")
    DELIVERED {
        override fun toString() = "delivered"
    };

    val colorRes: Int
        get() = when (this) {
            NEW -> R.color.blue_grayish
            PRODUCTION -> R.color.salmon
            SHIPPED -> R.color.green_mint
            DELIVERED -> R.color.sellato_green
        }

    val iconRes: Int
        get() = when (this) {
            NEW -> R.drawable.ic_order_status_new
            PRODUCTION -> R.drawable.ic_order_status_production
            SHIPPED -> R.drawable.ic_shipping_black_24dp
            DELIVERED -> R.drawable.ic_done_white_24dp
        }
}
