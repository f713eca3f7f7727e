package de.sellato.myposterapp.canvas.compose.bottombar

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorToolbarCallback
import de.sellato.myposterapp.canvas.compose.bottombar.state.CanvasConfiguratorToolbarMode
import de.sellato.myposterapp.canvas.compose.bottombar.state.CanvasConfiguratorToolbarStateImpl

/**
 * Captures modifier, state and callback once at construction, and each composition passes these
 * same instances to CanvasConfiguratorToolbar.
 */
internal class CanvasConfiguratorToolbarContent(
    private val modifier: Modifier,
    private val state: CanvasConfiguratorToolbarStateImpl,
    private val callback: CanvasConfiguratorToolbarCallback,
) : @Composable () -> Unit {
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
   * Maps the current toolbar mode to its bottom-bar row. Flags come from the shared state, and every
   * click goes to the single callback.
   */
  @Composable
  operator fun invoke(scope: AnimatedContentScope, mode: CanvasConfiguratorToolbarMode) {
    when (mode) {
      // Adding a page depends on canChangePageCount, and removing one depends on the separate
      // canRemovePage flag.
      CanvasConfiguratorToolbarMode.Page -> CanvasConfiguratorPageMode(
        canAddPage = state.canChangePageCount,
        canRemovePage = state.canRemovePage,
        onAddTextClick = callback::onAddTextClick,
        onChooseSlotClick = callback::onAddSlotClick,
        onRemovePageClick = callback::onRemovePageClick,
        modifier = null
      )
      // Mirroring is enabled only when the slot holds a photo.
      CanvasConfiguratorToolbarMode.Slot -> CanvasConfiguratorSlotMode(
        canMirror = state.hasPhoto,
        onDeleteClick = callback::onDeleteClick,
        onEditClick = callback::onEditClick,
        onRotateClick = callback::onRotateClick,
        onMirrorHorizontallyClick = callback::onMirrorHorizontalClick,
        modifier = null
      )
      // Clipart, Text and Line read the same three refinement flags from state and share the
      // onHasRefinementChange handler.
      CanvasConfiguratorToolbarMode.Clipart -> CanvasConfiguratorClipartMode(
        canEditRefinement = state.isRefinable,
        hasRefinement = state.hasRefinement,
        refinementType = state.refinementType,
        onDeleteClick = callback::onDeleteClick,
        onMirrorHorizontallyClick = callback::onMirrorHorizontalClick,
        onHasRefinementChanged = callback::onHasRefinementChange,
        modifier = null
      )
      // Colour slots offer deletion only.
      CanvasConfiguratorToolbarMode.ColorSlot -> CanvasConfiguratorColorSlotMode(
        onDeleteClick = callback::onDeleteClick,
        modifier = null
      )
      CanvasConfiguratorToolbarMode.Text -> CanvasConfiguratorTextMode(
        canEditRefinement = state.isRefinable,
        hasRefinement = state.hasRefinement,
        refinementType = state.refinementType,
        currentFontSize = state.textSize,
        onChangeFontSizeClick = callback::onDecreaseFontSizeClick,
        onIncreaseFontSizeClick = callback::onIncreaseFontSizeClick,
        onEditClick = callback::onEditClick,
        onHasRefinementChanged = callback::onHasRefinementChange,
        onDeleteClick = callback::onDeleteClick,
        modifier = null
      )
      CanvasConfiguratorToolbarMode.Line -> CanvasConfiguratorLineMode(
        canEditRefinement = state.isRefinable,
        hasRefinement = state.hasRefinement,
        refinementType = state.refinementType,
        lineCap = state.lineCap,
        onLineCapClick = callback::onLineCapClick,
        onHasRefinementChanged = callback::onHasRefinementChange,
        onDeleteClick = callback::onDeleteClick,
        modifier = null
      )
    }
  }
}
