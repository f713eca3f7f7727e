package de.sellato.myposterapp.feature.photobox.view

import android.view.View

import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxPhoto
import de.sellato.myposterapp.feature.productinfo.shop.ShopProductOptionsAdapter

/**
 * Click listener shared by the photo click of [PhotoboxPhotoBinder] (class id 0)
 * and the option click of [ShopProductOptionsAdapter] (any other class id).
 */
class PhotoboxPhotoBinderClickListener(
    private val classId: Int,
    private val target: Any?,
    private val argument: Any?,
) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View?) {
        // classId decides how target and argument are cast; mismatched types throw. Only class id
        // 0 tolerates a null target.
        when (classId) {
            0 -> {
                val photo = argument as PhotoboxPhoto
                (target as ((PhotoboxPhoto) -> Unit)?)?.invoke(photo)
            }
            else -> {
                val adapter = target as ShopProductOptionsAdapter
                adapter.clickListener?.invoke((argument as ShopProductOptionsAdapter.Item).option.id)
            }
        }
    }
}
