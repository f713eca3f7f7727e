/*
 * Builds the text editor's dependencies for one fragment: a TextEditorStore view model kept in the
 * fragment's ViewModelStore, and a TextEditorStateConsumer created on first access.
 */
package de.sellato.myposterapp.core.texteditor

import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras

import de.sellato.myposterapp.core.util.TypefaceLoader

class TextEditorModule(
    fragment: TextEditorFragment,
    typefaceLoader: TypefaceLoader
) {
    private val owner = lazyOf(fragment)

    /**
     * Created on first read; a Fragment implements HasDefaultViewModelProviderFactory, so its own
     * creation extras and factory are used and the fallbacks are not reached.
     */
    val store: TextEditorStore by fragment.createViewModelLazy(
        TextEditorStore::class,
        { owner.value.viewModelStore },
        {
            (owner.value as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
        {
            (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
        }
    )

    val stateConsumer by lazy {
        TextEditorStateConsumer(fragment, typefaceLoader)
    }
}
