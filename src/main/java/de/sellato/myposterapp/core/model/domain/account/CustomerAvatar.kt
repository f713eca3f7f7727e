/*
 * Lists the selectable customer avatars, each mapped to its drawable resource id; the empty
 * companion object lets extension functions be called on CustomerAvatar itself.
 */
package de.sellato.myposterapp.core.model.domain.account

import de.sellato.myposterapp.R

enum class CustomerAvatar {
    AVATAR_1 {
        override val resId = R.drawable.avatar_1
    },
    AVATAR_2 {
        override val resId = R.drawable.avatar_2
    },
    AVATAR_3 {
        override val resId = R.drawable.avatar_3
    },
    AVATAR_4 {
        override val resId = R.drawable.avatar_4
    },
    AVATAR_5 {
        override val resId = R.drawable.avatar_5
    };

    abstract val resId: Int

    companion object
}
