/*
 * Holds the projects screen state. It first fills the state from locally stored projects, then
 * reloads them through the load use case and persists what comes back. It also handles renaming,
 * deleting and filter tab selection, and emits one-shot events for dialogs and errors. Cards are
 * only kept when the locale's language is German. The loading flag, changeNameProject and
 * currentlyDeletingProject mark operations in progress, and the guards in updateProjects and
 * onDeleteDialogResult check them to refuse overlapping work.
 */
package de.sellato.myposterapp.feature.account.projects

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import de.sellato.myposterapp.calendar.model.api.CustomerCalendar
import de.sellato.myposterapp.card.model.CustomerCard
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.account.CustomerProject
import de.sellato.myposterapp.core.screen.uiarchitecture.SimpleStore
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.feature.account.projects.ProjectsState.FilterMode
import de.sellato.myposterapp.feature.account.projects.usecases.ProjectsChangeNameUseCase
import de.sellato.myposterapp.feature.account.projects.usecases.ProjectsLoadProjectsUseCase
import de.sellato.myposterapp.photobook.model.api.CustomerPhotobook
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import java.util.Date
import java.util.Locale

// Returns a copy of the list without the project with the given id
private fun <T : CustomerProject> deleteProject(projectId: Long, projects: List<T>): MutableList<T> {
    // Only the first item with a matching id is removed. An id that is not found gives back an
    // unchanged copy, which lets the delete path call this on all three lists.
    val result = projects.toMutableList()
    val index = result.indexOfFirst { it.id == projectId }
    if (index != -1) {
        result.removeAt(index)
    }
    return result
}

// Most recently saved projects first
fun <T : CustomerProject> List<T>.sort(): List<T> = sortedByDescending { it.dateLastSaved }

