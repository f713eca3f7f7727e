/*
 * Builds the configurator toolbar from a shared state object and a callback. Invoked with no
 * arguments, it renders the whole CanvasConfiguratorToolbar. Invoked with an animation scope and a
 * mode, it renders only the panel for that mode. That panel reads its flags from the state and
 * binds each button to a callback method reference, so state supplies what is shown and callback
 * receives every action.
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorToolbarCallback
import de.sellato.myposterapp.canvas.compose.bottombar.state.CanvasConfiguratorToolbarMode
import de.sellato.myposterapp.canvas.compose.bottombar.state.CanvasConfiguratorToolbarStateImpl

internal class CanvasConfiguratorToolbarContent(
    private val modifier: Modifier,
    private val state: CanvasConfiguratorToolbarStateImpl,
    private val callback: CanvasConfiguratorToolbarCallback,
) : @Composable () -> Unit {
    /**
     * Secondary constructor for callers without a layout modifier; it falls back to the empty
     * Modifier.
     */
    constructor(
        state: CanvasConfiguratorToolbarStateImpl,
        callback: CanvasConfiguratorToolbarCallback
    ) : this(Modifier, state, callback)

    @Composable
    override fun invoke() {
        CanvasConfiguratorToolbar(
            modifier = modifier,
            state = state,
            callback = callback
        )
    }

  /**
   * Selects exactly one panel per mode; every branch passes the plain Modifier rather than the
   * stored modifier field.
   */
  @Composable
  operator fun invoke(scope: AnimatedContentScope, mode: CanvasConfiguratorToolbarMode) {
    when (mode) {
      // hasRemovePage comes from canChangePageCount and canRemovePage from the state's
      // canRemovePage; add text, add slot and remove page go to the matching callback methods.
      CanvasConfiguratorToolbarMode.Page -> CanvasConfiguratorPageMode(
        hasRemovePage = state.canChangePageCount,
        canRemovePage = state.canRemovePage,
        onAddText = callback::onAddTextClick,
        onAddSlot = callback::onAddSlotClick,
        onRemovePage = callback::onRemovePageClick,
        modifier = Modifier
      )
      // Slot editing is gated by state.hasPhoto, and the mirror button uses the horizontal-mirror
      // callback.
      CanvasConfiguratorToolbarMode.Slot -> CanvasConfiguratorSlotMode(
        isEditable = state.hasPhoto,
        onDeleteSlot = callback::onDeleteClick,
        onEditSlot = callback::onEditClick,
        onRotateSlot = callback::onRotateClick,
        onMirrorSlot = callback::onMirrorHorizontalClick,
        modifier = Modifier
      )
      // Clipart, text and line panels all read the same isRefinable, hasRefinement and
      // refinementType fields from state, and all route toggles to onHasRefinementChange.
      CanvasConfiguratorToolbarMode.Clipart -> CanvasConfiguratorClipartMode(
        refinementEnabled = state.isRefinable,
        hasRefinement = state.hasRefinement,
        refinementType = state.refinementType,
        onDelete = callback::onDeleteClick,
        onMirror = callback::onMirrorHorizontalClick,
        onRefinementChange = callback::onHasRefinementChange,
        modifier = Modifier
      )
      // The color-slot panel offers only deletion.
      CanvasConfiguratorToolbarMode.ColorSlot -> CanvasConfiguratorColorSlotMode(
        onDeleteSlot = callback::onDeleteClick,
        modifier = Modifier
      )
      // The size label shows state.textSize, while the size buttons only signal a step, so a new
      // size must come back through state.textSize for the label to change.
      CanvasConfiguratorToolbarMode.Text -> CanvasConfiguratorTextMode(
        refinementEnabled = state.isRefinable,
        hasRefinement = state.hasRefinement,
        refinementType = state.refinementType,
        textSize = state.textSize,
        onDecreaseSize = callback::onDecreaseFontSizeClick,
        onIncreaseSize = callback::onIncreaseFontSizeClick,
        onEdit = callback::onEditClick,
        onRefinementChange = callback::onHasRefinementChange,
        onDelete = callback::onDeleteClick,
        modifier = Modifier
      )
      // Line mode shows state.lineCap and reports taps through onLineCapClick, which takes no
      // argument, so picking the next cap is up to the callback.
      CanvasConfiguratorToolbarMode.Line -> CanvasConfiguratorLineMode(
        refinementEnabled = state.isRefinable,
        hasRefinement = state.hasRefinement,
        refinementType = state.refinementType,
        lineCap = state.lineCap,
        onLineCapClick = callback::onLineCapClick,
        onRefinementChange = callback::onHasRefinementChange,
        onDelete = callback::onDeleteClick,
        modifier = Modifier
      )
    }
  }
}
