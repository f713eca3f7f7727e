/*
 * Declares the toolbar actions that the canvas configurator reports: clicks that add, edit,
 * delete, mirror, rotate and resize elements, a click that removes the page, and a refinement
 * toggle that carries its new Boolean value.
 */
package de.sellato.myposterapp.canvas.compose.bottombar.callbacks

public interface CanvasConfiguratorToolbarCallback {
    public abstract fun onAddSlotClick()

    public abstract fun onAddTextClick()

    public abstract fun onDecreaseFontSizeClick()

    public abstract fun onDeleteClick()

    public abstract fun onEditClick()

    public abstract fun onHasRefinementChange(hasRefinement: Boolean)

    public abstract fun onIncreaseFontSizeClick()

    public abstract fun onLineCapClick()

    public abstract fun onMirrorHorizontalClick()

    public abstract fun onRemovePageClick()

    public abstract fun onRotateClick()
}
