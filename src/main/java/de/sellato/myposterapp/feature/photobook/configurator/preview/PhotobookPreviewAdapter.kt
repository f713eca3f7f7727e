/*
 * Builds one preview page fragment per list entry for a ViewPager2. Each entry pairs a page with
 * the display config it is drawn with. Entries are parcelable, so they can travel in a bundle.
 * createFragment hands an entry's position, page and config to a new page fragment.
 */
package de.sellato.myposterapp.feature.photobook.configurator.preview

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import de.sellato.myposterapp.core.screen.util.setArgs
import de.sellato.myposterapp.photobook.model.PhotobookConfigurationPage
import de.sellato.myposterapp.photobook.model.PhotobookDisplayConfig

class PhotobookPreviewAdapter(
    val items: List<Item>,
    fragment: Fragment
) : FragmentStateAdapter(fragment) {
    data class Item(
        val page: PhotobookConfigurationPage,
        val displayConfig: PhotobookDisplayConfig
    ) : Parcelable {
        /**
         * Reads the two fields in the same order writeToParcel writes them. The non-null
         * assertions throw if either field comes back null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readParcelable(Item::class.java.classLoader)!!,
            parcel.readParcelable(Item::class.java.classLoader)!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(page, flags)
            parcel.writeParcelable(displayConfig, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Item> {
            override fun createFromParcel(parcel: Parcel): Item {
                return Item(parcel)
            }

            override fun newArray(size: Int): Array<Item?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Builds a fresh fragment for the given position, which must lie within items.
     */
    override fun createFragment(position: Int): Fragment {
        val item = items[position]
        return PhotobookPreviewPageFragment().setArgs(
            PhotobookPreviewPageFragment.Args(
                position,
                item.page,
                item.displayConfig
            )
        )
    }
}
