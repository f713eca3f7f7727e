/*
 * Draws the canvas editor's bottom toolbar, picking one row of actions from the state's current
 * mode and animating between rows when that mode changes. The top composable reads every shown
 * value from the state object and binds each button to a method reference on the callback. The
 * per-mode composables therefore hold no state of their own: they only lay out IconButtons, each
 * wrapped around LabeledIcon, and forward clicks. VerticalDivider separates groups of controls,
 * and the test tags give UI tests a fixed handle on each control.
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorToolbarCallback
import de.sellato.myposterapp.canvas.compose.bottombar.state.CanvasConfiguratorToolbarMode
import de.sellato.myposterapp.canvas.compose.bottombar.state.CanvasConfiguratorToolbarStateImpl
import de.sellato.myposterapp.canvas.model.CanvasLineCap
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.core.ui.compose.components.RefinementSwitch
import de.sellato.myposterapp.core.ui.compose.components.VerticalCounter
import de.sellato.myposterapp.core.ui.compose.gray1

/**
 * The toolbar's height comes from a dimension resource, so every mode row shares the same height.
 * If a caller passes no callback, clicks go to a default-constructed
 * CanvasConfiguratorToolbarCallback.
 */
@Composable
fun CanvasConfiguratorToolbar(
    modifier: Modifier,
    state: CanvasConfiguratorToolbarStateImpl,
    callback: CanvasConfiguratorToolbarCallback = CanvasConfiguratorToolbarCallback(),
) {
    Surface(
        modifier = modifier.height(dimensionResource(R.dimen.canvas_toolbar_height)),
        color = MaterialTheme.colors.surface,
        contentColor = MaterialTheme.colors.primary,
    ) {
        // The content lambda uses its own mode parameter rather than reading state.mode, so during
        // a transition the exiting row keeps its own layout while the new row enters. Changes to
        // other fields, such as textSize, recompose the current row in place without starting an
        // animation.
        AnimatedContent(
            targetState = state.mode,
            label = "CanvasConfiguratorToolbar",
        ) { mode ->
            when (mode) {
                // canChangePageCount decides whether the remove-page group appears at all.
                // canRemovePage only enables or disables that button once it is shown.
                CanvasConfiguratorToolbarMode.Page -> CanvasConfiguratorPageMode(
                    hasRemovePage = state.canChangePageCount,
                    canRemovePage = state.canRemovePage,
                    onAddText = callback::onAddTextClick,
                    onAddSlot = callback::onAddSlotClick,
                    onRemovePage = callback::onRemovePageClick,
                )
                // None of these callbacks receives an argument naming the element. Slot and Text
                // both route edit to onEditClick, and every mode routes delete to onDeleteClick,
                // so the callback has to know the selection by itself.
                CanvasConfiguratorToolbarMode.Slot -> CanvasConfiguratorSlotMode(
                    isEditable = state.hasPhoto,
                    onEditSlot = callback::onEditClick,
                    onMirrorSlot = callback::onMirrorHorizontalClick,
                    onRotateSlot = callback::onRotateClick,
                    onDeleteSlot = callback::onDeleteClick,
                )
                // The size buttons only raise events. The number shown changes only when
                // state.textSize changes and this row recomposes.
                CanvasConfiguratorToolbarMode.Text -> CanvasConfiguratorTextMode(
                    textSize = state.textSize,
                    hasRefinement = state.hasRefinement,
                    refinementEnabled = state.isRefinable,
                    refinementType = state.refinementType,
                    onDecreaseSize = callback::onDecreaseFontSizeClick,
                    onIncreaseSize = callback::onIncreaseFontSizeClick,
                    onEdit = callback::onEditClick,
                    onRefinementChange = callback::onHasRefinementChange,
                    onDelete = callback::onDeleteClick,
                )
                // Clipart shares onMirrorHorizontalClick with Slot mode, so both mirror buttons
                // reach the same callback method.
                CanvasConfiguratorToolbarMode.Clipart -> CanvasConfiguratorClipartMode(
                    hasRefinement = state.hasRefinement,
                    refinementEnabled = state.isRefinable,
                    refinementType = state.refinementType,
                    onMirror = callback::onMirrorHorizontalClick,
                    onRefinementChange = callback::onHasRefinementChange,
                    onDelete = callback::onDeleteClick,
                )
                // The line-cap button sends one event with no value. Which cap comes next is
                // decided outside this file, and the icon follows state.lineCap.
                CanvasConfiguratorToolbarMode.Line -> CanvasConfiguratorLineMode(
                    lineCap = state.lineCap,
                    hasRefinement = state.hasRefinement,
                    refinementEnabled = state.isRefinable,
                    refinementType = state.refinementType,
                    onLineCapClick = callback::onLineCapClick,
                    onRefinementChange = callback::onHasRefinementChange,
                    onDelete = callback::onDeleteClick,
                )
                // A color slot offers only delete, and it reaches the same onDeleteClick as every
                // other mode.
                CanvasConfiguratorToolbarMode.ColorSlot -> CanvasConfiguratorColorSlotMode(
                    onDeleteSlot = callback::onDeleteClick,
                )
            }
        }
    }
}

