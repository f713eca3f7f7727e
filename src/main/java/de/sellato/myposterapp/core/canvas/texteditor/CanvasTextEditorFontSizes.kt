package de.sellato.myposterapp.core.canvas.texteditor

/**
 * The ends are exclusive, and each range sets the step used in getTextSizes.
 */
val FIRST_SIZE_RANGE = (8 until 16)
val SECOND_SIZE_RANGE = (16 until 30)
val THIRD_SIZE_RANGE = (30 until 120)
