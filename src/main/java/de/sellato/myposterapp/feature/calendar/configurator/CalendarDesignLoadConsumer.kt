/*
 * Adapts a Kotlin two-argument function to RxJava's BiConsumer, so a design-load result or error
 * can be passed to a handler such as CalendarDesignLoadHandler.
 */
package de.sellato.myposterapp.feature.calendar.configurator

import de.sellato.myposterapp.calendar.model.api.CalendarDesignResponse
import io.reactivex.functions.BiConsumer

class CalendarDesignLoadConsumer(
        lambda: (CalendarDesignResponse?, Throwable?) -> Unit
) : BiConsumer<CalendarDesignResponse, Throwable> {
    private val function = lambda
    override fun accept(t: CalendarDesignResponse?, u: Throwable?) {
        function.invoke(t, u)
    }
}
