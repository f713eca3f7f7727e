/*
 * Declares an empty internal class that has no members or behavior.
 */
package de.sellato.myposterapp.core.data.image

internal class ImageStorageImplExternalSyntheticApiModelOutline0
