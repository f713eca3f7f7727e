/*
 * Tells DiffUtil how PhotoboxAdapter rows relate across list updates. Settings, AddButton and
 * Footer each match any other row of the same kind, Photo rows match by image id, and equal rows
 * always match.
 */
package de.sellato.myposterapp.feature.photobox.view

import androidx.recyclerview.widget.DiffUtil

internal object PhotoboxDiffCallback : DiffUtil.ItemCallback<PhotoboxAdapter.Item>() {
    public override fun areItemsTheSame(oldItem: PhotoboxAdapter.Item, newItem: PhotoboxAdapter.Item): Boolean {
        return oldItem == newItem || oldItem is PhotoboxAdapter.Item.Settings && newItem is PhotoboxAdapter.Item.Settings || oldItem is PhotoboxAdapter.Item.Photo && newItem is PhotoboxAdapter.Item.Photo && oldItem.photo.image.id == newItem.photo.image.id || oldItem is PhotoboxAdapter.Item.AddButton && newItem is PhotoboxAdapter.Item.AddButton || oldItem is PhotoboxAdapter.Item.Footer && newItem is PhotoboxAdapter.Item.Footer
    }

    public override fun areContentsTheSame(oldItem: PhotoboxAdapter.Item, newItem: PhotoboxAdapter.Item): Boolean {
        // Two Settings rows are never reported as unchanged, even when equal, so the Settings row
        // is rebound on every update.
        return oldItem == newItem && (oldItem !is PhotoboxAdapter.Item.Settings || newItem !is PhotoboxAdapter.Item.Settings)
    }
}
