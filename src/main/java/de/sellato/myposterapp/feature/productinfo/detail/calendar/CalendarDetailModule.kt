/*
 * Builds the calendar detail screen's collaborators on demand and shares them. Each property is
 * created lazily on first access and then cached for the life of this module. The same mounting,
 * refinement, paper and format adapter instances go to both the fragment setup and the state
 * consumer, so the adapters the setup hands out are the ones the consumer fills from state. Only
 * the format adapter comes from the caller; the module creates the others itself.
 */
package de.sellato.myposterapp.feature.productinfo.detail.calendar

import de.sellato.myposterapp.core.ui.view.adapter.SushiSelectorAdapter
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import java.util.Locale

class CalendarDetailModule(
    fragment: CalendarDetailFragment,
    store: CalendarDetailStore,
    priceFormatter: PriceFormatter,
    imagePaths: ImagePaths,
    locale: Locale,
    val calendarFormatAdapter: CalendarFormatAdapter
) {
    /**
     * Reading this first also creates the state consumer and every adapter, since all of them are
     * passed in here.
     */
    val calendarDetailFragmentSetup: CalendarDetailFragmentSetup by lazy {
        CalendarDetailFragmentSetup(
            fragment,
            store,
            calendarDetailStateConsumer,
            calendarRefinementAdapter,
            calendarMountingAdapter,
            calendarPaperAdapter,
            calendarFormatAdapter,
            imagePaths
        )
    }

    /**
     * fragment.translations is read only once, when this consumer is first created, and is not
     * refreshed afterwards.
     */
    val calendarDetailStateConsumer: CalendarDetailStateConsumer by lazy {
        CalendarDetailStateConsumer(
            fragment,
            calendarMountingAdapter,
            calendarRefinementAdapter,
            calendarPaperAdapter,
            calendarFormatAdapter,
            fragment.translations,
            imagePaths,
            priceFormatter,
            locale
        )
    }

    val calendarMountingAdapter: SushiSelectorAdapter by lazy {
        SushiSelectorAdapter()
    }

    val calendarRefinementAdapter: RefinementTypeAdapter by lazy {
        RefinementTypeAdapter()
    }

    val calendarPaperAdapter: CalendarPaperAdapter by lazy {
        CalendarPaperAdapter()
    }
}
