/*
 * Shows one selectable button per photobook paper. Each button's label is a translation looked up
 * with the paper's string form, its selected state comes from the item, and a tap passes that
 * paper to itemClickListener, which the caller sets.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.databinding.AccountUspItemBinding
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookPaper
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.inflater

class PhotobookTypeSelectionPapersAdapter(
    val translations: Translations
) :
    ListAdapter<PhotobookTypeSelectionPapersAdapter.Item, MyViewHolder>(
        GenericDiffItemCallback { old, new -> old.paper == new.paper }
    ) {

    var itemClickListener: ((PhotobookPaper) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view =
            parent.inflater.inflate(R.layout.photobook_type_selection_paper_item, parent, false)
        // The layout must contain a MaterialButton with id paperButton. If it is missing, creation
        // fails with a NullPointerException that names the resource.
        val button = ViewBindings.findChildViewById<MaterialButton>(view, R.id.paperButton)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.paperButton))
            )
        // The paper layout is wrapped in AccountUspItemBinding with the button as its textView.
        // onBindViewHolder depends on this when it casts textView back to MaterialButton.
        return MyViewHolder(AccountUspItemBinding(view as FrameLayout, button, 1))
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.binding) {
            with(textView as MaterialButton) {
                text = translations.get(key = "paper.type.${item.paper}")
                isSelected = item.isSelected
                // The listener is set again on every bind and captures this item's paper, so a
                // recycled holder reports the paper it now shows.
                setOnClickListener {
                    itemClickListener?.invoke(item.paper)
                }
            }
        }
    }

    data class Item(val paper: PhotobookPaper, val isSelected: Boolean)
}
