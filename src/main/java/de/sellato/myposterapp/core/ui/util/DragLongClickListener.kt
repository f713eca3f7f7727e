/*
 * On long click, notifies the caller and then starts the same three-item drag as
 * DragHelper.startDrag, using the helper's view and shadow.
 */
package de.sellato.myposterapp.core.ui.util

import android.content.ClipData
import android.view.View

class DragLongClickListener(
  private val dragStartListener: () -> Unit,
  private val helper: DragHelper
) : View.OnLongClickListener {

  override fun onLongClick(v: View?): Boolean {
    dragStartListener.invoke()

    val contentLabel = helper.contentLabel

    val sourceLabel = helper.sourceLabel

    // mimeType must be non-null here, since !! throws otherwise.
    val clipDataItem = ClipData(
      sourceLabel,
      arrayOf(helper.mimeType!!),
      ClipData.Item(
        contentLabel
      )
    )

    clipDataItem.addItem(
      ClipData.Item(
        contentLabel
      )
    )

    clipDataItem.addItem(
      ClipData.Item(
        sourceLabel
      )
    )

    val shadow = helper.DragShadow()

    helper.view.startDragAndDrop(
      clipDataItem,
      shadow,
      null,
      0
    )

    // The click counts as handled whether or not the drag started.
    return true
  }
}
