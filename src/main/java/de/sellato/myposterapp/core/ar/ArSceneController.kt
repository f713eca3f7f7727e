/*
 * Places a photo on a detected wall in the AR scene and keeps it in sync with the configurator
 * state. When the base controller reports a wall, onWallCreated builds an ArPhotoNode from the
 * store's current state and attaches it to the wall. It then wires a transformation controller
 * whose pinch callback dispatches size actions, and finally stores the node. updatePhoto later
 * pushes new state to that node, but does nothing while photoNode is still null.
 */
package de.sellato.myposterapp.core.ar

import androidx.lifecycle.lifecycleScope
import com.google.ar.sceneform.math.Vector3
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ar.core.ArConfiguratorCoreStore
import de.sellato.myposterapp.core.ar.core.BaseArSceneController
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.framerenderer.FrameImageRenderer
import de.sellato.myposterapp.core.ui.view.util.flash
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class ArSceneController(
    activity: ArConfiguratorActivity,
    private val args: ArConfiguratorActivityArgs,
    coreStore: ArConfiguratorCoreStore,
    private val store: ArConfiguratorStore,
    private val frameRenderer: FrameImageRenderer,
    private val imagePaths: ImagePaths,
    private val imageStorage: ImageStorage,
    settingsStorage: SettingsStorage,
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
) : BaseArSceneController(activity, coreStore, settingsStorage) {
    /**
     * Looked up on first use, so the fragment must already be registered under this tag by then;
     * the cast throws if the tag holds another fragment type.
     */
    private val arFragment by lazy {
        activity.supportFragmentManager
            .findFragmentByTag(activity.getString(R.string.tag_ar_fragment)) as ArFragment
    }

    /**
     * Stays null until the coroutine in onWallCreated has finished setting up the node.
     */
    private var photoNode: ArPhotoNode? = null

    override fun onWallCreated(wallNode: ArWallNode) {
        activity.lifecycleScope.launch {
            // Read inside the coroutine, so the node starts from the selection current when it
            // runs.
            val updatedState = store.currentState

            val node = ArPhotoNode(
                activity,
                frameRenderer,
                imagePaths,
                imageStorage,
                mainDispatcher,
                ioDispatcher
            ).apply {
                setParent(wallNode)
                // On a frame render failure, shows the no-connection warning, cancelling any
                // animation still running on that view before flashing it again.
                frameRenderErrorListener = {
                    activity.binding.warning.apply {
                        text = activity.translations["error.noConnectionText"]
                        animate().cancel()
                        flash()
                    }
                }
                init(
                    args.photo,
                    updatedState.selectedFormat,
                    updatedState.flipped,
                    updatedState.selectedMaterial,
                    updatedState.selectedOption,
                    updatedState.selectedFrameType,
                    updatedState.selectedMat,
                    updatedState.selectedMatSize,
                    0
                )
                // Shifts the node up along local Y by (1600 - height / 2) / 1000, with integer
                // division on height; a height of 400 gives (1600 - 200) / 1000 = 1.4.
                localPosition = Vector3.add(
                    localPosition,
                    Vector3(0f, (1600 - updatedState.selectedFormat.height / 2).toFloat() / 1000, 0f)
                )
            }

            ArTransformationController(
                node,
                wallNode,
                arFragment.arSceneView.scene,
                { activity.tracking.tools.event("ar_configuratorMove", null) },
                { type: Int ->
                    when {
                        // The sign of type picks the action: negative dispatches a decrement
                        // tracked as option B, positive an increment tracked as option A, and zero
                        // does nothing.
                        type < 0 -> {
                            store.dispatch(ArConfiguratorStore.Action.DecrementButtonClicked)
                            activity.tracking.tools.event("ar_configuratorChangeSizePinch", mapOf("option" to "B"))
                        }
                        type > 0 -> {
                            store.dispatch(ArConfiguratorStore.Action.IncrementButtonClicked)
                            activity.tracking.tools.event("ar_configuratorChangeSizePinch", mapOf("option" to "A"))
                        }
                    }
                },
                arFragment.transformationSystem
            )
            // Assigned only after all setup, so any earlier updatePhoto call skips the node.
            photoNode = node
        }
    }

    fun updatePhoto(state: ArConfiguratorState) {
        activity.lifecycleScope.launch {
            photoNode?.update(
                args.photo,
                state.selectedFormat,
                state.flipped,
                state.selectedMaterial,
                state.selectedOption,
                state.selectedFrameType,
                state.selectedMat,
                state.selectedMatSize,
                0
            )
        }
    }
}
