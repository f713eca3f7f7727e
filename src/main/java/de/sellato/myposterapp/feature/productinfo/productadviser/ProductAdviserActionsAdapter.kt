/*
 * Shows one button per product adviser action, labelled from translations and reporting taps to a
 * listener. Each item pairs a question with an action, and both the diffing and the label use
 * their type values.
 */
package de.sellato.myposterapp.feature.productinfo.productadviser

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.core.ui.util.inflater
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.productinfo.databinding.ProductAdviserActionItemBinding

/**
 * The diff lambda treats two items as the same entry when their action types match, whatever their
 * questions.
 */
class ProductAdviserActionsAdapter(private val translations: Translations) :
    ListAdapter<ProductAdviserActionsAdapter.Item, ProductAdviserActionsAdapter.ViewHolder>(
        GenericDiffItemCallback { old: Item, new: Item ->
            old.action.type == new.action.type
        }
    ) {
    class Item(val question: ProductAdviser.Question, val action: ProductAdviser.Action)

    class ViewHolder(val binding: ProductAdviserActionItemBinding) : RecyclerView.ViewHolder(binding.root)

    var clickListener: ((ProductAdviser.Action) -> Unit)? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // For question type size and action type next, the key is assistant.size.nextButton.
        val labelTranslationName = "assistant.${item.question.type}.${item.action.type}Button"
        with(holder.binding) {
            button.text = translations[labelTranslationName]
            button.setOnClickListener {
                // The listener is read at tap time, so it can be set after binding; while null,
                // taps do nothing.
                clickListener?.invoke(item.action)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ProductAdviserActionItemBinding.inflate(parent.inflater, parent, false))
}
