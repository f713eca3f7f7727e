/*
 * Shows one list row per photo cluster, with its name, its formatted date range and a swipeable
 * preview of its photobook pages. The rows come from submitted Item values, and the list diff
 * matches rows by cluster id. Binding a row fills the row's text views and, once a configuration
 * is present, hands the pages to a nested page adapter inside the row's pager. Until the
 * configuration arrives, the row shows a progress bar in place of the pager. Clicks go to
 * itemClickListener with the row's cluster.
 */
package de.sellato.myposterapp.core.photoclusters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookConfiguration
import de.sellato.myposterapp.core.type.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.util.DateFormatUtil
import de.sellato.myposterapp.core.util.extension.inflate
import de.sellato.myposterapp.core.util.photobook.generatePhotobookDisplayConfig
import de.sellato.myposterapp.core.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.view.photobook.view.PhotobookPageView
import kotlinx.android.synthetic.main.photo_clusters_photobook_item.view.*

class PhotoClustersAdapter(
    private val dateFormatUtil: DateFormatUtil
) : ListAdapter<PhotoClustersAdapter.Item, PhotoClustersAdapter.ViewHolder>(
    GenericDiffItemCallback { first, second -> first.cluster.id == second.cluster.id }
) {

    // Read at click time, so a listener set or replaced after binding still gets later clicks;
    // null means clicks do nothing.
    var itemClickListener: ((PhotoCluster) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.photo_clusters_photobook_item, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val (cluster, configuration) = getItem(position)

        with(holder.itemView) {
            // Set again on every bind so a recycled row reports the cluster it now shows, not the
            // one it was first bound to.
            setOnClickListener { itemClickListener?.invoke(cluster) }

            findViewById<TextView>(R.id.name).text = cluster.name
            findViewById<TextView>(R.id.dateRange).text = dateFormatUtil.formatDateRange(cluster.fromDate, cluster.toDate)

            if (configuration != null) {
                // A recycled row keeps its pager adapter, so one is created and attached only the
                // first time; later binds just submit a new page list.
                val adapter = photobookViewPager.adapter as? PhotoClustersPhotobookPageAdapter
                    ?: PhotoClustersPhotobookPageAdapter().also { photobookViewPager.adapter = it }

                val config = generatePhotobookDisplayConfig(configuration)
                // The page count comes from the configuration, not from pages.size, and goes into
                // every page's data alongside its own index; with three pages the entries get
                // indices 0, 1 and 2.
                val pageCount = configuration.pageCount

                adapter.submitList(
                    configuration.pages.mapIndexed { index, page ->
                        PhotobookPageView.Data(
                            config,
                            page,
                            null,
                            index,
                            pageCount,
                            false,
                            PhotobookPageView.RenderMode.PREVIEW
                        )
                    }
                )
            }

            // Called on every bind, including rows without a configuration, so the indicator
            // always tracks this row's pager.
            pagerIndicator.setViewPager2(photobookViewPager)
            // INVISIBLE rather than GONE keeps the pager's space in the layout while the progress
            // bar shows, so the row keeps its size when the configuration arrives.
            photobookViewPagerGroup.visibility = if (configuration == null) View.INVISIBLE else View.VISIBLE
            photobookProgressBar.visibility = if (configuration == null) View.VISIBLE else View.GONE
        }
    }

    // The configuration is null while it is still loading; onBindViewHolder keys both the progress
    // bar and the pager visibility on that null.
    data class Item(
        val cluster: PhotoCluster,
        val photobookConfiguration: PhotobookConfiguration?
    )

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
