/*
 * Binds customer photobooks to list rows that show the name, cover and format labels, page count,
 * last-saved date and a cover image loaded through Picasso. Each row comes from an Item that pairs
 * a photobook with two in-progress flags. Those flags swap the menu and edit buttons for progress
 * indicators. Clicks are reported upward only as the photobook id, through the two listener
 * properties that the owner assigns.
 */
package de.sellato.myposterapp.feature.account.photobooks

import android.view.View
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.type.api.photobook.CustomerPhotobook
import de.sellato.myposterapp.core.util.getDimen
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.extension.inflate
import de.sellato.myposterapp.core.util.image.ResizeTransformation
import de.sellato.myposterapp.core.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.feature.account.R

import kotlinx.android.synthetic.main.photobooks_item.view.*

import java.text.SimpleDateFormat

/**
 * The lambda given to GenericDiffItemCallback compares only photobook ids, so two items with the
 * same id but different flags still match on identity.
 */
class PhotobooksAdapter(
    private val translations: Translations,
    initialDataManager: InitialDataManager,
    private val picasso: Picasso
) : ListAdapter<PhotobooksAdapter.Item, PhotobooksAdapter.ViewHolder>(
    GenericDiffItemCallback { oldItem, newItem -> oldItem.photobook.id == newItem.photobook.id }
) {
    // One shared formatter uses the locale from the initial data, so dates follow that locale
    // rather than the device's.
    private val dateFormat =
        SimpleDateFormat("dd. MMMM yyyy, HH:mm", initialDataManager.initialData.locale)

    // The listener is read when the click happens, not at bind time, so assigning it after rows
    // are bound still works.
    var editButtonClickListener: ((Int) -> Unit)? = null

    var menuButtonClickListener: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.photobooks_item, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Inside this block, photobook means Item.photobook, which is a CustomerPhotobook, so it
        // is renamed before its nested photobook is pulled out.
        with (getItem(position)) {
            val customerPhotobook = photobook
            val photobook = customerPhotobook.photobook
            with (holder.itemView) {
                title.text = customerPhotobook.name
                coverType.text = translations.photobook(photobook.printing, photobook.cover)
                formatType.text = translations.get("photobookFormat.${photobook.format}")
                // The page text is filled in by substituting the NUMBER placeholder of the
                // translated string with the page count excluding the cover.
                pageCount.text = Translations.format(
                    translations.get("common.pages"),
                    arrayOf("NUMBER"),
                    arrayOf<Any?>(customerPhotobook.pageCountWithoutCover)
                )
                lastChangeDate.text = dateFormat.format(customerPhotobook.dateLastSaved)
                // isInvisible keeps the menu button's space in the layout, so the progress bar can
                // take its place without the row shifting.
                menuButton.isInvisible = isAddToCartOngoing
                menuProgressBar.isVisible = isAddToCartOngoing
                editProgressBar.isGone = !isStartConfiguratorOngoing
                // While the configurator is starting, the edit icon is cleared so only the edit
                // progress bar shows in its place.
                if (isStartConfiguratorOngoing) {
                    editButton.setImageDrawable(null)
                } else {
                    editButton.setImageResource(R.drawable.ic_edit_black_24dp)
                }
                // Listeners are set again on every bind because rows are recycled, so each click
                // must carry the id of the item bound now.
                menuButton.setOnClickListener {
                    menuButtonClickListener?.invoke(customerPhotobook.id)
                }
                editButton.setOnClickListener {
                    editButtonClickListener?.invoke(customerPhotobook.id)
                }
                // Each bind requests the cover again, scaled by ResizeTransformation to the
                // photobook cover size dimension.
                picasso
                    .load(customerPhotobook.coverPreviewSrc)
                    .transform(
                        ResizeTransformation(
                            context.getDimen(R.dimen.photobooks_cover_image_size)
                        )
                    )
                    .into(coverImage)
            }
        }
    }

    data class Item(
        val photobook: CustomerPhotobook,
        val isAddToCartOngoing: Boolean,
        val isStartConfiguratorOngoing: Boolean
    )

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
