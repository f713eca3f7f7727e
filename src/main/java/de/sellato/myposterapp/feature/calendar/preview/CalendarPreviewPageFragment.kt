/*
 * Shows a single calendar page as a preview, with its name under it. The page's product, mounting
 * type and page data come from a Parcelable Args object in the fragment arguments. That data is
 * drawn by the page view in PREVIEW mode. The label is either the cover text or the month name in
 * the injected locale. Clicks on the root view or on the page view are passed to the parent
 * fragment.
 */
package de.sellato.myposterapp.feature.calendar.preview

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import de.sellato.myposterapp.calendar.model.CalendarConfigurationPage
import de.sellato.myposterapp.calendar.model.CalendarProduct
import de.sellato.myposterapp.core.ui.view.calendar.CalendarPageView
import de.sellato.myposterapp.feature.calendar.databinding.CalendarPreviewPageFragmentBinding
import kotlinx.parcelize.Parcelize
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

class CalendarPreviewPageFragment :
    Hilt_CalendarPreviewPageFragment<CalendarPreviewPageFragmentBinding>() {

    @Inject
    lateinit var locale: Locale

    /**
     * The arguments bundle must hold Args under the fully qualified class name of Args. If the
     * bundle or that entry is missing, checkNotNull throws IllegalStateException on first access.
     */
    private val args: Args by lazy {
        checkNotNull(arguments?.let { BundleCompat.getParcelable(it, Args::class.java.name, Args::class.java) })
    }

    /**
     * Lazy because the injected locale is not set at construction time; "MMMM" formats to the full
     * month name, such as "February" in an English locale.
     */
    private val dateFormat: SimpleDateFormat by lazy {
        SimpleDateFormat("MMMM", locale)
    }

    /**
     * Only the DAY_OF_MONTH and MONTH fields are set before formatting; all other fields keep the
     * time of fragment creation.
     */
    private val calendar = Calendar.getInstance()

    /**
     * The as? cast gives null when there is no parent or the parent is another type, and the click
     * is then dropped.
     */
    private fun callClickListener() {
        (parentFragment as? CalendarPreviewFragment)?.onPageFragmentClicked()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setOnClickListener { callClickListener() }
        // Both the root and the page view forward clicks, so a tap on either one reaches the
        // parent.
        binding.pageView.setOnClickListener { callClickListener() }

        val data = CalendarPageView.Data(
            args.product,
            args.mountingType,
            args.page,
            null,
            false,
            CalendarPageView.RenderMode.PREVIEW,
        )
        binding.pageView.data = data

        // Month 0 is the cover page; months 1..12 map to Calendar's zero-based months.
        binding.pageName.text = if (args.page.month == 0) {
            translations["configurator.calendar.page.cover"]
        } else {
            // The day is set to 1 before the month. Created on the 31st, page.month 2 would
            // otherwise give Feb 31, which rolls over to March; with day 1 it gives MONTH 1,
            // formatted as "February".
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            calendar.set(Calendar.MONTH, args.page.month - 1)
            dateFormat.format(calendar.time)
        }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = CalendarPreviewPageFragmentBinding.inflate(inflater)

    /**
     * Parcelable payload that the args property reads back from the arguments bundle.
     */
    @Parcelize
    class Args(
        val product: CalendarProduct,
        val mountingType: String,
        val page: CalendarConfigurationPage,
        val position: Int,
        val pageCount: Int,
    ) : Parcelable
}
