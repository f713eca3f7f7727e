/*
 * Function object that swaps the adapter's page list and notifies the adapter of what changed.
 * Invoking it computes a diff of the old and new item lists without move detection. It then stores
 * the new list and dispatches inserts, removals and changes.
 */
package de.sellato.myposterapp.core.imagepicker

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil

class ImagePickerAdapterDiffUpdate(
    private val adapter: ImagePickerAdapter,
    private val list: List<ImagePickerAdapter.Item>,
    private val oldList: List<ImagePickerAdapter.Item>
) : Function0<Unit> {
    override fun invoke() {
        var result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldList[oldItemPosition] == list[newItemPosition]
            }

            // A matching provider type means the same page, so a changed permission flag counts as
            // a content change.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldList[oldItemPosition].imageProviderType == list[newItemPosition].imageProviderType
            }

            override fun getNewListSize(): Int {
                return list.size
            }

            override fun getOldListSize(): Int {
                return oldList.size
            }
        }, false)

        // The list is set before dispatching so that the adapter reports the new size and ids when
        // notified.
        adapter.items = list

        result.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
    }
}
