/*
 * Gathers the text editor activity's store and state consumer for one activity instance.
 */
package de.sellato.myposterapp.core.canvas.texteditor

import androidx.activity.viewModels

import de.sellato.myposterapp.core.util.image.file.ImagePaths

import kotlin.lazy

class CanvasTextEditorActivityModule(
    activity: CanvasTextEditorActivity,
    imagePaths: ImagePaths
) {
    /**
     * Obtained through the activity's ViewModel provider, so it survives configuration changes.
     */
    val store: CanvasTextEditorStore by activity.viewModels()
    val stateConsumer: CanvasTextEditorStateConsumer by lazy {
        CanvasTextEditorStateConsumer(
            activity,
            imagePaths
        )
    }
}
