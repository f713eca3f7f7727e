/*
 * Helpers for photobook screens: price and page-count arithmetic, loading photobook data from the
 * API client with an error dialog on failure, a start-image limit chosen by print type, and a text
 * conversion. Each loader and dialog has an activity and a fragment variant. On failure a loader
 * shows the dialog that matches its variant, and dismissing that dialog either finishes the
 * activity or pops the navigation back stack, depending on the flag passed through.
 */
package de.sellato.myposterapp.core.util

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import de.sellato.myposterapp.core.BaseActivity
import de.sellato.myposterapp.core.NavigationFragment
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.type.domain.photobook.Photobook
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookData

import io.reactivex.android.schedulers.AndroidSchedulers

fun calculatePhotobookPrice(photobook: Photobook, pageCount: Int, useOriginalPrice: Boolean = false): Double {
    // The flag only chooses which pair of base price and per-step price is used; the page
    // arithmetic is the same for both.
    val (startingPrice, pricePerStep) = if (useOriginalPrice) {
        Pair(
            photobook.priceOriginal,
            photobook.pricePageCountStepOriginal
        )
    } else {
        Pair(
            photobook.priceCurrent,
            photobook.pricePageCountStepCurrent
        )
    }

    // Counts how many steps the page count lies above the minimum, for example 30 pages with
    // minimum 24 and step 2 give 3 steps.
    val pageCountBonus = (pageCount - photobook.pageCountMin) / photobook.pageCountStep

    // Continuing the example, a base of 20.0 and a step price of 1.5 give 20.0 + 3 × 1.5 = 24.5.
    return (startingPrice + (pageCountBonus * pricePerStep))
}

fun loadPhotobookData(
    activity: BaseActivity,
    finishActivity: Boolean = true,
    onSuccess: (PhotobookData) -> Unit
) {
    // Results are moved to the main thread so onSuccess and the dialog run there. AutoDispose ends
    // the subscription at the activity's ON_DESTROY, so neither callback runs after that.
    activity.appModule.dataModule.appApiClient.photobookData
        .observeOn(AndroidSchedulers.mainThread())
        .`as`(
            AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(
                    activity,
                    Lifecycle.Event.ON_DESTROY
                )
            )
        )
        .subscribe { photobookData, throwable ->
            if (throwable == null) {
                // photobookData is only read when no throwable came with it.
                onSuccess(photobookData)
            } else {
                showPhotobookDataLoadingErrorDialog(activity, finishActivity)
            }
        }
}

fun loadPhotobookData(
    fragment: NavigationFragment,
    finish: Boolean = true,
    onSuccess: (PhotobookData) -> Unit
) {
    // Same flow as the activity variant, but the subscription is bound to the fragment's own
    // lifecycle and failures use the fragment dialog.
    fragment.appModule.dataModule.appApiClient.photobookData
        .observeOn(AndroidSchedulers.mainThread())
        .`as`(
            AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(
                    fragment,
                    Lifecycle.Event.ON_DESTROY
                )
            )
        )
        .subscribe { photobookData, throwable ->
            if (throwable == null) {
                onSuccess(photobookData)
            } else {
                showPhotobookDataLoadingErrorDialog(fragment, finish)
            }
        }
}

fun showPhotobookDataLoadingErrorDialog(activity: BaseActivity, finish: Boolean) {
    // The OK button has no listener of its own, so the dismiss listener runs for the button and
    // for any other way the dialog closes.
    MaterialAlertDialogBuilder(activity)
        .setTitle(activity.translations.get("photobook.errorServerHeadline"))
        .setMessage(activity.translations.get("photobook.errorServerText"))
        .setPositiveButton(activity.translations.get("common.ok"), null)
        .setOnDismissListener {
            if (finish) activity.finish()
        }
        .show()
}

fun showPhotobookDataLoadingErrorDialog(fragment: NavigationFragment, finishActivity: Boolean = true) {
    MaterialAlertDialogBuilder(fragment.requireContext())
        .setTitle(fragment.translations.get("photobook.errorServerHeadline"))
        .setMessage(fragment.translations.get("photobook.errorServerText"))
        .setPositiveButton(fragment.translations.get("common.ok"), null)
        .setOnDismissListener {
            // Despite its name, finishActivity only pops the navigation back stack here and leaves
            // the activity running.
            if (finishActivity) fragment.findNavController().popBackStack()
        }
        .show()
}

fun getPhotobookMaxStartImages(context: Context, photobook: Photobook): Int {
    // Only the exact printing value "fotoheft" selects its own limit resource; every other value
    // falls back to the general limit.
    return context.getInt(
        if (photobook.printing == "fotoheft") R.integer.photobook_configurator_max_start_images_fotoheft
        else R.integer.photobook_configurator_max_start_images
    )
}

fun convertInternalToBackendText(text: String): String {
    // Every occurrence of the escaped marker becomes a newline; text without it is returned
    // unchanged.
    return text.replace("\\\\0", "\n")
}

fun calculatePageCount(photobook: Photobook, pageCount: Int): Int {
    // Zero stays zero instead of becoming -4 or -2. Otherwise 12 becomes 20 with single pages and
    // 22 without.
    return if (pageCount == 0) {
        0
    } else if (photobook.hasSinglePages) {
        pageCount * 2 - 4
    } else {
        pageCount * 2 - 2
    }
}
