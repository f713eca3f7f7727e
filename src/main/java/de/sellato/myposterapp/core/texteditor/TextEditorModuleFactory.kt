package de.sellato.myposterapp.core.texteditor

/**
 * Creates a text editor module for a given fragment.
 */
interface TextEditorModuleFactory {
    /**
     * The fragment supplies the ViewModel scope for the module's store.
     */
    fun create(fragment: TextEditorFragment): TextEditorModule
}
