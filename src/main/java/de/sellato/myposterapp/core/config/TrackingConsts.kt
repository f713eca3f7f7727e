/*
 * Turns a Boolean into the text "true" or "false" for use as a tracking value.
 */
package de.sellato.myposterapp.core.config

object TrackingConsts {

    object VALUE {
        fun boolean(value: Boolean): String {
            return if (value) "true" else "false"
        }
    }
}
