/*
 * Defines the contract for initial data: whether data is present, reading it, the locale it was
 * requested with, and loading it.
 */
package de.sellato.myposterapp.core.data.initialdata

import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.InitialData

interface InitialDataManager {
    val hasInitialData: Boolean
    val hasFreshInitialData: Boolean
    val initialData: InitialData
    val initialDataRequestLocaleString: String?

    suspend fun loadData(persist: Boolean): AppApiResult<InitialData>
}
