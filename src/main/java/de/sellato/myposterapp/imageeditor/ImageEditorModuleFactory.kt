/*
 * Declares how an ImageEditorModule is built for a given ImageEditorFragment instance.
 */
package de.sellato.myposterapp.imageeditor

interface ImageEditorModuleFactory {

    fun create(fragment: ImageEditorFragment): ImageEditorModule

}
