/*
 * Loads photobook data through the fragment's API client and brings the result back on the main
 * thread. The subscription is disposed at ON_DESTROY. On success, the data goes to onSuccess
 * through doOnViewCreated. On failure, a non-cancelable dialog is shown once the lifecycle reaches
 * STARTED. The dialog can retry, which runs the whole load again, or pop the back stack. The
 * private lifecycle helper defers the dialog until the fragment is started.
 */
package de.sellato.myposterapp.canvas.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import de.sellato.myposterapp.core.screen.navigation.NavigationFragment
import de.sellato.myposterapp.core.screen.util.doOnViewCreated
import de.sellato.myposterapp.photobook.model.PhotobookData
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.launch

fun loadPhotobookData(
    fragment: NavigationFragment,
    finishScreen: Boolean,
    onSuccess: (PhotobookData) -> Unit
) {
    // finishScreen is only passed on to the error dialog. Because a retry callback is always
    // supplied here, leaving the screen happens through the cancel button.
    fragment.appApiClient.photobook.getPhotobookData()
        .observeOn(AndroidSchedulers.mainThread())
        .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
        .subscribe { data, throwable ->
            if (throwable != null) {
                // Retrying calls this function again with the same arguments, so every new failure
                // shows a fresh dialog.
                showPhotobookDataLoadingErrorDialog(
                    fragment,
                    { loadPhotobookData(fragment, finishScreen, onSuccess) },
                    finishScreen
                )
            } else {
                fragment.doOnViewCreated(fragment) {
                    // This branch is reached only when throwable is null, and data is then
                    // asserted to be non-null.
                    onSuccess(data!!)
                }
            }
        }
}

/**
 * Example cases: without onRetry and with finishScreen true, the "common.ok" button pops the back
 * stack. Without onRetry and with finishScreen false, OK only closes the dialog. With onRetry, the
 * "common.repeat" button retries and a cancel button pops the back stack.
 */
fun showPhotobookDataLoadingErrorDialog(
    fragment: NavigationFragment,
    onRetry: (() -> Unit)? = null,
    finishScreen: Boolean = true
) {
    // Building the dialog is delayed until STARTED, so a failure that arrives early still shows
    // the dialog later.
    fragment.lifecycle.doOnAtLeastState(Lifecycle.State.STARTED) {
        val okTranslationKey = if (onRetry == null) "common.ok" else "common.repeat"

        MaterialAlertDialogBuilder(fragment.requireContext())
            .setTitle(fragment.translations["photobook.errorServerHeadline"])
            .setMessage(fragment.translations["photobook.errorServerText"])
            .setPositiveButton(fragment.translations[okTranslationKey]) { _, _ ->
                if (finishScreen && onRetry == null) {
                    // The pop runs inside the fragment's lifecycleScope, so it is dropped if that
                    // scope has already been cancelled.
                    fragment.lifecycleScope.launch {
                        fragment.findNavController().popBackStack()
                    }
                } else onRetry?.invoke()
            }.apply {
                if (onRetry != null) {
                    setNegativeButton(fragment.translations["common.cancel"]) { _, _ ->
                        fragment.lifecycleScope.launch {
                            fragment.findNavController().popBackStack()
                        }
                    }
                }
            }.setCancelable(false)
            .show()
    }
}

// Runs the action now if the lifecycle is already at the given state, otherwise once it reaches it.
private inline fun Lifecycle.doOnAtLeastState(state: Lifecycle.State, crossinline action: () -> Unit) {
    if (currentState >= state) {
        action()
    } else {
        // upTo gives the event that enters the state, for example STARTED gives ON_START. For
        // INITIALIZED or DESTROYED it returns null, which leads to the exception.
        val targetEvent = Lifecycle.Event.upTo(state)
            ?: throw IllegalArgumentException("Lifecycle.doOnAtLeastState must only be called with state CREATED, STARTED or resumed.")
        addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == targetEvent) {
                    // The observer removes itself before running the action, so the action fires
                    // at most once.
                    source.lifecycle.removeObserver(this)
                    action()
                }
            }
        })
    }
}
