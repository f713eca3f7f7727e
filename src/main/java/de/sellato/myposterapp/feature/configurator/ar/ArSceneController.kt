/*
 * Runs the AR side of the poster configurator, in which a photo is placed on a wall. A per-frame
 * scene listener reads the store's mode, hit-tests the screen center against detected planes,
 * tints the crosshair, reports floor detection and tracking pause, resume or reset to the store,
 * and feeds the overlay the screen coordinates of the wall line. setWallPoint is called twice: the
 * first call anchors a point and fixes a floor height band around it, and the second call, if
 * inside that band, builds the wall node. The wall node then builds the photo node and its
 * transformation controller. reset clears these so the flow can start again.
 */
package de.sellato.myposterapp.feature.configurator.ar

import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.google.ar.core.HitResult
import com.google.ar.core.Plane
import com.google.ar.core.TrackingState
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.math.Vector3
import com.squareup.picasso.Picasso
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.framerenderer.ConfiguratorFramePreviewImageRenderer
import de.sellato.myposterapp.core.util.bindFloat
import de.sellato.myposterapp.core.util.extension.getContentView
import de.sellato.myposterapp.core.util.extension.setTintColorRes
import de.sellato.myposterapp.feature.configurator.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ArSceneController(
    internal val activity: ArConfiguratorActivity,
    private val args: ArConfiguratorActivityArgs,
    private val store: ArConfiguratorStore,
    private val framePreviewRenderer: ConfiguratorFramePreviewImageRenderer,
    private val settingsStorage: SettingsStorage,
    private val picasso: Picasso
) {
    /**
     * Lazy, so the lookup happens only after the activity's layout exists; the cast throws if the
     * fragment is missing or of another type.
     */
    private val arFragment by lazy { activity.supportFragmentManager.findFragmentById(R.id.arFragment) as ArFragment }
    private val container by lazy { activity.getContentView() }
    /**
     * The full height of the band around the first wall point in which later hits still count as
     * floor level.
     */
    private val floorLevelRangeSizeLazy = activity.bindFloat(R.dimen.ar_configurator_floor_level_range_size)
    private val floorLevelRangeSize get() = floorLevelRangeSizeLazy.value

    private val arSceneView get() = arFragment.arSceneView
    /**
     * Throws while the session has produced no frame yet, so any hit test depends on the scene
     * already running.
     */
    private val arFrame get() = arSceneView.arFrame!!
    internal val scene get() = arSceneView.scene

    /**
     * Stays null until the first wall point exists; isOnFloorLevel treats null as on the floor.
     */
    private var floorLevelRange: ClosedFloatingPointRange<Float>? = null
    private var photoNode: ArPhotoNode? = null
    internal var wallNode: ArWallNode? = null
    private var transformationController: ArTransformationController? = null
    private var wallPoint1Node: AnchorNode? = null
    private var wallPoint2Node: AnchorNode? = null

    fun setup() {
        arSceneView.planeRenderer.isEnabled = false

        // Called on every scene frame, and the store state is read fresh each time, so a mode
        // change takes effect on the next frame.
        scene.addOnUpdateListener {
            val mode = store.state.mode

            if (mode == ArConfiguratorMode.DETECT_FLOOR
                || mode == ArConfiguratorMode.DEFINE_WALL_FIRST_POINT
                || mode == ArConfiguratorMode.DEFINE_WALL_SECOND_POINT
            ) {
                val result = getHitTestResult()

                // report the detected floor while the floor detection instruction is shown
                if (result != null && mode == ArConfiguratorMode.DETECT_FLOOR) {
                    // FloorDetected is sent only while the detect-floor instruction fragment is
                    // attached, so plane hits at other times do not advance the flow.
                    val instructionFragmentIsVisible = activity.supportFragmentManager.fragments
                        .any { it is ArConfiguratorDetectFloorFragment }
                    if (instructionFragmentIsVisible) {
                        store.dispatch(ArConfiguratorStore.Action.FloorDetected)
                    }
                }

                // Green for any plane hit before the first point sets the band; after that, green
                // only for hits within the band.
                val crosshairColor = if (result != null && isOnFloorLevel(result.hitPose.ty())) {
                    R.color.ar_green
                } else {
                    R.color.white
                }
                activity.findViewById<ImageView>(R.id.crosshair).setTintColorRes(crosshairColor)
            }

            // Enum comparison follows declaration order, so this covers every mode declared after
            // DETECT_FLOOR.
            if (store.state.mode > ArConfiguratorMode.DETECT_FLOOR) {
                // Null when no first point is anchored, in which case none of the branches below
                // dispatch anything.
                val trackingState = wallPoint1Node?.anchor?.trackingState

                // pause and resume based on the tracking state of the first wall point
                if (store.state.mode == ArConfiguratorMode.TRACKING_PAUSED) {
                    if (trackingState == TrackingState.TRACKING) {
                        store.dispatch(ArConfiguratorStore.Action.TrackingResumed)
                    }
                } else {
                    if (trackingState == TrackingState.PAUSED) {
                        store.dispatch(ArConfiguratorStore.Action.TrackingPaused)
                    } else if (trackingState == TrackingState.STOPPED) {
                        // A stopped anchor does not resume, so this is handled like a press of the
                        // reset button.
                        store.dispatch(ArConfiguratorStore.Action.ResetButtonClicked)
                    }
                }
            }

            val drawWallPoints = mode == ArConfiguratorMode.DEFINE_WALL_FIRST_POINT_SUCCESS
                || mode == ArConfiguratorMode.DEFINE_WALL_SECOND_POINT
                || mode == ArConfiguratorMode.DEFINE_WALL_SECOND_POINT_SUCCESS

            if (drawWallPoints || mode == ArConfiguratorMode.CONFIGURE) {
                val startingPoint = wallPoint1Node
                val endPoint = wallPoint2Node

                if (startingPoint != null) {
                    // Projects the anchored 3D point onto screen pixels each frame, so the drawn
                    // line follows camera movement.
                    val startScreenPosition = scene.camera.worldToScreenPoint(startingPoint.worldPosition)

                    // until the second point is set, the line ends at the center of the overlay
                    val endScreenX: Float
                    val endScreenY: Float

                    if (endPoint != null && (mode == ArConfiguratorMode.DEFINE_WALL_SECOND_POINT_SUCCESS
                            || mode == ArConfiguratorMode.CONFIGURE)
                    ) {
                        val endScreenPosition = scene.camera.worldToScreenPoint(endPoint.worldPosition)
                        endScreenX = endScreenPosition.x
                        endScreenY = endScreenPosition.y
                    } else {
                        // The overlay's center stands in as the line's end, so the line stretches
                        // from the first point to the aiming position.
                        endScreenX = activity.findViewById<ArConfiguratorOverlayView>(R.id.overlay).width / 2f
                        endScreenY = activity.findViewById<ArConfiguratorOverlayView>(R.id.overlay).height / 2f
                    }

                    activity.findViewById<ArConfiguratorOverlayView>(R.id.overlay)
                        .setWallPointsScreenCoordinates(
                            startScreenPosition.x,
                            startScreenPosition.y,
                            endScreenX,
                            endScreenY
                        )
                }
            }
        }
    }

    /**
     * The first valid plane hit anchors the start point. A later hit builds the wall only if no
     * wall exists yet and the hit's height lies in the floor band.
     */
    fun setWallPoint() {
        val hitTestResult = getHitTestResult()
        if (hitTestResult != null && hitTestResult.trackable is Plane) {
            val startingPoint = wallPoint1Node

            if (startingPoint == null) {
                return createWallAnchorNode(hitTestResult)
            }

            if (wallNode == null && isOnFloorLevel(hitTestResult.hitPose.ty())) {
                createWall(startingPoint, hitTestResult)
            }
        }
    }

    fun updatePhoto(state: ArConfiguratorState) {
        // Runs off the main thread and does nothing while photoNode is still null, for example
        // before createPhotoNode's coroutine has finished.
        activity.lifecycleScope.launch(Dispatchers.Default) {
            photoNode?.update(
                state.selectedFormat,
                state.flipped,
                state.selectedMaterial,
                state.selectedOption,
                state.selectedFrameType,
                state.selectedMat,
                state.selectedMatSize
            )
        }
    }

    /**
     * Detaches both anchors, removes the first point node from the scene and clears the nodes and
     * the band, so the next setWallPoint starts a new first point.
     */
    fun reset() {
        wallPoint1Node?.let {
            it.anchor?.detach()
            scene.removeChild(it)
        }
        wallPoint2Node?.anchor?.detach()

        wallPoint1Node = null
        wallPoint2Node = null
        floorLevelRange = null
        wallNode = null
        photoNode = null
    }

    private fun createWallAnchorNode(result: HitResult) {
        wallPoint1Node = AnchorNode(result.createAnchor())
            .apply {
                setParent(this@ArSceneController.scene)
                // Centers the band on the anchor height: with a size of 0.2 and y = -1.4, the band
                // is -1.5..-1.3.
                floorLevelRange = worldPosition.y.let {
                    val offset = floorLevelRangeSize / 2f
                    val min = it - offset
                    val max = it + offset

                    min.rangeTo(max)
                }
            }

        store.dispatch(ArConfiguratorStore.Action.DefineWallFirstPointSet)
    }

    private fun createWall(point1Node: AnchorNode, result: HitResult) {
        // Dispatched before the wall exists, and the tutorial is stored as finished as soon as a
        // second point is accepted.
        store.dispatch(ArConfiguratorStore.Action.DefineWallSecondPointSet)

        settingsStorage.setArTutorialFinished()

        val plane = result.trackable as Plane
        val point2Node = AnchorNode(result.createAnchor())
        wallPoint2Node = point2Node

        activity.lifecycleScope.launch(Dispatchers.Main) {
            // The wall gets both anchors, the plane's up axis taken from the y-axis of its center
            // pose, and the camera's forward direction.
            ArWallNode(
                activity,
                point1Node,
                point2Node,
                plane.centerPose.yAxis.let { Vector3(it[0], it[1], it[2]) },
                scene.camera.forward
            ).also { wallNode ->
                wallNode.init()

                // The photo node is started before the wallNode field is assigned, so setWallPoint
                // can still see a null wall while this runs.
                createPhotoNode(wallNode)

                this@ArSceneController.wallNode = wallNode

                // hide the wall rendering after a short delay
                container.postDelayed({
                    // Reads the field rather than the local, so a reset within the 2000 ms leaves
                    // nothing to hide.
                    this@ArSceneController.wallNode?.renderable = null
                }, 2000L)
            }
        }
    }

    internal fun createPhotoNode(wallNode: ArWallNode) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            // Captures the configuration when the coroutine runs, not when createPhotoNode is
            // called; later changes arrive through updatePhoto.
            val state = store.state
            val photo = args.photo
            val imagePaths = activity.appModule.domainModule.imagePaths
            val imageStorage = activity.appModule.storageModule.imageStorage

            ArPhotoNode(
                activity,
                wallNode,
                photo,
                picasso,
                framePreviewRenderer,
                imagePaths,
                imageStorage
            ).apply {
                frameRenderErrorListener = activity::showFrameRenderErrorWarning

                init(
                    state.selectedFormat,
                    state.flipped,
                    state.selectedMaterial,
                    state.selectedOption,
                    state.selectedFrameType,
                    state.selectedMat,
                    state.selectedMatSize
                )

                // Lifts the photo one unit along the wall node's local y-axis from its initial
                // position.
                this.localPosition = Vector3.add(localPosition, Vector3(0f, 1f, 0f))
            }.also { photoNode ->
                transformationController = ArTransformationController(
                    photoNode,
                    wallNode,
                    scene,
                    ::onDragFinished,
                    ::onPinch,
                    arFragment.transformationSystem
                )

                // The photo node becomes visible to updatePhoto only after init and the controller
                // setup are done.
                this@ArSceneController.photoNode = photoNode
            }
        }
    }

    /**
     * Aims at the content view's center, matching the crosshair. From ARCore's hits, nearest
     * first, it keeps the first plane hit, or null if none.
     */
    private fun getHitTestResult(): HitResult? {
        val x = container.width / 2f
        val y = container.height / 2f

        return arFrame.hitTest(x, y).firstOrNull {
            it.trackable is Plane
        }
    }

    /**
     * With no band set, any height counts as floor level.
     */
    private fun isOnFloorLevel(floorHeight: Float) = floorLevelRange?.contains(floorHeight) ?: true

    internal fun onDragFinished() {
        activity.tracking.tools.event("ar_configuratorMove")
    }

    /**
     * Only the sign of direction matters: negative shrinks the size, positive enlarges it, and
     * zero dispatches and tracks nothing.
     */
    internal fun onPinch(direction: Int) {
        if (direction < 0) {
            store.dispatch(ArConfiguratorStore.Action.DecrementButtonClicked)
            trackPinchGesture("B")
        } else if (direction > 0) {
            store.dispatch(ArConfiguratorStore.Action.IncrementButtonClicked)
            trackPinchGesture("A")
        }
    }

    /**
     * Sends the pinch event with "B" for a decrement and "A" for an increment as its option value.
     */
    private fun trackPinchGesture(option: Any) {
        activity.tracking.tools.event(
            "ar_configuratorChangeSizePinch",
            bundleOf("option" to option)
        )
    }
}
