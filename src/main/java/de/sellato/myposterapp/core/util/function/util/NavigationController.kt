/*
 * Builds NavOptions configured by the setDefaultAnims builder extension.
 */
package de.sellato.myposterapp.core.util.function.util

import androidx.navigation.NavOptions

import de.sellato.myposterapp.core.util.extension.setDefaultAnims

fun defaultNavOptions(): NavOptions {
    return NavOptions.Builder()
        .setDefaultAnims()
        .build()
}
