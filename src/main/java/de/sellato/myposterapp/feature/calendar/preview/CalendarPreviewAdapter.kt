/*
 * Feeds a ViewPager2 one preview page fragment per configuration page, giving each page the shared
 * product and mounting type plus its own position and the page total.
 */
package de.sellato.myposterapp.feature.calendar.preview

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import de.sellato.myposterapp.calendar.model.CalendarConfigurationPage
import de.sellato.myposterapp.calendar.model.CalendarProduct
import de.sellato.myposterapp.core.screen.util.setArgs

class CalendarPreviewAdapter(
  val product: CalendarProduct,
  val mountingType: String,
  val items: ArrayList<Item>,
  fragment: Fragment
) :
  FragmentStateAdapter(fragment) {
  class Item(val page: CalendarConfigurationPage)

  override fun getItemCount(): Int {
    return items.size
  }

  /**
   * Everything the page needs goes in through setArgs, so a page for position 0 of 13 pages
   * receives 0 and 13 alongside its page data.
   */
  override fun createFragment(position: Int): Fragment {
    val item = items[position]
    val page = item.page
    return CalendarPreviewPageFragment().setArgs(
      CalendarPreviewPageFragment.Args(product, mountingType, page, position, items.size)
    )
  }
}
