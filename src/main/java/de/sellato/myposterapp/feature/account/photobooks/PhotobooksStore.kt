/*
 * Holds the state of a customer's photobook list and changes it only through reduce, which sends
 * each Action to a private top-level reducer that returns a copied state. Most features follow a
 * request-then-outcome pattern. The request action records a composition id (edit, change name,
 * delete) or adds one to addToCartIds, and the outcome action clears that marker. Every error
 * outcome sets showError, and ErrorDialogDismissed resets it together with updateFailed. The list
 * is sorted newest-saved first when it is first built and on each update.
 */
package de.sellato.myposterapp.feature.account.photobooks

import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.type.api.photobook.CustomerPhotobook
import de.sellato.myposterapp.core.util.uiarchitecture.BaseStore
import de.sellato.myposterapp.core.util.uiarchitecture.Store
import de.sellato.myposterapp.feature.account.photobooks.PhotobooksStore.Action
import java.util.Date

/**
 * A non-null savedState replaces the cache-based initial state entirely, so nothing is read from
 * customerDataStorage in that case.
 */
class PhotobooksStore(
    private val customerDataStorage: CustomerDataStorage,
    private val savedState: PhotobooksState?
) : Store<PhotobooksState, PhotobooksStore.Action>() {

    override fun getInitialState(): PhotobooksState {
        // A restored saved state is used as is, including its loading flag. Otherwise the list
        // starts from the photobooks cached in customerDataStorage, with loading true until the
        // update finishes.
        return savedState ?: PhotobooksState(
            photobooks = sortPhotobooks(customerDataStorage.photobooks),
            loading = true
        )
    }

    /**
     * The when has no else branch and covers every subclass of the sealed Action, so adding a new
     * Action fails to compile until a branch is added here.
     */
    override fun reduce(state: PhotobooksState, action: Action): PhotobooksState {
        return when (action) {
            Action.UpdateStarted -> updateStartedReducer(state)
            is Action.PhotobooksUpdated -> photobooksLoadedReducer(state, action)
            Action.UpdateFailed -> updateFailedReducer(state)
            is Action.EditButtonClicked -> editButtonClickedReducer(state, action)
            Action.EditError -> editErrorReducer(state)
            Action.EditSuccess -> editSuccessReducer(state)
            is Action.AddToCart -> addToCartReducer(state, action)
            is Action.AddToCartError -> addToCartErrorReducer(state, action)
            is Action.AddToCartSuccess -> addToCartSuccessReducer(state, action)
            is Action.ChangeName -> changeNameReducer(state, action)
            Action.ChangeNameDialogDismissed -> changeNameDialogDismissedReducer(state)
            Action.ChangeNameError -> changeNameErrorReducer(state)
            is Action.ChangeNameSuccess -> changeNameSuccessReducer(state, action)
            is Action.Delete -> deleteReducer(state, action)
            Action.DeleteDialogDismissed -> deleteDialogDismissedReducer(state)
            Action.DeleteError -> deleteErrorReducer(state)
            is Action.DeleteSuccess -> deleteSuccessReducer(state, action)
            Action.ErrorDialogDismissed -> errorDialogDismissedReducer(state)
        }
    }

    /**
     * Payload-free outcomes are objects. The compositionId carried by the other actions is matched
     * against CustomerPhotobook.id in the success reducers.
     */
    sealed class Action : BaseStore.Action {
        object UpdateStarted : Action()
        class PhotobooksUpdated(val photobooks: List<CustomerPhotobook>) : Action()
        object UpdateFailed : Action()

        class EditButtonClicked(val compositionId: Int) : Action()
        object EditError : Action()
        object EditSuccess : Action()

        class AddToCart(val compositionId: Int) : Action()
        class AddToCartSuccess(val compositionId: Int) : Action()
        class AddToCartError(val compositionId: Int) : Action()

        class ChangeName(val compositionId: Int) : Action()
        object ChangeNameDialogDismissed : Action()
        object ChangeNameError : Action()
        class ChangeNameSuccess(val compositionId: Int, val name: String) : Action()

        class Delete(val compositionId: Int) : Action()
        object DeleteDialogDismissed : Action()
        object DeleteError : Action()
        class DeleteSuccess(val compositionId: Int) : Action()

        object ErrorDialogDismissed : Action()
    }
}

private fun updateStartedReducer(state: PhotobooksState): PhotobooksState {
    return state.copy(loading = true)
}

/**
 * Replaces the whole list with the fetched one, sorted again, so any local edits made before the
 * update are overwritten by the server data.
 */
