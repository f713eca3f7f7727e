/*
 * Declares how an ImagePickerModule is built for a fragment and its picker arguments.
 */
package de.sellato.myposterapp.core.imagepicker

import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData

interface ImagePickerModuleFactory {
    fun create(fragment: ImagePickerFragment, args: ImagePickerArgsData): ImagePickerModule
}
