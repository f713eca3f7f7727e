/*
 * Builds a toolbar callback that passes each toolbar action on to a configurator store. Each
 * action is first captured as a lambda that calls the store only when it is non-null. Each method
 * of the returned object only invokes its matching lambda, so the default null store gives a
 * callback that ignores every action. Delete is the only action with its own logic: it records
 * tracking, then either removes the photo from a filled slot or opens a confirmation dialog.
 */
package de.sellato.myposterapp.canvas.compose.bottombar.callbacks

import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorStore
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasSlot

/**
 * The function has the same name as the interface, so a call to it reads like a constructor call.
 * The store defaults to null.
 */
fun CanvasConfiguratorToolbarCallback(
    store: CanvasConfiguratorStore<*, *, *, *>? = null
): CanvasConfiguratorToolbarCallback {
    val addTextClick: () -> Unit = { store?.onAddTextClick() }
    val addSlotClick: () -> Unit = { store?.onAddSlotClick() }
    val addPageClick: () -> Unit = { store?.onAddPageClick() }
    val removePageClick: () -> Unit = { store?.onRemovePageClick() }
    val mirrorHorizontalClick: () -> Unit = { store?.onMirrorHorizontalClick() }
    val rotateClick: () -> Unit = { store?.onRotateClick() }
    val hasRefinementChange: (Boolean) -> Unit = { hasRefinement -> store?.onHasRefinementChange(hasRefinement) }
    val decreaseTextSizeClick: () -> Unit = { store?.onDecreaseFontSizeClick() }
    val increaseTextSizeClick: () -> Unit = { store?.onIncreaseFontSizeClick() }
    val lineCapClick: () -> Unit = { store?.onLineCapClick() }
    val editClick: () -> Unit = { store?.onEditClick() }
    val deleteClick: () -> Unit = {
        if (store != null) {
            // Passes one tracking name for each element kind, in the order slot, clipart, text,
            // line. The call comes before the branch below, so it runs on both the photo-removal
            // path and the dialog path.
            store.trackElementAction(
                "toolbar_slotDelete",
                "toolbar_clipartDelete",
                "toolbar_textDelete",
                "toolbar_lineDelete"
            )
            // Reads the selection at the moment of the click. A slot without a photo, any other
            // element type and an empty selection all fall through to the dialog.
            val selectedElement = store.currentState.selectedElement
            // A slot holding a photo only loses its photo; anything else asks for confirmation first
            if (selectedElement is ConfigurationCanvasSlot && selectedElement.photo != null) {
                store.removePhotoFromSlot(selectedElement)
            }
            else {
                store.coreEventHandler.emit(CanvasConfiguratorStore.CoreEvent.StartDeleteSelectedElementDialog)
            }
        }
    }
    return object : CanvasConfiguratorToolbarCallback {
        override fun onAddTextClick() {
            addTextClick.invoke()
        }

        override fun onAddSlotClick() {
            addSlotClick.invoke()
        }

        override fun onRemovePageClick() {
            removePageClick.invoke()
        }

        override fun onMirrorHorizontalClick() {
            mirrorHorizontalClick.invoke()
        }

        override fun onRotateClick() {
            rotateClick.invoke()
        }

        override fun onHasRefinementChange(hasRefinement: Boolean) {
            hasRefinementChange.invoke(hasRefinement)
        }

        override fun onDecreaseFontSizeClick() {
            decreaseTextSizeClick.invoke()
        }

        override fun onIncreaseFontSizeClick() {
            increaseTextSizeClick.invoke()
        }

        override fun onLineCapClick() {
            lineCapClick.invoke()
        }

        override fun onEditClick() {
            editClick.invoke()
        }

        override fun onDeleteClick() {
            deleteClick.invoke()
        }
    }
}
