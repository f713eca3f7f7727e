/*
 * Creates the text editor's store and state consumer from the app module, the activity and its
 * args; both are built lazily on first access, so neither exists until the activity asks for it.
 */
package de.sellato.myposterapp.feature.photobook.configurator.texteditor

import de.sellato.myposterapp.core.di.AppModule
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookTextLayouterImpl

class PhotobookTextEditorModule(
        private val appModule: AppModule,
        private val activity: PhotobookTextEditorActivity,
        private val args: PhotobookTextEditorActivityArgs,
) {
    /**
     * Starts from the page's texts, the selected item and its text sizes, plus the activity's
     * saved-state lookup; getTextSizes reads activity resources, so first access must follow
     * activity creation.
     */
    val store: PhotobookTextEditorStore by lazy {
        PhotobookTextEditorStore(
                args.photobookPage.canvas.texts,
                args.selectedTextItem,
                activity.getTextSizes(args.selectedTextItem),
                PhotobookTextLayouterImpl(activity, appModule.utilModule.typefaceLoader),
                activity.getSavedState(PhotobookTextEditorState::class.java)
        )
    }

    /**
     * Built from the activity together with the app module's image paths and Picasso instance.
     */
    val stateConsumer: PhotobookTextEditorStateConsumer by lazy {
        PhotobookTextEditorStateConsumer(
                activity,
                appModule.domainModule.imagePaths,
                appModule.utilModule.picasso
        )
    }
}
