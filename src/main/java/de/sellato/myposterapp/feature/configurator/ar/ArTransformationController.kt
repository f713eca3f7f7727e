/*
 * Turns drag and pinch gestures into moves of a photo on a wall plane and into whole-step pinch
 * counts. When a drag starts, the touch ray is intersected with the wall plane. A hit inside the
 * photo keeps the grab offset from the photo's corner; a hit elsewhere places the photo's centre
 * under the finger. Each drag update moves the photo to the wall-local hit point minus that
 * offset. Pinch updates report changes in finger gap, counted in quarter inches.
 */
package de.sellato.myposterapp.feature.configurator.ar

import com.google.ar.sceneform.Scene
import com.google.ar.sceneform.collision.RayHit
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.ux.BaseGesture
import com.google.ar.sceneform.ux.DragGesture
import com.google.ar.sceneform.ux.PinchGesture
import com.google.ar.sceneform.ux.TransformationSystem

class ArTransformationController(
    private val photoNode: ArPhotoNode,
    private val wallNode: ArWallNode,
    private val arScene: Scene,
    private val dragFinishedListener: () -> Unit,
    private val pinchListener: (amount: Int) -> Unit,
    transformationSystem: TransformationSystem
) {
    /**
     * Buffer reused to hold the photo extent on each drag start.
     */
    private val photoExtent = Vector3()
    /**
     * Offset from the photo's local minimum corner to the grab point. It is set on drag start and
     * read by every update.
     */
    private var dragOffsetX = 0f
    private var dragOffsetY = 0f

    init {
        val dragRecognizer = transformationSystem.dragRecognizer
        dragRecognizer.addOnGestureStartedListener { onDragGestureStarted(it as DragGesture) }

        val pinchRecognizer = transformationSystem.pinchRecognizer
        pinchRecognizer.addOnGestureStartedListener { onPinchGestureStarted(it as PinchGesture) }
    }

    private fun onDragGestureStarted(gesture: DragGesture) {
        val wallHitPoint = getWallHitPoint(gesture)
        if (wallHitPoint != null) {
            photoExtent.set(photoNode.extent)
            val photoMinX = photoNode.localPosition.x
            val photoMaxX = photoExtent.x + photoMinX
            val photoMinY = photoNode.localPosition.y
            val photoMaxY = photoExtent.y + photoMinY
            // Example: photo min x 0.2 and extent 0.5 with a hit at x 0.3 gives an offset of 0.1,
            // so the photo keeps its grab point.
            if (wallHitPoint.x >= photoMinX && wallHitPoint.x <= photoMaxX && wallHitPoint.y >= photoMinY && wallHitPoint.y <= photoMaxY) {
                dragOffsetX = wallHitPoint.x - photoMinX
                dragOffsetY = wallHitPoint.y - photoMinY
            } else {
                dragOffsetX = photoExtent.x / 2f
                dragOffsetY = photoExtent.y / 2f
            }
            // Attached only when the start ray hits the wall, so other drags move nothing.
            gesture.setGestureEventListener(DragGestureListener())
        }
    }

    private fun onPinchGestureStarted(gesture: PinchGesture) {
        gesture.setGestureEventListener(PinchGestureListener(gesture))
    }

    private fun getWallHitPoint(gesture: DragGesture): Vector3? {
        val ray = arScene.camera.screenPointToRay(gesture.position.x, gesture.position.y)
        val hit = RayHit()
        // Returns null when the ray misses the wall plane.
        return if (wallNode.plane.rayIntersection(ray, hit)) {
            wallNode.worldToLocalPoint(hit.point)
        } else null
    }

    private fun setPhotoNodePosition(screenPosition: Vector3, offsetX: Float, offsetY: Float) {
        // A z of 0 keeps the photo on the wall plane.
        photoNode.localPosition = Vector3(
            screenPosition.x - offsetX,
            screenPosition.y - offsetY,
            0f
        )
    }

    private inner class DragGestureListener : BaseGesture.OnGestureEventListener<DragGesture> {
        override fun onUpdated(gesture: DragGesture) {
            // Updates whose ray misses the wall leave the photo where it was.
            getWallHitPoint(gesture)?.let { setPhotoNodePosition(it, dragOffsetX, dragOffsetY) }
        }

        override fun onFinished(gesture: DragGesture) {
            dragFinishedListener()
        }
    }

    private inner class PinchGestureListener(initialGesture: PinchGesture) :
        BaseGesture.OnGestureEventListener<PinchGesture> {
        /**
         * Reset only when a step is reported, so small gap changes add up across updates.
         */
        private var lastJumpGapInches = initialGesture.gapInches()

        override fun onFinished(gesture: PinchGesture) {}

        override fun onUpdated(gesture: PinchGesture) {
            val gapInches = gesture.gapInches()
            // toInt truncates toward zero: a gain of 0.6 in gives 2 jumps and drops the rest; a
            // shrink of 0.2 in gives 0 and no call.
            val jumps = ((gapInches - lastJumpGapInches) * 4).toInt()
            if (jumps != 0) {
                lastJumpGapInches = gapInches
                pinchListener(jumps)
            }
        }
    }
}
