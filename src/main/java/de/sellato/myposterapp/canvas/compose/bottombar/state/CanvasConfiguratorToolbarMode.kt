/*
 * Lists the six modes the configurator toolbar can be in.
 */
package de.sellato.myposterapp.canvas.compose.bottombar.state

enum class CanvasConfiguratorToolbarMode {
    Page,
    Slot,
    ColorSlot,
    Clipart,
    Text,
    Line
}
