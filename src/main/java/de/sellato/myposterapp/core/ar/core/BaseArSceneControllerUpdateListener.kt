/*
 * Runs on each scene frame to turn AR tracking into store actions and to keep the crosshair and
 * wall overlay in sync. Each onUpdate reads the current mode and runs three independent checks.
 * While the floor is detected or wall points are placed, it hit-tests the screen center, reports a
 * found floor and tints the crosshair. Past floor detection, it maps the first anchor's tracking
 * state to pause, resume or reset actions. While wall points are shown, it projects them to screen
 * coordinates for the overlay. It depends on the fields the controller's setWallPoint fills in.
 */
package de.sellato.myposterapp.core.ar.core

import com.google.ar.core.TrackingState.PAUSED
import com.google.ar.core.TrackingState.STOPPED
import com.google.ar.core.TrackingState.TRACKING
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.FrameTime
import com.google.ar.sceneform.Scene
import com.google.ar.sceneform.math.Vector3

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ar.ArConfiguratorDetectFloorFragment
import de.sellato.myposterapp.core.ar.ArConfiguratorMode.CONFIGURE
import de.sellato.myposterapp.core.ar.ArConfiguratorMode.DEFINE_WALL_FIRST_POINT
import de.sellato.myposterapp.core.ar.ArConfiguratorMode.DEFINE_WALL_FIRST_POINT_SUCCESS
import de.sellato.myposterapp.core.ar.ArConfiguratorMode.DEFINE_WALL_SECOND_POINT
import de.sellato.myposterapp.core.ar.ArConfiguratorMode.DEFINE_WALL_SECOND_POINT_SUCCESS
import de.sellato.myposterapp.core.ar.ArConfiguratorMode.DETECT_FLOOR
import de.sellato.myposterapp.core.ar.ArConfiguratorMode.TRACKING_PAUSED
import de.sellato.myposterapp.core.ar.core.ArConfiguratorCoreStore.Action.FloorDetected
import de.sellato.myposterapp.core.ar.core.ArConfiguratorCoreStore.Action.ResetButtonClicked
import de.sellato.myposterapp.core.ar.core.ArConfiguratorCoreStore.Action.TrackingPaused
import de.sellato.myposterapp.core.ar.core.ArConfiguratorCoreStore.Action.TrackingResumed
import de.sellato.myposterapp.core.ui.view.util.setTintColorRes

class BaseArSceneControllerUpdateListener(private val controller: BaseArSceneController) :
        Scene.OnUpdateListener {
    override fun onUpdate(frameTime: FrameTime?) {
        val store: ArConfiguratorCoreStore = controller.coreStore
        val state: ArConfiguratorCoreState = store.currentState
        val mode = state.mode
        val activity = controller.activity
        if (mode == DETECT_FLOOR ||
                        mode == DEFINE_WALL_FIRST_POINT ||
                        mode == DEFINE_WALL_SECOND_POINT
        ) {
            val hitTestResult = controller.getHitTestResult()
            // FloorDetected needs a hit, DETECT_FLOOR mode and an attached floor fragment. It is
            // dispatched on every such frame until the mode changes.
            if (hitTestResult != null &&
                            mode == DETECT_FLOOR &&
                            activity.supportFragmentManager.fragments.any {
                                it is ArConfiguratorDetectFloorFragment
                            }
            ) {
                store.dispatch(FloorDetected)
            }
            // Green when the hit's height lies inside the floor band, or when there is no band
            // yet. White when there is no hit or the height is outside the band. For example, with
            // a band of 0.0..0.4, a hit at 0.5 gives white.
            val crosshairColorRes =
                    if (hitTestResult?.run {
                                controller.floorLevelRange?.contains(hitTestResult.hitPose.ty())
                                        ?: true
                            } == true
                    )
                            R.color.ar_green
                    else R.color.white
            activity.binding.crosshair.setTintColorRes(crosshairColorRes)
        }
        // Enum comparison uses declaration order, so this covers every mode declared after
        // DETECT_FLOOR.
        if (mode > DETECT_FLOOR) {
            // Null until the first wall point exists, and then no tracking action is dispatched.
            val trackingState = controller.wallPoint1Node?.anchor?.trackingState
            // While paused, only TRACKING resumes. Otherwise PAUSED pauses, and STOPPED dispatches
            // the same action as the reset button.
            if (mode == TRACKING_PAUSED) {
                if (trackingState == TRACKING) store.dispatch(TrackingResumed)
            } else {
                if (trackingState == PAUSED) store.dispatch(TrackingPaused)
                else if (trackingState == STOPPED) store.dispatch(ResetButtonClicked)
            }
        }
        if (mode == DEFINE_WALL_FIRST_POINT_SUCCESS ||
                        mode == DEFINE_WALL_SECOND_POINT ||
                        mode == DEFINE_WALL_SECOND_POINT_SUCCESS ||
                        mode == CONFIGURE
        ) {
            // Nothing is drawn until the first wall point has been anchored.
            controller.wallPoint1Node?.worldPosition?.let {
                val pos1 = controller.getScene().camera.worldToScreenPoint(it)
                val wallPoint2Node: AnchorNode? = controller.wallPoint2Node
                // The second endpoint follows the overlay center, for example (540, 960) on
                // 1080×1920, until point two is confirmed in DEFINE_WALL_SECOND_POINT_SUCCESS or
                // CONFIGURE.
                val pos2: Vector3 =
                        if (wallPoint2Node == null ||
                                        (mode != DEFINE_WALL_SECOND_POINT_SUCCESS &&
                                                mode != CONFIGURE)
                        ) {
                            Vector3(
                                    activity.binding.overlay.width / 2f,
                                    activity.binding.overlay.height / 2f,
                                    1f
                            )
                        } else controller.getScene().camera.worldToScreenPoint(wallPoint2Node.worldPosition)
                // Only x and y of each projected point are used; invalidate redraws the overlay
                // with the new endpoints.
                with(activity.binding) {
                    overlay.wallPoint1.set(pos1.x, pos1.y)
                    overlay.wallPoint2.set(pos2.x, pos2.y)
                    overlay.invalidate()
                }
            }
        }
    }
}
