/*
 * Lists the order lifecycle states. Each maps to a lowercase JSON name, the same text from
 * toString, a color resource and an icon resource.
 */
package de.sellato.myposterapp.core.model.domain.account

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import de.sellato.myposterapp.R
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CustomerOrderStatus {

    @SerialName("new")
    NEW {
        override fun toString() = "new"
    },

    @SerialName("production")
    PRODUCTION {
        override fun toString() = "production"
    },

    @SerialName("shipped")
    SHIPPED {
        override fun toString() = "shipped"
    },

    @SerialName("delivered")
    DELIVERED {
        override fun toString() = "delivered"
    };

    /**
     * Both when expressions cover every constant without an else branch. Adding a state therefore
     * fails to compile until it is given a color and an icon.
     */
    @ColorRes
    fun getColorRes() = when (this) {
        NEW -> R.color.blue
        PRODUCTION -> R.color.yellow
        SHIPPED -> R.color.seafoam
        DELIVERED -> R.color.green
    }

    @DrawableRes
    fun getIconRes() = when (this) {
        NEW -> R.drawable.ic_order_status_new
        PRODUCTION -> R.drawable.ic_order_status_production
        SHIPPED -> R.drawable.ic_shipping_black_24dp
        DELIVERED -> R.drawable.ic_done_white_24dp
    }
}
