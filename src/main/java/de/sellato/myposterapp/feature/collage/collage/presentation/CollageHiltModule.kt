/*
 * Declares an empty internal class, visible only within its own Kotlin module.
 */
package de.sellato.myposterapp.feature.collage.collage.presentation

internal class CollageHiltModule
