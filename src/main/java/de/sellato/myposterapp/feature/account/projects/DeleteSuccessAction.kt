/*
 * RxJava Action that dispatches DeleteSuccess for the captured project to the interactor's store
 * each time it runs.
 */
package de.sellato.myposterapp.feature.account.projects

import de.sellato.myposterapp.core.model.domain.account.CustomerProject
import io.reactivex.functions.Action

class DeleteSuccessAction(
    private val interactor: ProjectsApiInteractor,
    private val project: CustomerProject
) : Action {
    override fun run() {
        interactor.store.dispatch(ProjectsStore.Action.DeleteSuccess(project))
    }
}
