/*
 * Shows a list of fonts, each row rendering its PostScript name in that font and highlighted when
 * selected. Binding launches a coroutine on the row's lifecycle scope that loads the typeface,
 * from downloads for remote fonts and directly otherwise. The holder's boundFilename stops a
 * recycled row from taking a stale typeface, and clicks go to onItemClick.
 */
package de.sellato.myposterapp.texteditor

import android.view.ViewGroup

import androidx.core.view.doOnAttach
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import de.sellato.myposterapp.canvas.util.disableLigatures

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.data.typefaceloader.TypefaceLoader
import de.sellato.myposterapp.core.model.domain.text.Font
import de.sellato.myposterapp.core.ui.util.inflater
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.texteditor.databinding.TextEditorFontItemBinding

import kotlinx.coroutines.launch

class TextEditorFontsAdapter constructor(private val typefaceLoader: TypefaceLoader)
    : ListAdapter<TextEditorFontsAdapter.Item, TextEditorFontsAdapter.ViewHolder>(
    GenericDiffItemCallback { old, new -> old.font.filename == new.font.filename }
) {
    // Set by the owner; the default ignores clicks.
    var onItemClick: (Item) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        TextEditorFontItemBinding.inflate(parent.inflater, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val rootView = holder.binding.rootView
        // Recorded before the asynchronous load, so the load can check on completion which font
        // the holder shows.
        holder.boundFilename = item.font.filename

        // Does nothing if no lifecycle owner is found in the view tree.
        val load = {
            rootView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                // A remote font with no downloaded typeface returns null and resets the typeface
                // to the default.
                val typeface = when (item.font.isRemote) {
                    true -> typefaceLoader
                        .getDownloadedTypefaceSuspend(item.font.filename, null)
                    else -> typefaceLoader
                        .getTypeface(item.font.filename, null)
                }
                // If the holder was rebound to another font meanwhile, the stale typeface is
                // dropped.
                if (holder.boundFilename == item.font.filename) rootView.setTypeface(typeface)
            }
        }

        // A freshly inflated view has no parent to find a lifecycle owner through, so loading
        // waits for attach.
        when (rootView.isAttachedToWindow) {
            true -> load()
            else -> rootView.doOnAttach { load() }
        }

        rootView.apply {
            paint.disableLigatures()
            text = item.font.postscriptName
            isSelected = item.selected
            setTextColor(context.getThemeColor(if (isSelected) R.attr.colorPrimary else android.R.attr.textColorPrimary))
            setOnClickListener { onItemClick(item) }
        }
    }

    class ViewHolder(val binding: TextEditorFontItemBinding) : RecyclerView.ViewHolder(binding.rootView) {
        var boundFilename: String? = null
    }

    data class Item(val font: Font, val selected: Boolean)
}
