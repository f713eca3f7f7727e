/*
 * Shows each Date as one pager page with its full month name and year, formatted in the locale
 * passed to the constructor. Items are diffed by plain equality, so two Date objects for the same
 * instant count as the same item.
 */
package de.sellato.myposterapp.feature.calendar.startdate

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.core.ui.util.getInflater
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.feature.calendar.databinding.CalendarStartDateItemBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CalendarStartDateAdapter(locale: Locale) : ListAdapter<Date, RecyclerView.ViewHolder>(
  GenericDiffItemCallback { first, second -> first == second }
) {
  // The pattern prints only the month name and the four-digit year, so the day and time of each
  // Date never show.
  val startDateFormat = SimpleDateFormat("MMMM yyyy", locale)

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    (holder as ViewHolder).binding.rootView.text = startDateFormat.format(getItem(position))
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val binding = CalendarStartDateItemBinding.inflate(parent.getInflater(), parent, false)

    return ViewHolder(
      binding
    )
  }

  class ViewHolder(val binding: CalendarStartDateItemBinding) : RecyclerView.ViewHolder(binding.rootView)
}
