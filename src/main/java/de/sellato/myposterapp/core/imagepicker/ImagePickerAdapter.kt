/*
 * Pager adapter that turns each Item into one page fragment: an image provider page when
 * permission is granted, or else a permission request page for that provider type. Page ids come
 * from the item's hashCode, so getItemId and containsItem agree. The state adapter relies on those
 * ids to keep or drop saved fragments when the item list is replaced.
 */
package de.sellato.myposterapp.core.imagepicker

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import de.sellato.myposterapp.core.imagepicker.imageprovider.ImageProviderArgs
import de.sellato.myposterapp.core.imagepicker.imageprovider.ImageProviderFragment
import de.sellato.myposterapp.core.imagepicker.imageprovider.throwUnsupportedImageProviderTypeException
import de.sellato.myposterapp.core.imagepicker.imageprovider.permission.GooglePermissionFragment
import de.sellato.myposterapp.core.imagepicker.imageprovider.permission.LocalStoragePermissionFragment
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import de.sellato.myposterapp.core.screen.util.setArgs
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData

class ImagePickerAdapter(
    val fragment: Fragment,
    val args: ImagePickerArgsData,
    initialItems: List<Item>
) : FragmentStateAdapter(fragment) {
    /**
     * Replacing this list needs a matching adapter notification, as ImagePickerAdapterDiffUpdate
     * dispatches, or pages go stale.
     */
    var items = initialItems

    /**
     * Must match getItemId, or the pager would drop fragments for items that are still present.
     */
    override fun containsItem(itemId: Long): Boolean {
        return items.any { it.hashCode().toLong() == itemId }
    }

    override fun createFragment(position: Int): Fragment {
        val item = items[position]
        val permission = item.permission
        val imageProviderType = item.imageProviderType
        // The provider page receives the provider type and the picker's maxNumImages limit.
        return if (permission) ImageProviderFragment()
            .setArgs(ImageProviderArgs(imageProviderType, args.maxNumImages))
        else when (imageProviderType) {
            ImageProviderType.LOCAL -> LocalStoragePermissionFragment()
            ImageProviderType.GOOGLE_PHOTOS -> GooglePermissionFragment()
            else -> throwUnsupportedImageProviderTypeException(imageProviderType)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Item is a data class, so flipping permission for the same provider type yields a new id, and
     * the pager builds a fresh fragment instead of reusing the permission page.
     */
    override fun getItemId(position: Int): Long {
        return items[position].hashCode().toLong()
    }

    data class Item(val imageProviderType: ImageProviderType, val permission: Boolean)
}
