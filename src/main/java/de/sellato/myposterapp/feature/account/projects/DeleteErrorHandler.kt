/*
 * Dispatches DeleteError for the captured project to the interactor's store on each call, ignoring
 * which Throwable was passed.
 */
package de.sellato.myposterapp.feature.account.projects

import de.sellato.myposterapp.core.model.domain.account.CustomerProject

class DeleteErrorHandler(
    private val interactor: ProjectsApiInteractor,
    private val project: CustomerProject
) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        interactor.store.dispatch(ProjectsStore.Action.DeleteError(project))
    }
}
