/*
 * Fetches photobook data from the app API client and passes it to a callback, or shows a blocking
 * error dialog if the fetch fails. Both functions hold back UI work until the fragment's view
 * lifecycle, or the fragment's own lifecycle when it has no view, is at least STARTED; otherwise
 * they add a one-shot observer. A failed load offers a retry that calls loadPhotobookData again
 * with the same arguments, so each retry sends a new request.
 */
package de.sellato.myposterapp.core.util.photobook

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDisposable
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookData
import de.sellato.myposterapp.core.screen.navigation.NavigationFragment
import io.reactivex.android.schedulers.AndroidSchedulers

fun loadPhotobookData(fragment: NavigationFragment, finishScreenOnFailure: Boolean, onSuccess: (PhotobookData) -> Unit) {
    // Results move to the main thread before any lifecycle check. The subscription is disposed at
    // the fragment's ON_DESTROY, after which neither onSuccess nor the error dialog is reached.
    fragment.appApiClient.photobook.getPhotobookData()
        .observeOn(AndroidSchedulers.mainThread())
        .autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY))
        .subscribe { data, error ->
            if (error == null) {
                // Gated on the view lifecycle (or the fragment's while it has no view), so onSuccess
                // only runs while the fragment is at least STARTED.
                val lifecycle = (fragment.viewLifecycleOwnerLiveData.value ?: fragment).lifecycle
                val state = Lifecycle.State.STARTED
                if (lifecycle.currentState.isAtLeast(state)) {
                    onSuccess(data)
                } else {
                    // Deliver the data once the view lifecycle reaches STARTED
                    val targetEvent = Lifecycle.Event.upTo(state)
                        ?: throw IllegalArgumentException("Lifecycle.doOnAtLeastState must only be called with state CREATED, STARTED or resumed.")
                    // The observer removes itself before calling onSuccess, so the data is
                    // delivered once. If that lifecycle never reaches ON_START, onSuccess is never
                    // called.
                    lifecycle.addObserver(object : LifecycleEventObserver {
                        override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
                            if (event == targetEvent) {
                                owner.lifecycle.removeObserver(this)
                                onSuccess(data)
                            }
                        }
                    })
                }
            } else showPhotobookDataLoadingErrorDialog(fragment, onRetry = { loadPhotobookData(fragment, finishScreenOnFailure, onSuccess) }, finishScreen = finishScreenOnFailure)
        }
}

/**
 * With onRetry null, the single OK button pops the back stack only when finishScreen is true. With
 * a retry, the positive button runs it, and an extra cancel button pops the screen.
 */
fun showPhotobookDataLoadingErrorDialog(fragment: NavigationFragment, onRetry: (() -> Unit)? = null, finishScreen: Boolean = true) {
    fun showDialog() {
        val translations = fragment.translations
        val positiveButtonText = if (onRetry == null) translations.get("common.ok") else translations.get("common.repeat")

        val dialog = MaterialAlertDialogBuilder(fragment.requireContext())
            .setTitle(translations.get("photobook.errorServerHeadline"))
            .setMessage(translations.get("photobook.errorServerText"))
            .setPositiveButton(positiveButtonText) { _, _ ->
                if (finishScreen && onRetry == null) fragment.findNavController().popBackStack()
                else if (onRetry != null) onRetry()
            }
        if (onRetry != null) dialog.setNegativeButton(translations.get("common.cancel")) { _, _ -> fragment.findNavController().popBackStack() }
        // Not cancelable, so the user must press a button rather than dismiss the dialog by
        // pressing back or touching outside it.
        dialog.setCancelable(false).show()
    }

    // The lifecycle is picked once, here. If no view exists yet, the wait follows the fragment's
    // own lifecycle, not a view created later.
    val lifecycle = (fragment.viewLifecycleOwnerLiveData.value ?: fragment).lifecycle
    val state = Lifecycle.State.STARTED
    if (lifecycle.currentState.isAtLeast(state)) {
        showDialog()
    } else {
        // Show the dialog once the view lifecycle reaches STARTED
        val targetEvent = Lifecycle.Event.upTo(state)
            ?: throw IllegalArgumentException("Lifecycle.doOnAtLeastState must only be called with state CREATED, STARTED or resumed.")
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
                if (event == targetEvent) {
                    owner.lifecycle.removeObserver(this)
                    showDialog()
                }
            }
        })
    }
}
