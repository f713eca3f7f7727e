/*
 * Turns a tap on a clipboard remove button into a store action keyed by list position, not by
 * image id.
 */
package de.sellato.myposterapp.feature.photobook.configurator

internal class ClipboardImageRemoveButtonHandler(
        private val consumer: PhotobookStateConsumer
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        consumer.store.dispatch(
                PhotobookStore.Action.ClipboardImageRemoveButtonClicked(position)
        )
    }
}
