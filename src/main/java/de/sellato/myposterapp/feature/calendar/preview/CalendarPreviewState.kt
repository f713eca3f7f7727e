/*
 * Parcelable state of the calendar preview screen: the configuration, an optional existing article
 * id and whether add-to-cart is running. set copies the state, changing only the busy flag and
 * keeping configuration and articleId.
 */
package de.sellato.myposterapp.feature.calendar.preview

import android.os.Parcelable
import de.sellato.myposterapp.calendar.model.CalendarConfiguration
import de.sellato.myposterapp.calendar.model.CalendarConfigurationPage
import de.sellato.myposterapp.canvas.preview.CanvasPreviewState
import kotlinx.parcelize.Parcelize

@Parcelize
data class CalendarPreviewState(
    override val configuration: CalendarConfiguration,
    override val articleId: String?,
    override val addToCartOngoing: Boolean,
) : Parcelable, CanvasPreviewState<CalendarPreviewState, CalendarConfigurationPage> {
    override fun set(addToCartOngoing: Boolean) = CalendarPreviewState(configuration, articleId, addToCartOngoing)
}
