/*
 * Serves information bars from the initial data and hides any bar that has been dismissed.
 * Dismissals are kept only in an in-memory state flow. Both the one-shot lookup and the flow
 * filter against that same set, so a dismissal affects both.
 */
package de.sellato.myposterapp.core.util

import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.model.domain.InformationBar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class InformationBarController2Impl(
    private val initialDataManager: InitialDataManager
) : InformationBarController2 {

    private val dismissedInformationBars: MutableStateFlow<Set<InformationBar>> = MutableStateFlow(setOf())

    override fun getInformationBar(screenId: String?): InformationBar? {
        val dismissed = dismissedInformationBars.value
        val informationBar = initialDataManager.initialData.getInformationBar(screenId)
        // Matching relies on the equality of InformationBar against the dismissed set.
        return informationBar.takeUnless { dismissed.contains(informationBar) }
    }

    override fun dismissInformationBar(informationBar: InformationBar) {
        dismissedInformationBars.value = dismissedInformationBars.value.plus(informationBar)
    }

    /**
     * Emits the current result when collected and again after each dismissal. A change to the
     * initial data alone triggers no emission.
     */
    override fun getInformationBarFlow(screenId: String?): Flow<InformationBar?> = dismissedInformationBars.map { dismissed ->
        val informationBar = initialDataManager.initialData.getInformationBar(screenId)
        informationBar.takeUnless { dismissed.contains(informationBar) }
    }
}
