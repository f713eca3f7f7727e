/*
 * Declares a suspending loader that returns photobook data and calendar data together, wrapped in
 * a Kotlin Result.
 */
package de.sellato.myposterapp.feature.productinfo.detail.accessories

import de.sellato.myposterapp.calendar.model.CalendarData
import de.sellato.myposterapp.photobook.model.PhotobookData

interface AccessoriesDetailLoadDataUseCase {

    suspend fun run(): Result<ResultData>

    class ResultData(
        @JvmField val photobookData: PhotobookData,
        @JvmField val calendarData: CalendarData
    )
}
