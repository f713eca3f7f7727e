package de.sellato.myposterapp.core.util.recyclerview

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Returns the current adapter position of the view and falls back to the old position in case its item was removed.
 */
fun getRealViewPosition(view: View, parent: RecyclerView) = (view.layoutParams as RecyclerView.LayoutParams).run {
    // getChildAdapterPosition returns NO_POSITION for a removed item, so during its removal the
    // old position is used to keep its offsets.
    if (isItemRemoved) parent.getChildViewHolder(view).oldPosition
    else parent.getChildAdapterPosition(view)
}

/**
 * The decoration itself lives in core.ui.view.util.recyclerview; callers in this package name it here.
 */
typealias ItemSpacingDecoration = de.sellato.myposterapp.core.ui.view.util.recyclerview.ItemSpacingDecoration
