/*
 * Chooses the renderer for a frame type and forwards the drawing arguments to it. Variable types
 * go either to the shadow-gap renderer held by VariableFrameImageRenderer or to its normal
 * variable-frame path. All other types go to FotorahmenImageRenderer. The integer padding is
 * converted to a float on each path.
 */
package de.sellato.myposterapp.core.framerenderer

import android.graphics.Bitmap
import androidx.annotation.IntRange
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.Frame
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.model.domain.Mat

class FrameImageRenderer(
    private val variableFrameRenderer: VariableFrameImageRenderer,
    private val fotorahmenRenderer: FotorahmenImageRenderer
) {
    suspend fun render(
        format: Format,
        isHorizontal: Boolean,
        type: FrameType,
        mat: Mat?,
        frameWidth: Int,
        size: Int,
        @IntRange(from = 0) padding: Int = 0,
        contentBitmap: Bitmap? = null
    ): Bitmap {
        // Only the normal variable path uses `mat` and `frameWidth`. The schattenfuge path also
        // ignores `mat` and `frameWidth`, and the fotorahmen path additionally ignores `format`.
        return if (type.isVariable()) {
            val paddingFloat = padding.toFloat()
            if (Frame.isSchattenfuge(type.type)) {
                variableFrameRenderer.schattenfugeRenderer
                    .render(format, isHorizontal, type, size, paddingFloat, contentBitmap)
            } else {
                variableFrameRenderer.renderNormalVariableFrame(
                    format,
                    type,
                    frameWidth,
                    isHorizontal,
                    size,
                    mat,
                    paddingFloat,
                    contentBitmap
                )
            }
        } else {
            fotorahmenRenderer.render(type, isHorizontal, size, padding.toFloat(), contentBitmap)
        }
    }
}