private fun photobooksLoadedReducer(state: PhotobooksState, updated: Action.PhotobooksUpdated): PhotobooksState {
    return state.copy(
        photobooks = sortPhotobooks(updated.photobooks),
        loading = false
    )
}

/**
 * The previous photobooks are kept, so the cached or last loaded list stays visible while
 * updateFailed stays true until ErrorDialogDismissed.
 */
private fun updateFailedReducer(state: PhotobooksState): PhotobooksState {
    return state.copy(
        loading = false,
        updateFailed = true
    )
}

private fun editButtonClickedReducer(state: PhotobooksState, clicked: Action.EditButtonClicked): PhotobooksState {
    return state.copy(editCompositionId = clicked.compositionId)
}

private fun editSuccessReducer(state: PhotobooksState): PhotobooksState {
    return state.copy(editCompositionId = null)
}

/**
 * Unlike the change-name and delete errors, loading is left unchanged here.
 */
private fun editErrorReducer(state: PhotobooksState): PhotobooksState {
    return state.copy(
        editCompositionId = null,
        showError = true
    )
}

private fun addToCartReducer(state: PhotobooksState, cart: Action.AddToCart): PhotobooksState {
    // Ids are added and removed one at a time, so several add-to-cart requests can be pending
    // together, each ending with its own success or error action.
    return state.copy(addToCartIds = state.addToCartIds + cart.compositionId)
}

private fun addToCartSuccessReducer(state: PhotobooksState, success: Action.AddToCartSuccess): PhotobooksState {
    return state.copy(addToCartIds = state.addToCartIds - success.compositionId)
}

/**
 * The failed id is removed as on success, so its pending marker goes away even though the error is
 * shown.
 */
private fun addToCartErrorReducer(state: PhotobooksState, e: Action.AddToCartError): PhotobooksState {
    return state.copy(
        addToCartIds = state.addToCartIds - e.compositionId,
        showError = true
    )
}

private fun changeNameReducer(state: PhotobooksState, name: Action.ChangeName): PhotobooksState {
    return state.copy(changeNameCompositionId = name.compositionId)
}

private fun changeNameDialogDismissedReducer(state: PhotobooksState): PhotobooksState {
    return state.copy(changeNameCompositionId = null)
}

/**
 * The change-name dialog state is cleared and loading reset, the same as on success, before the
 * error is shown.
 */
private fun changeNameErrorReducer(state: PhotobooksState): PhotobooksState {
    return state.copy(
        loading = false,
        changeNameCompositionId = null,
        showError = true
    )
}

private fun changeNameSuccessReducer(state: PhotobooksState, success: Action.ChangeNameSuccess): PhotobooksState {
    // The state's list is copied before it is changed, so the previous state object keeps its own
    // list.
    val photobooks = state.photobooks.toMutableList()
    // If the id is no longer in the list, for example after an update dropped it, the list stays
    // as it is but loading is still reset.
    val index = photobooks.indexOfFirst { it.id == success.compositionId }
    // dateLastSaved becomes the current time, but the list is not sorted again. The renamed entry
    // keeps its position until the next PhotobooksUpdated.
    if (index != -1) photobooks[index] = photobooks[index].copy(name = success.name, dateLastSaved = Date())
    return state.copy(
        photobooks = photobooks,
        loading = false
    )
}

private fun deleteReducer(state: PhotobooksState, delete: Action.Delete): PhotobooksState {
    return state.copy(deleteCompositionId = delete.compositionId)
}

private fun deleteDialogDismissedReducer(state: PhotobooksState): PhotobooksState {
    return state.copy(deleteCompositionId = null)
}

/**
 * The delete dialog state is cleared and loading reset, the same as on success, before the error
 * is shown.
 */
private fun deleteErrorReducer(state: PhotobooksState): PhotobooksState {
    return state.copy(
        loading = false,
        deleteCompositionId = null,
        showError = true
    )
}

private fun deleteSuccessReducer(state: PhotobooksState, success: Action.DeleteSuccess): PhotobooksState {
    val photobooks = state.photobooks.toMutableList()
    // Only the first entry with a matching id is removed. An unknown id leaves the list unchanged.
    val index = photobooks.indexOfFirst { it.id == success.compositionId }
    if (index != -1) photobooks.removeAt(index)
    return state.copy(
        photobooks = photobooks,
        loading = false
    )
}

/**
 * Only the two error flags are cleared. Pending ids and the loaded list are left as they are.
 */
private fun errorDialogDismissedReducer(state: PhotobooksState): PhotobooksState {
    return state.copy(
        updateFailed = false,
        showError = false
    )
}

// Most recently saved photobooks first
private fun sortPhotobooks(list: List<CustomerPhotobook>) = list.sortedByDescending { it.dateLastSaved }
