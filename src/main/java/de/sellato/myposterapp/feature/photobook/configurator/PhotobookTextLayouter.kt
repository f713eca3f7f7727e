/*
 * Declares how a photobook text item is split into lines. The result carries the list of lines and
 * a separate unclipped line count. The target width is optional.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import de.sellato.myposterapp.core.type.domain.photobook.PhotobookConfigurationCanvasText

interface PhotobookTextLayouter {
  class Result(
      val lines: List<String>,
      val unclippedLineCount: Int,
  )

  fun layoutText(textItem: PhotobookConfigurationCanvasText, targetWidth: Int? = null): Result
}
