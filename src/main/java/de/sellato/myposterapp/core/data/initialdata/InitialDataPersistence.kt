/*
 * Describes storage for the initial data fallback and two locale strings; reads are plain
 * properties, while writes and the locale deletion suspend.
 */
package de.sellato.myposterapp.core.data.initialdata

import de.sellato.myposterapp.core.model.domain.InitialData

interface InitialDataPersistence {
    val initialDataLocale: String
    val initialDataRequestLocale: String
    val initialDataFallback: InitialData?

    suspend fun persistInitialDataLocale(localeString: String)
    suspend fun persistInitialDataRequestLocale(localeString: String)
    suspend fun persistInitialDataFallback(initialData: InitialData)
    suspend fun deleteInitialDataLocale()
}
