/*
 * Empty class with no members or behaviour.
 */
package de.sellato.myposterapp.core.canvas

class CanvasModule {
}
