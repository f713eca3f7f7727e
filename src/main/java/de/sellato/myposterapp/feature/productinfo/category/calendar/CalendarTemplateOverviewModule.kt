/*
 * Sets up the calendar template overview screen. It reads the calendar type for the tile given in
 * the arguments from initial data, gets the store as a fragment-scoped view model, and builds the
 * state consumer lazily around a lazily created adapter.
 */
package de.sellato.myposterapp.feature.productinfo.category.calendar

import androidx.fragment.app.viewModels
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import java.util.Locale

class CalendarTemplateOverviewModule(
    private val fragment: CalendarTemplateOverviewFragment,
    args: CalendarTemplateOverviewFragmentArgs,
    initialDataManager: InitialDataManager,
    imagePaths: ImagePaths,
    priceFormatter: PriceFormatter,
    locale: Locale
) {

    /**
     * Read once, at construction. The tile must carry a calendar context with a calendar type, or
     * the !! throws.
     */
    private val calendarType = initialDataManager.initialData
        .getProductTile(args.productTileId)
        .contexts
        ?.calendarContext
        ?.calendarType!!

    val store by fragment.viewModels<CalendarTemplateOverviewStore>()
    /**
     * Both delegates are lazy, so this can use the adapter declared below, and the adapter is
     * created only when the consumer is first read.
     */
    val stateConsumer by lazy { CalendarTemplateOverviewStateConsumer(fragment, templateOverviewAdapter) }

    private val templateOverviewAdapter by lazy {
        CalendarTemplateOverviewAdapter(fragment.translations, imagePaths, priceFormatter, locale)
    }

}
