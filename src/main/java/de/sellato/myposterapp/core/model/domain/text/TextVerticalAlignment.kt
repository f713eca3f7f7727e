/*
 * Maps each serialized vertical text position, "top" or "middle", to the Android Gravity flag that
 * places the text; no bottom position exists.
 */
package de.sellato.myposterapp.core.model.domain.text

import android.view.Gravity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class TextVerticalAlignment {
    @SerialName("top")
    Top {
        override val androidGravity = Gravity.TOP
    },

    @SerialName("middle")
    Middle {
        override val androidGravity = Gravity.CENTER_VERTICAL
    };

    abstract val androidGravity: Int
}
