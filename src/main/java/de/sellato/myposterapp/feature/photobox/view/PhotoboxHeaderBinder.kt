/*
 * Puts a photobox header item's text into a row whose view is a TextView.
 */
package de.sellato.myposterapp.feature.photobox.view

import android.widget.TextView

class PhotoboxHeaderBinder {
  fun bind(holder: PhotoboxAdapter.ViewHolder, item: PhotoboxAdapter.Item.Header) {
    with(holder.itemView as TextView) {
      text = item.text
    }
  }
}
