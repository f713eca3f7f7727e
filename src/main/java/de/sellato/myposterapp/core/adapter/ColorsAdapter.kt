/*
 * Holds only a bare RecyclerView view holder type.
 */
package de.sellato.myposterapp.core.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ColorsAdapter {
    class ViewHolder(view: View): RecyclerView.ViewHolder(view)
}