@Composable
fun CanvasConfiguratorPageMode(
    hasRemovePage: Boolean,
    canRemovePage: Boolean,
    modifier: Modifier = Modifier,
    onAddText: () -> Unit,
    onAddSlot: () -> Unit,
    onRemovePage: () -> Unit,
) {
    // The inner row's weight(1f) gives the add buttons whatever width the optional remove-page
    // group leaves free, centring them in that space. When hasRemovePage is false, they centre
    // across the full width.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(32.dp, Alignment.CenterHorizontally),
        ) {
            IconButton(
                onClick = onAddText,
                modifier = Modifier.testTag("AddTextButton"),
            ) {
                LabeledIcon(R.string.collage_text) { Icon(painterResource(id = R.drawable.canvas_icon_text), null) }
            }
            IconButton(
                onClick = onAddSlot,
                modifier = Modifier.testTag("AddSlotButton"),
            ) {
                LabeledIcon(R.string.canvas_toolbar_photo_slot) { Icon(painterResource(id = R.drawable.canvas_icon_slot), null) }
            }
        }
        // When hasRemovePage is false, the divider and button are not composed at all. When
        // canRemovePage is false, the button stays in place but cannot be clicked.
        if (hasRemovePage) {
            Row {
                VerticalDivider()
                IconButton(
                    onClick = onRemovePage,
                    enabled = canRemovePage,
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .testTag("RemovePageButton"),
                ) {
                    LabeledIcon(R.string.canvas_toolbar_remove_page) { Icon(painterResource(id = R.drawable.canvas_icon_remove), null) }
                }
            }
        }
    }
}

@Composable
fun CanvasConfiguratorSlotMode(
    modifier: Modifier = Modifier,
    isEditable: Boolean,
    onEditSlot: () -> Unit,
    onMirrorSlot: () -> Unit,
    onRotateSlot: () -> Unit,
    onDeleteSlot: () -> Unit,
) {
    // Buttons sit 32dp apart and the group is centred, so rows with fewer buttons stay centred as
    // well.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(32.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onEditSlot, modifier = Modifier.testTag("EditSlotButton")) {
            // The click always goes to onEditSlot. Only the icon changes, showing a check while
            // the slot is editable and the edit icon otherwise. Its word follows the icon.
            LabeledIcon(if (isEditable) R.string.image_editor_done else R.string.collage_text_edit) {
                Icon(painterResource(id = if (isEditable) R.drawable.uv_check_done else R.drawable.icon_edit), null)
            }
        }
        IconButton(onClick = onMirrorSlot, modifier = Modifier.testTag("MirrorHSlotButton")) {
            LabeledIcon(R.string.image_editor_flip) { Icon(painterResource(id = R.drawable.uv_flip_h), null) }
        }
        IconButton(onClick = onRotateSlot, modifier = Modifier.testTag("RotateSlotButton")) {
            LabeledIcon(R.string.image_editor_rotate) { Icon(painterResource(id = R.drawable.canvas_icon_rotate), null) }
        }
        IconButton(onClick = onDeleteSlot, modifier = Modifier.testTag("DeleteSlotButton")) {
            LabeledIcon(R.string.shared_albums_detail_item_delete) { Icon(painterResource(id = R.drawable.uv_delete), null) }
        }
    }
}

@Composable
fun CanvasConfiguratorTextMode(
    modifier: Modifier = Modifier,
    textSize: Int,
    hasRefinement: Boolean,
    refinementEnabled: Boolean,
    refinementType: RefinementType,
    onDecreaseSize: () -> Unit,
    onIncreaseSize: () -> Unit,
    onEdit: () -> Unit,
    onRefinementChange: (Boolean) -> Unit,
    onDelete: () -> Unit,
) {
    // The size controls keep their natural width on the left. The weighted row after the divider
    // takes the remaining width and centres the edit, refinement and delete controls within it.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Decrease and increase only call out; the file sets no bounds on the size, so any
            // limits are applied wherever textSize is produced.
            IconButton(onClick = onDecreaseSize, modifier = Modifier.testTag("DecreaseTextSizeButton")) {
                LabeledIcon(R.string.ar_configurator_smaller) { Icon(painterResource(id = R.drawable.canvas_icon_decrease_size), null) }
            }
            // The counter shows the Int passed in as textSize, styled as h2 so it stands out from
            // the caption labels.
            VerticalCounter(
                count = textSize,
                modifier = Modifier.testTag("TextSize"),
                style = MaterialTheme.typography.h2,
            )
            IconButton(onClick = onIncreaseSize, modifier = Modifier.testTag("IncreaseTextSizeButton")) {
                LabeledIcon(R.string.ar_configurator_larger) { Icon(painterResource(id = R.drawable.canvas_icon_increase_size), null) }
            }
        }
        VerticalDivider()
        Row(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(32.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(
                onClick = onEdit,
                modifier = Modifier.testTag("EditTextButton"),
            ) {
                LabeledIcon(R.string.collage_text_edit) { Icon(painterResource(id = R.drawable.icon_edit), null) }
            }
            // The switch exists only when the element supports refinement. Its checked position is
            // taken from state.isRefinable on each recomposition, so it shows whatever the state
            // holds after onRefinementChange has run.
            if (hasRefinement) {
                RefinementSwitch(
                    checked = refinementEnabled,
                    refinementType = refinementType,
                    onCheckedChange = { onRefinementChange(it) },
                    modifier = Modifier.testTag("RefinementTextSwitch"),
                )
            }
            IconButton(
                onClick = onDelete,
                modifier = Modifier.testTag("DeleteTextButton"),
            ) {
                LabeledIcon(R.string.shared_albums_detail_item_delete) { Icon(painterResource(id = R.drawable.uv_delete), null) }
            }
        }
    }
}

