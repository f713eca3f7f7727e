/*
 * Maps a boolean onto the Material show and hide calls for both the plain and the extended
 * floating action button.
 */
package de.sellato.myposterapp.core.util.extension

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.floatingactionbutton.FloatingActionButton

fun FloatingActionButton.toggle(visible: Boolean) {
    if (visible) show() else hide()
}

fun ExtendedFloatingActionButton.toggle(visible: Boolean) {
    if (visible) show() else hide()
}
