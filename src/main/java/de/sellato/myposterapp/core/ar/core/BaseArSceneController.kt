/*
 * Lets the user define a wall by tapping two points on a detected AR plane, then builds a wall
 * node from them. Each call to setWallPoint hit-tests the screen center. The first call anchors
 * point one and stores a height band around it. A later call, if its hit height falls inside that
 * band, anchors point two and builds, initializes and publishes the wall in a coroutine. Store
 * actions are dispatched at each step, and the per-frame update listener reads the point, range
 * and wall fields.
 */
package de.sellato.myposterapp.core.ar.core

import androidx.lifecycle.lifecycleScope

import com.google.ar.core.HitResult
import com.google.ar.core.Plane
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.Scene
import com.google.ar.sceneform.math.Vector3

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ar.ArFragment
import de.sellato.myposterapp.core.ar.ArWallNode
import de.sellato.myposterapp.core.common.util.functions.bindFloat
import de.sellato.myposterapp.core.common.util.functions.bindLong
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.screen.util.contentView
import de.sellato.myposterapp.core.ui.util.HapticFeedbackPattern
import de.sellato.myposterapp.core.ui.util.hapticFeedback
import de.sellato.myposterapp.core.ui.util.postDelayedWithLifecycle

import kotlinx.coroutines.launch

open class BaseArSceneController(
        val activity: BaseArConfiguratorActivity,
        val coreStore: ArConfiguratorCoreStore,
        val settingsStorage: SettingsStorage
) {
    /**
     * Found by its tag string on first use, so the fragment must be attached by then; the cast
     * throws if no fragment carries that tag.
     */
    private val arFragment: ArFragment by lazy {
        activity.supportFragmentManager.findFragmentByTag(
                activity.getString(R.string.tag_ar_fragment)
        ) as ArFragment
    }
    private val successStateDurationMillis: Long by activity.bindLong(
            R.integer.ar_success_state_duration_millis
    )
    private val floorLevelRangeSize: Float by activity.bindFloat(
            R.dimen.ar_configurator_floor_level_range_size
    )
    /**
     * Hit-tests the center of the content view, for example (540, 960) on a 1080×1920 view, and
     * returns the first hit on a Plane or null. checkNotNull throws if the scene view has no frame
     * yet.
     */
    fun getHitTestResult(): HitResult? {
        return checkNotNull(arFragment.arSceneView.arFrame).hitTest(
                activity.contentView.width / 2f, activity.contentView.height / 2f
        ).firstOrNull { it.trackable is Plane }
    }
    fun getScene(): Scene {
        return arFragment.arSceneView.scene
    }
    var wallNode: ArWallNode? = null
    /**
     * Throws unless a subclass overrides it, and the second wall point step always calls it.
     */
    open fun onWallCreated(wallNode: ArWallNode) {
        throw NullPointerException()
    }
    var wallPoint1Node: AnchorNode? = null
    var wallPoint2Node: AnchorNode? = null
    // Heights around the first wall point that are accepted as floor level
    var floorLevelRange: ClosedFloatingPointRange<Float>? = null
    fun setWallPoint() {
        // Without a hit the call returns early and gives no haptic feedback.
        val hitTestResult = getHitTestResult() ?: return
        if (hitTestResult.trackable !is Plane) return
        // First tap: anchors point one, attaches it to the scene and derives the accepted floor
        // band.
        if (wallPoint1Node == null) {
            wallPoint1Node =
                    AnchorNode(hitTestResult.createAnchor()).also {
                        it.setParent(getScene())
                        val y = it.worldPosition.y
                        // Example: with y = 0.2 and a range size of 0.4, the band is 0.0..0.4.
                        floorLevelRange =
                                (y - floorLevelRangeSize / 2)..(y + floorLevelRangeSize / 2)
                    }
            coreStore.dispatch(ArConfiguratorCoreStore.Action.DefineWallFirstPointSet)
        } else if (wallNode == null) {
            val floorLevel = hitTestResult.hitPose.ty()
            // A null range counts as accepted; a hit outside the band leaves point two unset.
            if (floorLevelRange?.contains(floorLevel) != false) {
                coreStore.dispatch(ArConfiguratorCoreStore.Action.DefineWallSecondPointSet)
                arFragment.lifecycleScope.launch { settingsStorage.setArTutorialFinished() }
                val trackable = hitTestResult.trackable as Plane
                // Safe to unwrap because this branch runs only after point one was set.
                val point1Node = wallPoint1Node!!
                val point2Node = AnchorNode(hitTestResult.createAnchor())
                wallPoint2Node = point2Node
                activity.lifecycleScope.launch {
                    val yAxis = trackable.centerPose.yAxis
                    val wallNode =
                            ArWallNode(
                                    activity,
                                    point1Node,
                                    point2Node,
                                    Vector3(
                                            yAxis[0],
                                            yAxis[1],
                                            yAxis[2]
                                    ),
                                    getScene().camera.forward
                            )
                    wallNode.init()
                    onWallCreated(wallNode)
                    // The field is assigned only after init and onWallCreated have finished.
                    this@BaseArSceneController.wallNode = wallNode
                    // After the success duration, clears the renderable of whichever wall node is
                    // current at that time.
                    activity.contentView.postDelayedWithLifecycle(successStateDurationMillis) {
                        this@BaseArSceneController.wallNode?.setRenderable(null)
                    }
                }
            }
        }
        // Reached by every tap that has a plane hit, including second taps rejected by the floor
        // band.
        arFragment.arSceneView.hapticFeedback(HapticFeedbackPattern.ACCEPT)
    }
}
