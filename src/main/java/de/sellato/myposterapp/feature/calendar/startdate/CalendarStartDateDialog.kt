/*
 * Lets the user pick a month and year in a pager dialog. onViewBindingCreated fills the injected
 * adapter with the 36 months around the month and year from the navigation arguments and scrolls
 * to that month. The arrow buttons move one page at a time. The positive button reads the current
 * page back through the shared calendar and returns it as a Result. Navigation months are 1-based,
 * while Calendar months are 0-based, so the code shifts the value in both directions.
 */
package de.sellato.myposterapp.feature.calendar.startdate

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.setResult
import de.sellato.myposterapp.core.ui.view.util.setAdapterSafe
import de.sellato.myposterapp.feature.calendar.databinding.CalendarStartDateDialogBinding
import java.util.Calendar
import javax.inject.Inject
import kotlinx.parcelize.Parcelize

@AndroidEntryPoint
class CalendarStartDateDialog : Hilt_CalendarStartDateDialog<CalendarStartDateDialogBinding>() {
  private val args by navArgs<CalendarStartDateDialogArgs>()
  val calendar: Calendar = Calendar.getInstance()

  /**
   * Inflates the layout without a parent and looks up the three required children in turn.
   * missingId always holds the id being looked up, so a failed lookup names that view in the
   * thrown NullPointerException.
   */
  override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): CalendarStartDateDialogBinding {
    val rootView = inflater.inflate(R.layout.calendar_start_date_dialog, null, false)
    var missingId = R.id.nextButton
    val nextButton = ViewBindings.findChildViewById<ImageButton>(rootView, R.id.nextButton)
    if (nextButton != null) {
      missingId = R.id.previousButton
      val previousButton = ViewBindings.findChildViewById<ImageButton>(rootView, R.id.previousButton)
      if (previousButton != null) {
        missingId = R.id.viewPager
        val viewPager = ViewBindings.findChildViewById<ViewPager2>(rootView, R.id.viewPager)
        if (viewPager != null) {
          return CalendarStartDateDialogBinding(
            rootView as ConstraintLayout,
            nextButton,
            previousButton,
            viewPager,
          )
        }
      }
    }
    val resourceName = rootView.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: ".plus(resourceName))
  }

  override fun MaterialAlertDialogBuilder.configureDialog(savedInstanceState: Bundle?) {
    setTitle(translations["configurator.dialogMonth.headline"])
    setMessage(translations["configurator.dialogMonth.text"])
    // If the pager index has no item, nothing is set and the dialog closes without a result.
    // Otherwise the chosen date is loaded into calendar and its 0-based month is shifted back, so
    // MONTH 2 gives month 3.
    setPositiveButton(translations["configurator.dialogMonth.button"]) { _, _ ->
      adapter.currentList.getOrNull(binding.viewPager.currentItem)?.let { date ->
        calendar.time = date

        setResult(
          ResultCode.SUCCESS,
          Result(month = calendar.get(Calendar.MONTH) + 1, year = calendar.get(Calendar.YEAR)),
        )
      }
    }
  }

  @Inject
  lateinit var adapter: CalendarStartDateAdapter

  override fun onViewBindingCreated() {
    // Clearing resets every field, so the day is 1 and the time is midnight. That lets indexOf
    // below find currentDate among the generated dates by equality.
    calendar.clear()
    calendar.set(Calendar.MONTH, args.month - 1)
    calendar.set(Calendar.YEAR, args.year)
    val currentDate = calendar.time

    val year = calendar.get(Calendar.YEAR)

    // Every month of the previous, the given and the next year
    val dates = (year - 1..year + 1).flatMap { currentYear ->
      calendar.set(Calendar.YEAR, currentYear)

      (0 until 12).map { monthIndex ->
        calendar.set(Calendar.MONTH, monthIndex)

        // Each read of calendar.time yields a new Date, so the list holds 36 separate snapshots
        // even though calendar is reused. The dates run by year and then by month, so the given
        // month sits at 12 + (month - 1); month 3 lands at index 14.
        calendar.time
      }
    }

    adapter.submitList(dates)

    val viewPager = binding.viewPager
    viewPager.setAdapterSafe(adapter)

    val index = dates.indexOf(currentDate)
    viewPager.setCurrentItem(index, false)

    binding.previousButton.setOnClickListener {
      val currentIndex = binding.viewPager.currentItem

      if (currentIndex > 0) {
        binding.viewPager.setCurrentItem(currentIndex - 1)
      }
    }

    binding.nextButton.setOnClickListener {
      val currentIndex = binding.viewPager.currentItem

      if (currentIndex < adapter.currentList.lastIndex) {
        binding.viewPager.setCurrentItem(currentIndex + 1)
      }
    }
  }

  @Parcelize
  class Result(val month: Int, val year: Int) : Parcelable
}
