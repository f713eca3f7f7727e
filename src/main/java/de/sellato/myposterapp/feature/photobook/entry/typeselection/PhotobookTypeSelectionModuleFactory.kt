/*
 * Dagger implements this factory to create a PhotobookTypeSelectionModule. argsData may be null
 * and is passed to the module unchanged.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection

import dagger.assisted.AssistedFactory

import de.sellato.myposterapp.datatransfer.photobook.PhotobookTypeSelectionFragmentArgsData

@AssistedFactory
fun interface PhotobookTypeSelectionModuleFactory {
    fun create(
        fragment: PhotobookTypeSelectionFragment,
        argsData: PhotobookTypeSelectionFragmentArgsData?
    ): PhotobookTypeSelectionModule
}
