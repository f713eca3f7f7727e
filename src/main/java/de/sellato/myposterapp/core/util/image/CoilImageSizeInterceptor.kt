/*
 * A Coil interceptor that replaces width and height placeholders in string image data with pixel
 * sizes taken from the resolved target size. Widths are rounded up to coarse steps, so nearby view
 * sizes produce the same request string. Non-pixel widths and non-string data go on to
 * chain.proceed unchanged.
 */
package de.sellato.myposterapp.core.util.image

import coil.intercept.Interceptor
import coil.request.ImageResult
import coil.size.Dimension
import kotlin.math.ceil
import kotlin.math.roundToInt

class CoilImageSizeInterceptor : Interceptor {

    override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
        var request = chain.request

        val size = request.sizeResolver.size()
        val width = size.width

        val data = request.data
        if (width is Dimension.Pixels && data is String) {
            val pxWidth = width.px
            // Round the width up to a multiple of a size-dependent step
            val widthInterval = when {
                pxWidth <= 500 -> 125
                pxWidth <= 1000 -> 250
                else -> 500
            }

            val widthFloat = pxWidth.toFloat()
            val widthIntervalFloat = widthInterval.toFloat()
            // Example: 600 px falls in the 250 step, and ceil(2.4) * 250 gives a request width of
            // 750.
            val requestWidth = (ceil(widthFloat / widthIntervalFloat) * widthIntervalFloat).toInt()

            val newData = data.replace("[COIL_WIDTH_PLACEHOLDER]", requestWidth.toString())
            val data = if (newData.contains("[COIL_HEIGHT_PLACEHOLDER]")) {
                val height = size.height
                val requestHeight = when (height) {
                    is Dimension.Pixels -> height.px
                    else -> requestWidth
                }

                // The height is scaled by the same factor as the width. With width 600 and height
                // 400 the proportion is 1.5, so 750 / 1.5 gives 500. For a non-pixel height the
                // proportion is 600 / 750 = 0.8, which gives 938.
                val proportion = widthFloat / requestHeight
                newData.replace("[COIL_HEIGHT_PLACEHOLDER]", (requestWidth / proportion).roundToInt().toString())
            } else newData

            // Only the data is replaced; all other request settings are copied by newBuilder.
            request = request.newBuilder().data(data).build()
        }

        return chain.proceed(request)
    }
}
