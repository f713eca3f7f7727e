/*
 * Maps each avatar constant to a drawable resource id through the abstract resId that every
 * constant must override.
 */
package de.sellato.myposterapp.core.type.domain.account

import de.sellato.myposterapp.core.R

enum class CustomerAvatar {
    AVATAR_1 {
        override val resId: Int
            get() = R.drawable.avatar_1
    },
    AVATAR_2 {
        override val resId: Int
            get() = R.drawable.avatar_2
    },
    AVATAR_3 {
        override val resId: Int
            get() = R.drawable.avatar_3
    },
    AVATAR_4 {
        override val resId: Int
            get() = R.drawable.avatar_4
    },
    AVATAR_5 {
        override val resId: Int
            get() = R.drawable.avatar_5
    };

    abstract val resId: Int

    companion object {
        /**
         * AVATAR_1 is the fallback choice, so if that constant is removed or renamed, this line
         * must change too.
         */
        fun getDEFAULT(): CustomerAvatar = AVATAR_1
    }
}
