/*
 * Declares the contract for loading a customer's projects, returning photobooks, calendars and
 * cards as three separate lists wrapped in a Result.
 */
package de.sellato.myposterapp.feature.account.projects.usecases

import de.sellato.myposterapp.calendar.model.api.CustomerCalendar
import de.sellato.myposterapp.card.model.CustomerCard
import de.sellato.myposterapp.core.model.domain.account.Customer
import de.sellato.myposterapp.photobook.model.api.CustomerPhotobook

interface ProjectsLoadProjectsUseCase {
    suspend fun load(customer: Customer): Result<ResultData>

    /**
     * A plain class, not a data class, so it has no generated equals or copy.
     */
    class ResultData(
        val photobooks: List<CustomerPhotobook>,
        val calendars: List<CustomerCalendar>,
        val cards: List<CustomerCard>
    )
}
