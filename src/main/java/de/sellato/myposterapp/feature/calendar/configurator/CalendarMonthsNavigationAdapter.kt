/*
 * Shows a row of selectable month chips, one per Item, each labelled with the locale's short month
 * name cut to three characters. One shared Calendar turns each 1-based month into its name. Chip
 * taps pass that month number to itemClickListener. The diff treats items with the same month as
 * the same entry.
 */
package de.sellato.myposterapp.feature.calendar.configurator

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.inflate
import java.util.Calendar
import java.util.Locale

class CalendarMonthsNavigationAdapter(private val locale: Locale) :
    ListAdapter<CalendarMonthsNavigationAdapter.Item, CalendarMonthsNavigationAdapter.ViewHolder>(GenericDiffItemCallback { oldItem, newItem -> oldItem.month == newItem.month }) {

    var itemClickListener: ((month: Int) -> Unit)? = null

    private val calendar = Calendar.getInstance(locale)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val month = item.month

        // Item months are 1-based but Calendar.MONTH is 0-based, so month 3 sets index 2 (March).
        // The day is set to 1 first so that a day such as the 31st cannot roll into the next
        // month.
        val calendar = calendar.apply {
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.MONTH, month - 1)
        }
        val shortMonthTitle = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, locale)
            .orEmpty()
            .take(3)

        val chip = holder.itemView as Chip
        // The listener is read at click time, so assigning itemClickListener after binding still
        // takes effect.
        chip.setOnClickListener { itemClickListener?.invoke(month) }
        chip.text = shortMonthTitle
        chip.isSelected = item.isSelected
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        parent.inflate(R.layout.calendar_months_navigation_item, false)
    )

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    data class Item(val month: Int, val isSelected: Boolean)
}
