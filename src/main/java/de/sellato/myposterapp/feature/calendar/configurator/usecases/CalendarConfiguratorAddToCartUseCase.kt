package de.sellato.myposterapp.feature.calendar.configurator.usecases

import android.view.ViewGroup
import de.sellato.myposterapp.calendar.model.CalendarConfiguration

/**
 * Creates or updates the calendar article; renderRootView hosts the thumbnail rendering.
 */
interface CalendarConfiguratorAddToCartUseCase {
    suspend fun createArticle(configuration: CalendarConfiguration, renderRootView: ViewGroup): Result<Unit>

    suspend fun updateArticle(articleId: String, configuration: CalendarConfiguration, renderRootView: ViewGroup): Result<Unit>
}
