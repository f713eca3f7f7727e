/*
 * Carries the canvas, the selected text item and page data into the text editor and, under the
 * same intent extra key, the edited canvas texts and selection back to the caller, parcelled
 * through Parcelize.
 */
package de.sellato.myposterapp.core.canvas.texteditor

import android.os.Parcelable

import de.sellato.myposterapp.core.common.util.SizeF
import de.sellato.myposterapp.core.model.domain.canvas.CanvasBackground
import de.sellato.myposterapp.core.model.domain.canvas.CanvasFont
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvas
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvasText

import kotlinx.parcelize.Parcelize

@Parcelize
class CanvasTextEditorActivityArgs(
    val canvas: ConfigurationCanvas,
    val canvasReferenceSize: Double,
    val selectedTextItem: ConfigurationCanvasText,
    val pageSize: SizeF,
    val pageBackground: CanvasBackground,
    val fonts: List<CanvasFont>,
    val colors: List<Int>
) : Parcelable
