/*
 * Lets the user drag a photo node across a virtual wall and turns pinch gestures into
 * whole-numbered size steps. When a drag starts, the touch is projected onto the wall plane and
 * the offset between touch and photo centre is stored. Each update then re-projects the touch and
 * places the photo so that offset is kept. When the drag finishes, the drag-finished callback
 * runs. A pinch reports step counts to the pinch callback while the finger gap changes.
 */
package de.sellato.myposterapp.core.ar

import com.google.ar.sceneform.Scene
import com.google.ar.sceneform.collision.Plane
import com.google.ar.sceneform.collision.RayHit
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.ux.BaseGesture
import com.google.ar.sceneform.ux.DragGesture
import com.google.ar.sceneform.ux.PinchGesture
import com.google.ar.sceneform.ux.TransformationSystem

import de.sellato.myposterapp.core.ar.core.ArExtentNode

class ArTransformationController(
    private val photoNode: ArExtentNode,
    private val wallNode: ArWallNode,
    private val arScene: Scene,
    private val dragFinishedListener: () -> Unit,
    private val pinchListener: (value: Int) -> Unit,
    transformationSystem: TransformationSystem
) {
    /**
     * Offset from the photo centre to the touch point in wall-local units, set once per drag start
     * and read on every drag update.
     */
    private var dragOffsetX = 0f
    private var dragOffsetY = 0f
    private val photoExtent = Vector3()

    init {
        transformationSystem.dragRecognizer.addOnGestureStartedListener { gesture ->
            val wallHitPoint = getWallHitPoint(gesture) ?: return@addOnGestureStartedListener

            // The bounds assume localPosition is the photo centre, so they span centre ± half the
            // extent.
            photoExtent.set(photoNode.extent)
            val photoMinX = photoNode.localPosition.x - photoExtent.x / 2
            val photoMaxX = photoMinX + photoExtent.x
            val photoMinY = photoNode.localPosition.y - photoExtent.y / 2
            val photoMaxY = photoMinY + photoExtent.y

            // The hit point is compared with photoNode.localPosition, so both are treated as lying
            // in the wall's local frame.
            if (wallHitPoint.x in photoMinX..photoMaxX && wallHitPoint.y in photoMinY..photoMaxY) {
                dragOffsetX = wallHitPoint.x - photoNode.localPosition.x
                dragOffsetY = wallHitPoint.y - photoNode.localPosition.y
            } else {
                // A drag that starts outside the photo uses half the extent, so the photo jumps to
                // put the touch on its max-x, max-y corner.
                dragOffsetX = photoExtent.x / 2
                dragOffsetY = photoExtent.y / 2
            }

            // The listener is only attached when the touch hits the wall plane, so a missed start
            // leaves that drag without updates.
            gesture.setGestureEventListener(DragGestureListener())
        }

        transformationSystem.pinchRecognizer.addOnGestureStartedListener { gesture ->
            gesture.setGestureEventListener(PinchGestureListener(gesture))
        }
    }

    /**
     * Returns null when the ray misses the plane, for example when it runs parallel to the wall.
     */
    private fun getWallHitPoint(dragGesture: DragGesture): Vector3? {
        val ray = arScene.camera.screenPointToRay(
            dragGesture.position.x,
            dragGesture.position.y
        )

        val hitResult = RayHit()

        // Use the vector from p1 to p2 and the wall height to create a plane
        val planePoint = Vector3(
            wallNode.point1Node.worldPosition.x + wallNode.wallSide.x / 2,
            wallNode.point1Node.worldPosition.y + wallNode.wallSide.y / 2,
            wallNode.point1Node.worldPosition.z + wallNode.wallSide.z / 2,
        ).let {
            // The plane point is the wall's midpoint raised by half the wall height, and the
            // normal is perpendicular to both the wall side and floor up.
            Vector3.add(
                it,
                wallNode.floorUp.scaled(wallNode.wallHeight / 2)
            )
        }
        val plane = Plane(
            planePoint,
            Vector3.cross(wallNode.wallSide, wallNode.floorUp)
        )

        // Return null if no collision found
        if (!plane.rayIntersection(ray, hitResult)) {
            return null
        }

        // Converting to wall-local coordinates lets x and y be used directly as positions along
        // and up the wall.
        return wallNode.worldToLocalPoint(hitResult.point)
    }

    private inner class PinchGestureListener(initialGesture: PinchGesture) :
        BaseGesture.OnGestureEventListener<PinchGesture> {

        /**
         * The reference gap only moves when a step is reported, so small changes add up until they
         * reach a quarter unit.
         */
        private var lastJumpGapInches = initialGesture.gapInches()

        override fun onUpdated(gesture: PinchGesture) {
            val gapInches = gesture.gapInches()
            // A quarter-unit change gives one step, and toInt truncates toward zero, so a gap of
            // 1.0 growing to 1.6 gives 2 and shrinking to 0.7 gives -1.
            val jumpCount = ((gapInches - lastJumpGapInches) * 4).toInt()

            if (jumpCount != 0) {
                // The reference becomes the current gap, so any fraction left over from the step
                // is dropped.
                lastJumpGapInches = gapInches
                pinchListener(jumpCount)
            }
        }

        override fun onFinished(gesture: PinchGesture) {
        }
    }

    private inner class DragGestureListener : BaseGesture.OnGestureEventListener<DragGesture> {

        override fun onUpdated(gesture: DragGesture) {
            val wallHit = getWallHitPoint(gesture) ?: return
            val offsetX = dragOffsetX
            val offsetY = dragOffsetY
            // The new x and y are written into the vector and assigned back to localPosition,
            // which leaves z unchanged.
            photoNode.localPosition = photoNode.localPosition.apply {
                x = wallHit.x - offsetX
                y = wallHit.y - offsetY
            }
        }

        /**
         * Runs only for drags that hit the wall at their start, since other drags never get this
         * listener.
         */
        override fun onFinished(gesture: DragGesture) {
            dragFinishedListener()
        }
    }
}
