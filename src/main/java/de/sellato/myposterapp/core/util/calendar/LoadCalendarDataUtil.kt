/*
 * Loads calendar data for a navigation fragment and, on failure, shows a blocking error dialog
 * that offers either retry and cancel or a single confirm button. The result is delivered on the
 * main thread and dropped once the fragment reaches ON_DESTROY. The dialog is held back until the
 * fragment's view lifecycle is at least started.
 */
package de.sellato.myposterapp.core.util.calendar

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import de.sellato.myposterapp.calendar.model.CalendarData
import de.sellato.myposterapp.core.screen.navigation.NavigationFragment
import io.reactivex.android.schedulers.AndroidSchedulers

fun loadCalendarData(
    fragment: NavigationFragment,
    finishScreenOnFailure: Boolean = true,
    onRetry: (() -> Unit)? = null,
    onSuccess: (CalendarData) -> Unit
) {

    fragment.appApiClient.calendar
        .getCalendarData()
        .observeOn(AndroidSchedulers.mainThread())
        .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
        .subscribe { data, error ->
            if (error == null) {
                onSuccess(data)
            } else {
                // onSuccess is not called on error; the dialog takes over. finishScreenOnFailure
                // matters only when no retry callback was given.
                showCalendarDataLoadingErrorDialog(fragment, onRetry, finishScreenOnFailure)
            }
        }
}

fun showCalendarDataLoadingErrorDialog(fragment: NavigationFragment, onRetry: (() -> Unit)?, finishScreen: Boolean) {

    // Selects the button label key: common.repeat when there is a retry callback, common.ok when
    // there is not.
    val prefix = onRetry?.run { "repeat" } ?: "ok"

    fun showDialog() {
        MaterialAlertDialogBuilder(fragment.requireContext())
            .setTitle(fragment.translations.get("photobook.errorServerHeadline"))
            .setMessage(fragment.translations.get("photobook.errorServerText"))
            .setPositiveButton(fragment.translations.get("common.$prefix")) { _, _ ->
                when {
                    // Without a retry callback the screen is closed only if finishScreen is set;
                    // otherwise the button just dismisses the dialog.
                    finishScreen && onRetry == null -> fragment.findNavController().popBackStack()
                    onRetry != null -> onRetry()
                }
            }
            .apply {
                onRetry?.also {
                    setNegativeButton(fragment.translations.get("common.cancel")) { _, _ ->
                        fragment.findNavController().popBackStack()
                    }
                }
            }
            .setCancelable(false)
            .show()
    }

    // Show the dialog once the view lifecycle is at least started
    val lifecycle = fragment.viewLifecycleOwner.lifecycle
    val state = Lifecycle.State.STARTED
    if (lifecycle.currentState.isAtLeast(state)) {
        showDialog()
    } else {
        // For STARTED this is ON_START. The observer removes itself before showing, so the dialog
        // appears at most once, and never if the view lifecycle does not reach STARTED.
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
