package de.sellato.myposterapp.feature.photobox.view

import android.os.Parcelable
import android.view.View

import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxPhoto
import de.sellato.myposterapp.feature.productinfo.shop.ShopGroup
import de.sellato.myposterapp.feature.productinfo.shop.ShopProductsAdapter

/**
 * Click listener shared by the photo click of [PhotoboxPhotoBinder] (class id 0)
 * and the start button click of [ShopProductsAdapter] (any other class id).
 */
class PhotoboxPhotoBinderSecondaryClickListener(
    private val target: Any?,
    private val argument: Parcelable,
    private val classId: Int,
) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View?) {
        // classId decides the casts: id 0 needs a PhotoboxPhoto argument, others a ShopGroup and a
        // non-null ShopProductsAdapter target. Mismatches throw.
        when (classId) {
            0 -> {
                val photo = argument as PhotoboxPhoto
                (target as ((PhotoboxPhoto) -> Unit)?)?.invoke(photo)
            }
            else -> {
                val adapter = target as ShopProductsAdapter
                adapter.startButtonClickListener?.invoke((argument as ShopGroup).id)
            }
        }
    }
}
