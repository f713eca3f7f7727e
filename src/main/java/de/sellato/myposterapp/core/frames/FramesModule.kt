/*
 * Builds the frames screen's store, adapters and info dialog from the app-wide modules and the
 * hosting activity. Each one is created lazily on first access and the same instance is reused
 * afterwards.
 */
package de.sellato.myposterapp.core.frames

import de.sellato.myposterapp.core.di.AppModule
import de.sellato.myposterapp.core.util.extension.contentView

class FramesModule(
    private val appModule: AppModule,
    private val activity: FramesActivity
) {

    /**
     * The store receives the activity's arguments plus any FramesState the activity saved earlier,
     * alongside the initial data manager.
     */
    val framesStore by lazy {
        FramesStore(
            initialDataManager = appModule.dataModule.initialDataManager,
            arguments = activity.args,
            restoredState = activity.getSavedState(FramesState::class.java)
        )
    }

    /**
     * Reading frameColorFilterAdapter here forces that lazy property, so the overview adapter
     * shares one filter adapter instance with any other user of this module.
     */
    val framesOverviewAdapter by lazy {
        FramesOverviewAdapter(
            picasso = appModule.utilModule.picasso,
            translations = appModule.domainModule.translations,
            imagePaths = appModule.domainModule.imagePaths,
            frameColorFilterAdapter = frameColorFilterAdapter
        )
    }

    val frameColorFilterAdapter by lazy {
        FrameColorFilterAdapter(
            translations = appModule.domainModule.translations
        )
    }

    val frameInfoDialog by lazy {
        FrameInfoDialog(
            rootView = activity.contentView,
            translations = appModule.domainModule.translations,
            imagePaths = appModule.domainModule.imagePaths,
            picasso = appModule.utilModule.picasso
        )
    }
}
