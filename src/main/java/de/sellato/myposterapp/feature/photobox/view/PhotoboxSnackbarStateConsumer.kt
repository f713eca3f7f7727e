/*
 * Shows an undo snackbar when the state holds a removed photo, and dismisses it when the removed
 * photo becomes null. The snackbar's action dispatches RestoreClicked to the store. The fragment
 * keeps only a weak reference to the snackbar.
 */
package de.sellato.myposterapp.feature.photobox.view

import com.google.android.material.snackbar.Snackbar

import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.photobox.PhotoboxEventHandler
import de.sellato.myposterapp.feature.photobox.PhotoboxState
import de.sellato.myposterapp.feature.photobox.store.PhotoboxStore

import java.lang.ref.WeakReference

class PhotoboxSnackbarStateConsumer(
    val fragment: PhotoboxFragment,
    val eventHandler: PhotoboxEventHandler,
    val translations: Translations,
) : StateConsumer<PhotoboxState>() {
    override fun consume(state: PhotoboxState, previousState: PhotoboxState?) {
        with(state) {
            if (removedPhoto == null) {
                with(fragment) {
                    snackbar?.get()?.dismiss()
                    snackbar = null
                }
            } else if (removedPhoto != previousState?.removedPhoto) {
                val text = translations["common.imageDelete"]
                val snackBar =
                    fragment.showSnackBar(
                        text,
                        Snackbar.LENGTH_LONG,
                        configure = { setAction(translations["common.undo"]) { eventHandler.store.dispatch(PhotoboxStore.Action.RestoreClicked) } })

                with(fragment) { snackbar = WeakReference(snackBar) }
            }
        }
    }
}
