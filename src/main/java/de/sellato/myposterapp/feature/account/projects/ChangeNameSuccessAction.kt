/*
 * RxJava Action that, each time it runs, dispatches ChangeNameSuccess with the captured project
 * and new name to the interactor's store.
 */
package de.sellato.myposterapp.feature.account.projects

import de.sellato.myposterapp.core.model.domain.account.CustomerProject
import io.reactivex.functions.Action

class ChangeNameSuccessAction(
    private val interactor: ProjectsApiInteractor,
    private val project: CustomerProject,
    private val name: String
) : Action {
    override fun run() {
        interactor.store.dispatch(ProjectsStore.Action.ChangeNameSuccess(project, name))
    }
}