class ProjectsStore(
    private val customerDataStorage: CustomerDataStorage,
    private val appApiClient: AppApiClient,
    val tracking: Tracking,
    private val loadProjectsUseCase: ProjectsLoadProjectsUseCase,
    private val changeNameUseCase: ProjectsChangeNameUseCase,
    private val locale: Locale,
    defaultDispatcher: CoroutineDispatcher,
    savedStateHandle: SavedStateHandle,
) : SimpleStore<ProjectsState, ProjectsStore.Event>(savedStateHandle) {

    override val initialState: ProjectsState
        get() {
            // Only the language part is compared: a German-language locale keeps Card, while "en"
            // removes the Card tab.
            val cardsAvailable = locale.language == Locale.GERMAN.language
            // Filtering keeps the enum order, which the consumer relies on when it selects a tab
            // by ordinal.
            val filterModes = FilterMode.entries.filter { if (!cardsAvailable) it != FilterMode.Card else true }
            return ProjectsState(
                photobooks = emptyList(),
                calendars = emptyList(),
                cards = emptyList(),
                filterModes = filterModes,
                selectedFilterMode = FilterMode.All,
                loading = false,
                addToCartProject = null,
                changeNameProject = null,
                currentlyDeletingProject = null,
                editProject = null,
            )
        }

    init {
        // Stored projects are read on defaultDispatcher, while updateProjects, called right after,
        // starts the reload on viewModelScope's main dispatcher.
        viewModelScope.launch(defaultDispatcher) {
            setState { state ->
                val photobooks = customerDataStorage.getPhotobooks().sort()
                val calendars = customerDataStorage.getCalendars().sort()
                val cards = if (locale.language == Locale.GERMAN.language) customerDataStorage.getCards().sort() else emptyList()
                state.copy(
                    photobooks = photobooks,
                    calendars = calendars,
                    cards = cards
                )
            }
        }
        updateProjects()
    }

    fun updateProjects() {
        viewModelScope.launch {
            // Without a stored customer nothing is loaded and loading stays false.
            val customer = customerDataStorage.getCustomer() ?: return@launch
            val currentState = currentState
            // The loading flag is set before the suspending load, so a second call made in the
            // meantime returns here.
            if (currentState.loading) return@launch // don't enqueue multiple loads
            setState { copy(loading = true) }
            val result = loadProjectsUseCase.load(customer)
            result.onSuccess { projects ->
                setState {
                    // The state gets sorted copies, while the lists are persisted in the order the
                    // load returned them.
                    copy(
                        photobooks = projects.photobooks.sort(),
                        calendars = projects.calendars.sort(),
                        cards = if (locale.language == Locale.GERMAN.language) projects.cards.sort() else emptyList(),
                        loading = false
                    )
                }
                customerDataStorage.persistPhotobooks(projects.photobooks)
                customerDataStorage.persistCalendars(projects.calendars)
                customerDataStorage.persistCards(projects.cards)
            }
            // A failed load leaves the current lists untouched, clears loading so the spinner
            // stops, and asks for the update error dialog.
            result.onFailure {
                setState { copy(loading = false) }
                emitEvent(Event.StartUpdateErrorDialog)
            }
        }
    }

    /**
     * The changed name is looked up in the lists by projectId, while project is the instance
     * passed to the use case and to the error event.
     */
    fun onChangeNameDialogResult(project: CustomerProject, name: String, projectId: Long) {
        // changeNameProject marks the rename in progress; both the success and the failure path set
        // it back to null.
        setState { copy(changeNameProject = project) }
        viewModelScope.launch {
            val result = changeNameUseCase.changeName(project, name)
            result.onSuccess { onChangeProjectNameSuccess(projectId, name) }
            result.onFailure {
                setState { copy(loading = false, changeNameProject = null) }
                emitEvent(Event.ChangeNameError(project))
            }
        }
    }

    /**
     * The rename is applied locally without reloading. Every list is searched, so any item with a
     * matching id gets the new name and the current time as dateLastSaved. The lists are not
     * sorted again, so the renamed item keeps its position.
     */
    private fun onChangeProjectNameSuccess(projectId: Long, name: String) {
        setState {
            val photobooks = photobooks.toMutableList()
            photobooks.indexOfFirst { it.id == projectId }.takeIf { it != -1 }
                ?.let { photobooks[it] = photobooks[it].copy(name = name, dateLastSaved = Date()) }

            val calendars = calendars.toMutableList()
            calendars.indexOfFirst { it.id == projectId }.takeIf { it != -1 }
                ?.let { calendars[it] = calendars[it].copy(name = name, dateLastSaved = Date()) }

            val cards = cards.toMutableList()
            cards.indexOfFirst { it.id == projectId }.takeIf { it != -1 }
                ?.let { cards[it] = cards[it].copy(name = name, dateLastSaved = Date()) }


            copy(
                photobooks = photobooks,
                calendars = calendars,
                cards = cards,
                loading = false,
                changeNameProject = null,
            )
        }
    }

    fun onDeleteDialogResult(projectId: Long) {
        viewModelScope.launch {
            val currentState = currentState
            // An unknown id ends the call before the loading and deletion guards are checked.
            val project = currentState.projects.firstOrNull { it.id == projectId } ?: return@launch
            if (currentState.loading) return@launch // don't delete while projects are loading
            if (currentState.currentlyDeletingProject != null) return@launch // don't delete multiple projects at the same time
            // The marker is set before the API call, so a second delete started while this one
            // suspends is refused by the check above.
            setState { copy(currentlyDeletingProject = project) }
            // The delete endpoint is chosen by the project's runtime type.
            val result = when (project) {
                is CustomerPhotobook -> appApiClient.deleteCustomerPhotobook(project.id)
                is CustomerCalendar -> appApiClient.calendar.deleteCustomerCalendar(project.id)
                is CustomerCard -> appApiClient.card.deleteCustomerCard(project.id)
                else -> throw IllegalArgumentException(project.javaClass.name)
            }
            // On success the id is removed from all three lists, so the project's type is not
            // needed here.
            if (result is AppApiResult.Success) {
                setState { copy(
                    photobooks = deleteProject(projectId, photobooks),
                    calendars = deleteProject(projectId, calendars),
                    cards = deleteProject(projectId, cards),
                    currentlyDeletingProject = null
                ) }
            }
            // On error only the marker is cleared and the project stays in the list.
            if (result is AppApiResult.Error) {
                setState { copy(currentlyDeletingProject = null) }
            }
        }
    }

    fun onFilterTabSelected(position: Int) {
        setState {
            // The tab position indexes FilterMode.entries directly, and an out-of-range position
            // such as 9 gives null, which keeps the current mode.
            copy(selectedFilterMode = FilterMode.entries.getOrNull(position) ?: selectedFilterMode)
        }
    }

    sealed class Event : Store.Event {
        class StartDeleteDialog(val project: CustomerProject) : Event()
        class StartChangeNameDialog(val project: CustomerProject) : Event()
        class ChangeNameError(val project: CustomerProject) : Event()
        class StartPhotobookConfigurator(val photobook: CustomerPhotobook) : Event()
        class StartCalendarConfigurator(val calendar: CustomerCalendar) : Event()
        class StartCardConfigurator(val card: CustomerCard) : Event()
        object StartUpdateErrorDialog : Event()
        object AddToCartSuccess : Event()
        class AddToCartError : Event()
    }

}
