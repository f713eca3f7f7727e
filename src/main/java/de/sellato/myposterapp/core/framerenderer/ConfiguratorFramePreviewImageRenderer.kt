/*
 * Picks a preview renderer by frame type: variable frames go to the variable renderer with every
 * argument, and all other frames go to the fixed-frame renderer.
 */
package de.sellato.myposterapp.core.framerenderer

import android.graphics.Bitmap
import de.sellato.myposterapp.core.type.domain.Format
import de.sellato.myposterapp.core.type.domain.FrameType
import de.sellato.myposterapp.core.type.domain.Mat

class ConfiguratorFramePreviewImageRenderer(
    private val variableFrameRenderer: ConfiguratorVariableFramePreviewImageRenderer,
    private val fotorahmenRenderer: ConfiguratorFotorahmenPreviewImageRenderer
) {

    suspend fun render(
        format: Format,
        shortSide: Boolean,
        type: FrameType,
        colorType: Mat,
        width: Int,
        height: Int,
        fillImage: Bitmap? = null
    ): Bitmap {
        return if (type.isVariable) {
            variableFrameRenderer.render(
                format,
                shortSide,
                type,
                colorType,
                width,
                height,
                fillImage
            )
        } else {
            // Only type, side, height and fill image reach this path, with height passed as that
            // renderer's width. Format, colour type and width are unused here.
            fotorahmenRenderer.render(type, shortSide, height, fillImage)
        }
    }
}
