/*
 * Parcelable payload of a photobook page, its selected text item, page size and background. It
 * serves as the editor activity's input extra and, with updated texts and selection, as its result
 * extra.
 */
package de.sellato.myposterapp.feature.photobook.configurator.texteditor

import android.os.Parcelable
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookCanvasBackground
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookConfigurationCanvasText
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookConfigurationPage
import de.sellato.myposterapp.core.type.util.Size
import kotlinx.android.parcel.Parcelize

@Parcelize
class PhotobookTextEditorActivityArgs(
        val photobookPage: PhotobookConfigurationPage,
        val selectedTextItem: PhotobookConfigurationCanvasText,
        val pageSize: Size,
        val pageBackground: PhotobookCanvasBackground,
) : Parcelable
