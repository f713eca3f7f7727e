/*
 * Builds the image upload screen's view model and its observer from app-wide dependencies, each
 * lazily on first access; reading the observer first also creates the view model it wraps.
 */
package de.sellato.myposterapp.feature.checkout.imageupload

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import de.sellato.myposterapp.core.di.AppModule

class ImageUploadModule(
    private val appModule: AppModule,
    private val activity: ImageUploadActivity
) {
    // region Properties

    val imageUploadViewModel by lazy {
        // The activity owns the ViewModelProvider, so a stored instance is reused across
        // recreation and this factory runs only when none exists, taking its SavedStateHandle from
        // the creation extras.
        ViewModelProvider(activity, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                return ImageUploadViewModel(
                    appModule.dataModule.databaseClient,
                    appModule.domainModule.imagePool,
                    extras.createSavedStateHandle()
                ) as T
            }
        })
            .get(ImageUploadViewModel::class.java)
    }

    val imageUploadViewModelObserver by lazy {
        ImageUploadViewModelObserver(
            activity,
            appModule.domainModule.translations,
            imageUploadViewModel
        )
    }

    // endregion
}
