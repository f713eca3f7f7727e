/*
 * Shows photobook pages in a RecyclerView: each PhotobookPageView.Data item is bound by inflating
 * the page item layout and passing the item to its PhotobookPageView. ListAdapter compares each
 * new list with the old one, and two items count as the same entry when their page ids match.
 */
package de.sellato.myposterapp.core.photoclusters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.util.extension.inflate
import de.sellato.myposterapp.core.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.view.photobook.view.PhotobookPageView

class PhotoClustersPhotobookPageAdapter :
    ListAdapter<PhotobookPageView.Data, PhotoClustersPhotobookPageAdapter.ViewHolder>(
        GenericDiffItemCallback({ oldItem, newItem ->
            oldItem.page.id == newItem.page.id
        })
    ) {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(parent.inflate(R.layout.photo_clusters_photobook_page_item, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        /**
         * The page view is looked up again on every bind instead of being kept in the holder.
         */
        val pageView: PhotobookPageView = holder.itemView.findViewById(R.id.pageView)
        pageView.setData(getItem(position))
    }
}
