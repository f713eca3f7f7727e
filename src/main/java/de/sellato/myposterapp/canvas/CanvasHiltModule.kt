/*
 * Declares an empty CanvasHiltModule class with no members or annotations.
 */
package de.sellato.myposterapp.canvas

class CanvasHiltModule
