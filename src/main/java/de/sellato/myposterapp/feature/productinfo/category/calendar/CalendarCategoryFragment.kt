/*
 * Shows the calendar product category screen: a list of calendar product tiles and, when a saved
 * calendar draft exists, a header card summarising that draft with an edit button. CreateContent
 * wraps the draft storage's configuration flow in CalendarConfigurationFlow, collects it with
 * lifecycle awareness and passes the current state to Content. Tapping a tile opens the template
 * overview for that tile's id. Tapping the draft's edit button logs a tracking event and opens the
 * configurator.
 */
package de.sellato.myposterapp.feature.productinfo.category.calendar

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.calendar.model.CalendarConfiguration
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.model.domain.ProductTile
import de.sellato.myposterapp.core.screen.util.defaultNavOptions
import de.sellato.myposterapp.core.ui.compose.LocalImageStorage
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.feature.calendar.configurator.CalendarConfiguratorFragmentArgs
import de.sellato.myposterapp.feature.productinfo.category.BaseProductCategoryFragment
import de.sellato.myposterapp.feature.productinfo.category.ProductCategoryDraftState
import de.sellato.myposterapp.feature.productinfo.category.ProductCategoryModuleFactory
import de.sellato.myposterapp.feature.productinfo.category.composition.CanvasProductDraftColorBreaker
import de.sellato.myposterapp.feature.productinfo.composition.colorBreakerGridWidth
import java.util.Calendar
import javax.inject.Inject

@AndroidEntryPoint
class CalendarCategoryFragment :
    Hilt_CalendarCategoryFragment() {
    @Inject
    lateinit var moduleFactory: ProductCategoryModuleFactory

    @Inject
    lateinit var productDraftStorage: ProductDraftStorage

    /**
     * The tracking event is sent before navigating and records "calendarDraft" as the entrance
     * point. The configurator receives args built with no explicit values.
     */
    private fun onProductDraftButtonClicked() {
        tracking.tools.event("start_calendar_config", mapOf("entrance_point" to "calendarDraft"))
        navigate(
            R.id.calendarConfiguratorFragment,
            CalendarConfiguratorFragmentArgs().toBundle(),
            defaultNavOptions()
        )
    }

    @Composable
    override fun CreateContent() {
        // remember keeps one wrapper across recompositions, so recomposing does not build and
        // subscribe to a new flow each time.
        val flow = remember {
            CalendarConfigurationFlow(productDraftStorage.getCalendarConfigurationFlow())
        }
        // The default state is shown until storage emits. After that, every emission, including a
        // null draft, carries isLoading false.
        val draftState = flow.collectAsStateWithLifecycle(
            initialValue = ProductCategoryDraftState()
        )

        Content(
            draftState = draftState.value,
        )
    }

    @Composable
    fun Content(
        draftState: ProductCategoryDraftState<CalendarConfiguration>,
    ) {
        // The colour breaker lambda is null when there is no draft, so the summary card is only
        // composed for an existing draft.
        SimpleProductCategoryScreen(
            colorBreaker = draftState.draft?.let { draft ->
                {
                    val calendarConfiguration = draft.configuration
                    val productCategory = calendarConfiguration.product

                    CanvasProductDraftColorBreaker(
                        colorBreakerGridWidth(),
                        LocalImageStorage.current.getThumbnail(calendarConfiguration.id.toString()),
                        { Text(translations["calendarDraft.headline"]) },
                        {
                            Text(translations["material.type." + productCategory.calendarType])
                        },
                        {
                            // The shared calendar of the translations is moved to the configured start month
                            val calendar = translations.calendar
                            // Day 1 is set before year and month so the date always resolves
                            // inside the target month. Otherwise, with today's day at 31 and a
                            // February start, a lenient Calendar would roll over into March.
                            // startMonth is applied as a java.util.Calendar month, which counts
                            // January as 0.
                            calendar.set(Calendar.DAY_OF_MONTH, 1)
                            calendar.set(Calendar.YEAR, calendarConfiguration.year)
                            calendar.set(Calendar.MONTH, calendarConfiguration.startMonth)
                            // joinToString uses its default ", " separator, giving a single line
                            // of mounting, size, paper and start month, with [MONTH] replaced by
                            // the formatted start date.
                            Text(
                                listOf(
                                    translations["calendar.mountingType." + calendarConfiguration.mounting.type],
                                    translations["calendar.size." + productCategory.formatType],
                                    translations["calendar.paper." + calendarConfiguration.paper.type],
                                    translations["cart.calendar.month"].replace(
                                        "[MONTH]",
                                        translations.calendarStartDateFormat.format(calendar.time).toString()
                                    )
                                ).joinToString()
                            )
                        },
                        draft.timestamp,
                        { Text(translations["calendarDraft.editButton"]) },
                        false,
                        PaddingValues(start = 16.dp, top = 0.5.du),
                        ::onProductDraftButtonClicked
                    )
                }
            },
            children = if (draftState.isLoading) {
                // While the draft state is still loading, no tiles are passed, so the tiles appear
                // only once the draft card can be decided.
                listOf()
            } else {
                // children may be null, and orEmpty turns that into an empty list.
                parentStartScreenProduct.children
            }.orEmpty()
        )
    }

    /**
     * The generated direction carries the tapped tile's id to the template overview.
     */
    override fun onItemClick(productTile: ProductTile) {
        navigate(
            CalendarCategoryFragmentDirections
                .actionCalendarCategoryFragmentToCalendarTemplateOverviewFragment(
                    productTile.id
                )
        )
    }

    /**
     * Limits the tiles on this screen to those reporting a calendar category.
     */
    override fun productTileSelector(productTile: ProductTile) =
        productTile.isCalendarCategory()

    /**
     * This is read from resources on every access, so it needs the fragment to be attached to a
     * context.
     */
    override val screenName: String
        get() = getString(R.string.screen_calendar_listing)
}