@Composable
fun CanvasConfiguratorClipartMode(
    modifier: Modifier = Modifier,
    hasRefinement: Boolean,
    refinementEnabled: Boolean,
    refinementType: RefinementType,
    onMirror: () -> Unit,
    onRefinementChange: (Boolean) -> Unit,
    onDelete: () -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(32.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Same flip label and icon as the slot row, but with its own test tag so tests can tell
        // the two apart.
        IconButton(onClick = onMirror, modifier = Modifier.testTag("MirrorHClipartButton")) {
            LabeledIcon(R.string.image_editor_flip) { Icon(painterResource(id = R.drawable.uv_flip_h), null) }
        }
        // Same rule as the text row: the switch is shown only when hasRefinement is true, and its
        // tag is specific to this mode.
        if (hasRefinement) {
            RefinementSwitch(
                checked = refinementEnabled,
                refinementType = refinementType,
                onCheckedChange = onRefinementChange,
                modifier = Modifier.testTag("RefinementClipartSwitch"),
            )
        }
        IconButton(onClick = onDelete, modifier = Modifier.testTag("DeleteClipartButton")) {
            LabeledIcon(R.string.shared_albums_detail_item_delete) { Icon(painterResource(id = R.drawable.uv_delete), null) }
        }
    }
}

@Composable
fun CanvasConfiguratorLineMode(
    modifier: Modifier = Modifier,
    lineCap: CanvasLineCap,
    hasRefinement: Boolean,
    refinementEnabled: Boolean,
    refinementType: RefinementType,
    onLineCapClick: () -> Unit,
    onRefinementChange: (Boolean) -> Unit,
    onDelete: () -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(32.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon reflects the current cap, so users see the present setting rather than the next
        // one.
        IconButton(onClick = onLineCapClick, modifier = Modifier.testTag("LineCapLineButton")) {
            LabeledIcon(R.string.canvas_toolbar_line_ends) {
                // The explicit tint is LocalContentColor.current as it stands, while Material's
                // default Icon tint also applies LocalContentAlpha. This icon therefore skips the
                // alpha that the painter-based icons in the other buttons receive.
                Icon(
                    imageVector = ImageVector.vectorResource(
                        id = when (lineCap) {
                            CanvasLineCap.Round -> R.drawable.line_cap_round
                            CanvasLineCap.Butt -> R.drawable.line_cap_butt
                        },
                    ),
                    tint = LocalContentColor.current,
                    contentDescription = null,
                )
            }
        }
        // As in the other rows, the line's refinement switch appears only when hasRefinement is
        // true, with a line-specific test tag.
        if (hasRefinement) {
            RefinementSwitch(
                checked = refinementEnabled,
                refinementType = refinementType,
                onCheckedChange = onRefinementChange,
                modifier = Modifier.testTag("RefinementLineSwitch"),
            )
        }
        IconButton(onClick = onDelete, modifier = Modifier.testTag("DeleteLineButton")) {
            LabeledIcon(R.string.shared_albums_detail_item_delete) { Icon(painterResource(id = R.drawable.uv_delete), null) }
        }
    }
}

@Composable
fun CanvasConfiguratorColorSlotMode(
    modifier: Modifier = Modifier,
    onDeleteSlot: () -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(32.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This uses the same "DeleteSlotButton" tag as the delete button in the photo slot row, so
        // a test that finds that tag matches either mode.
        IconButton(onClick = onDeleteSlot, modifier = Modifier.testTag("DeleteSlotButton")) {
            LabeledIcon(R.string.shared_albums_detail_item_delete) { Icon(painterResource(id = R.drawable.uv_delete), null) }
        }
    }
}

@Composable
fun VerticalDivider() {
    // The divider is 1dp wide and stretches to the maximum height its parent row allows, drawn as
    // a plain rectangle in the theme's gray1.
    Box(
        modifier = Modifier
            .width(1.dp)
            .fillMaxHeight(1f)
            .background(MaterialTheme.colors.gray1, RectangleShape),
    )
}

/** A toolbar button's icon with its word in one small line under it, inside the 48dp toolbar. */
@Composable
fun LabeledIcon(@StringRes label: Int, icon: @Composable () -> Unit) {
    // The icon is placed above its label, both centred on one axis. maxLines = 1 keeps long
    // translations from adding a second line that would grow the button beyond the toolbar's fixed
    // height.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        icon()
        Text(stringResource(label), style = MaterialTheme.typography.caption, maxLines = 1)
    }
}
