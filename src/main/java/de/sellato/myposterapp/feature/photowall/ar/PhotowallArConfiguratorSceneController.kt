/*
 * Places a photowall model in the AR scene once a wall exists, and keeps it in step with later
 * configuration changes. The onWallCreated override launches a coroutine on the activity's
 * lifecycle scope. That coroutine builds an ArPhotowallNode, attaches it under the wall,
 * initialises it from the store's current photowall and wires up drag handling. Only after all
 * that is the node saved in photowallNode. updatePhotowall forwards new configurations to that
 * saved node and does nothing while it is still null.
 */
package de.sellato.myposterapp.feature.photowall.ar

import androidx.lifecycle.lifecycleScope
import com.google.ar.sceneform.math.Vector3
import de.sellato.myposterapp.core.ar.ArFragment
import de.sellato.myposterapp.core.ar.ArTransformationController
import de.sellato.myposterapp.core.ar.ArWallNode
import de.sellato.myposterapp.core.ar.core.ArConfiguratorCoreStore
import de.sellato.myposterapp.core.ar.core.BaseArSceneController
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.framerenderer.FrameImageRenderer
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallConfiguration
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PhotowallArConfiguratorSceneController(
    activity: PhotowallArConfiguratorActivity,
    coreStore: ArConfiguratorCoreStore,
    private val store: PhotowallArConfiguratorStore,
    settingsStorage: SettingsStorage,
    private val frameRenderer: FrameImageRenderer,
    private val imagePaths: ImagePaths,
    private val imageStorage: ImageStorage,
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher
) : BaseArSceneController(activity, coreStore, settingsStorage) {
    /**
     * Lazy, so activity.arFragment is first read when a node is created rather than while this
     * controller is constructed.
     */
    private val arFragment: ArFragment by lazy { activity.arFragment }

    /**
     * Null until the coroutine in createPhotowallNode completes, so updates sent before then are
     * dropped.
     */
    private var photowallNode: ArPhotowallNode? = null

    override fun onWallCreated(wallNode: ArWallNode) {
        createPhotowallNode(wallNode)
    }

    private fun createPhotowallNode(wallNode: ArWallNode) {
        activity.lifecycleScope.launch {
            val photowallNode = ArPhotowallNode(
                context = activity,
                frameRenderer = frameRenderer,
                imagePaths = imagePaths,
                imageStorage = imageStorage,
                mainDispatcher = mainDispatcher,
                ioDispatcher = ioDispatcher
            )

            photowallNode.setParent(wallNode)
            // Lift the photowall 1600 mm (1.6 m) above the wall node
            photowallNode.localPosition = Vector3.add(
                photowallNode.localPosition,
                Vector3(0f, 1600f / 1000, 0f)
            )

            // Read from the store at creation time, so the node starts with the configuration
            // current at that moment.
            val photowall = store.currentState.photowall
            photowallNode.init(photowall)
            // The instance is not kept. A finished drag calls onDragFinished, and the Int callback
            // ignores its argument.
            ArTransformationController(
                photowallNode,
                wallNode,
                arFragment.arSceneView.scene,
                ::onDragFinished,
                { _: Int -> },
                arFragment.transformationSystem
            )
            // Assigned last, so updatePhotowall only ever reaches a node that init has already set
            // up.
            this@PhotowallArConfiguratorSceneController.photowallNode = photowallNode
        }
    }

    private fun onDragFinished() {
        activity.tracking.tools.event("ar_configuratorMove", null)
    }

    fun updatePhotowall(photowall: PhotowallConfiguration) {
        // Runs on Dispatchers.Default, not mainDispatcher. When no node exists yet, the call is a
        // no-op.
        activity.lifecycleScope.launch(Dispatchers.Default) {
            photowallNode?.update(photowall)
        }
    }
}
