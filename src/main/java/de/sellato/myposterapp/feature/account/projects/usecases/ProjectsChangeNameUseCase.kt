/*
 * Renames a customer project, reporting the outcome as a Result.
 */
package de.sellato.myposterapp.feature.account.projects.usecases

import de.sellato.myposterapp.core.model.domain.account.CustomerProject

interface ProjectsChangeNameUseCase {
    suspend fun changeName(project: CustomerProject, name: String): Result<Unit>
}
