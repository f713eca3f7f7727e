/*
 * Holds the calendar preview screen state, built from navigation arguments and a value held under
 * a key in DataTransferHolder. On add-to-cart, it updates the existing article when the state has
 * an articleId and creates a new one otherwise.
 */
package de.sellato.myposterapp.feature.calendar.preview

import android.os.Parcelable
import android.view.ViewGroup
import androidx.lifecycle.SavedStateHandle
import de.sellato.myposterapp.calendar.model.CalendarConfiguration
import de.sellato.myposterapp.canvas.preview.CanvasPreviewStore
import de.sellato.myposterapp.core.util.DataTransferHolder
import de.sellato.myposterapp.feature.calendar.configurator.usecases.CalendarConfiguratorAddToCartUseCase
import de.sellato.myposterapp.feature.calendar.configurator.usecases.CalendarConfiguratorAddToCartUseCaseImpl

class CalendarPreviewStore(
    private val dataTransferHolder: DataTransferHolder,
    addToCartUseCase: CalendarConfiguratorAddToCartUseCaseImpl,
    savedStateHandle: SavedStateHandle,
) : CanvasPreviewStore<CalendarPreviewState>(savedStateHandle) {
    /**
     * Kept as the use-case interface type, so only interface members are called here.
     */
    private val addToCartUseCase: CalendarConfiguratorAddToCartUseCase = addToCartUseCase

    val args = CalendarPreviewFragmentArgs.fromSavedStateHandle(savedStateHandle)

    /**
     * view!! throws NullPointerException on a null view in both branches, so callers must pass a
     * non-null ViewGroup.
     */
    override suspend fun addToCart(view: ViewGroup?) = run {
        val articleId = currentState.articleId

        if (articleId != null) {
            addToCartUseCase.updateArticle(articleId, currentState.configuration, view!!)
        } else {
            addToCartUseCase.createArticle(currentState.configuration, view!!)
        }
    }

    /**
     * A custom getter, so the holder lookup runs again on every read.
     */
    override val initialState: CalendarPreviewState get() {
        val configurationKey = args.configurationKey
        // requireNotNull throws IllegalArgumentException with this message when no value is found
        // under the key; the cast throws ClassCastException if the value is not a
        // CalendarConfiguration.
        val configuration = requireNotNull(dataTransferHolder.getAndRemoveValue(configurationKey)) {
            "The calendar preview screen requires a calendar configuration."
        } as CalendarConfiguration
        val articleId = args.articleId

        // The initial state starts with no add-to-cart in progress.
        return CalendarPreviewState(configuration, articleId, false)
    }
}
