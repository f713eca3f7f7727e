package de.sellato.myposterapp.core.util.photobook

import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvasText

interface CanvasTextLayouter {
    class Result(
        lines: List<String>,
        /**
         * The number of lines prior to clipping according to the configured text height
         */
        val unclippedLineCount: Int
    ) {
        /**
         * Exposed as a read-only List; the list passed in is kept as is, not copied.
         */
        val lines: List<String> = lines
    }

    fun layoutText(text: ConfigurationCanvasText): Result
}
