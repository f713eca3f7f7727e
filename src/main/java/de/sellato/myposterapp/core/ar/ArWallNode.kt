/*
 * Builds a flat, grid-textured wall between two anchor nodes, standing along the floor-up
 * direction. init must be awaited after construction and does all the setup. It finds the wall
 * width from the anchor distance and a yaw angle from the anchors' x-z slope. It then draws one
 * grid cell into a bitmap and uses it as a repeating texture on an unlit material. After that it
 * builds the quad, parents the node to the first anchor and sets its rotation and midpoint
 * position, turning it 180° if it faces away from the camera. The transformation controller reads
 * point1Node, wallSide, floorUp and wallHeight to build its hit plane.
 */
package de.sellato.myposterapp.core.ar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri

import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.Material
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.RenderableDefinition
import com.google.ar.sceneform.rendering.Texture
import com.google.ar.sceneform.rendering.Vertex

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.bindFloat
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.common.util.functions.getDimenF
import de.sellato.myposterapp.core.common.util.functions.getThemeColor

import kotlin.math.atan
import kotlin.math.pow

import kotlinx.coroutines.future.await

class ArWallNode(
    private val context: Context,
    val point1Node: AnchorNode,
    val point2Node: AnchorNode,
    val floorUp: Vector3,
    private val cameraLookDirection: Vector3
) : Node() {

    /**
     * Draws a stroked rectangle around the texture's edge, so repeated tiles form grid lines.
     */
    private val paint = Paint().apply {
        color = context.getThemeColor(R.attr.colorPrimary)
        strokeWidth = context.getDimenF(R.dimen.ar_wall_grid_stroke_width)
        isAntiAlias = true
        style = Paint.Style.STROKE
    }

    private val wallGridSize by context.bindFloat(R.dimen.ar_wall_grid_size_meters)
    private val wallAddedWidthMeters by context.bindFloat(R.dimen.ar_wall_added_width_meters)
    val wallHeight by context.bindFloat(R.dimen.ar_wall_height_meters)

    /**
     * Recomputed on each read, so it follows the anchors' current world positions.
     */
    val wallSide: Vector3
        get() = Vector3.subtract(
            point2Node.worldPosition,
            point1Node.worldPosition
        )

    /**
     * The corners lie in the node's local x-y plane around center, with x giving width and y
     * giving height.
     */
    private suspend fun createRectangle(
        center: Vector3,
        normal: Vector3,
        width: Float,
        height: Float,
        material: Material
    ): ModelRenderable {
        val topLeft = Vector3.add(center, Vector3(-width / 2, height / 2, 0f))
        val topRight = Vector3.add(center, Vector3(width / 2, height / 2, 0f))
        val bottomRight = Vector3.add(center, Vector3(width / 2, -height / 2, 0f))
        val bottomLeft = Vector3.add(center, Vector3(-width / 2, -height / 2, 0f))

        // UVs above 1 repeat the texture, so one grid cell covers wallGridSize metres: a 3 m wide
        // wall with a 0.5 m grid gets 6 cells across.
        val textureRepeatsX = width / wallGridSize
        val textureRepeatsY = height / wallGridSize

        val vertices = listOf(
            Vertex.builder()
                .setPosition(topLeft)
                .setNormal(normal)
                .setUvCoordinate(Vertex.UvCoordinate(0f, textureRepeatsY))
                .build(),
            Vertex.builder()
                .setPosition(topRight)
                .setNormal(normal)
                .setUvCoordinate(Vertex.UvCoordinate(textureRepeatsX, textureRepeatsY))
                .build(),
            Vertex.builder()
                .setPosition(bottomRight)
                .setNormal(normal)
                .setUvCoordinate(Vertex.UvCoordinate(textureRepeatsX, 0f))
                .build(),
            Vertex.builder()
                .setPosition(bottomLeft)
                .setNormal(normal)
                .setUvCoordinate(Vertex.UvCoordinate(0f, 0f))
                .build(),
        )

        // Two triangles share the diagonal between vertex 0 and vertex 2 to cover the quad.
        val triangleIndices = listOf(
            0, 3, 2,
            2, 1, 0
        )

        val renderableDefinition = RenderableDefinition.builder()
            .setVertices(vertices)
            .setSubmeshes(
                listOf(
                    RenderableDefinition.Submesh.builder()
                        .setTriangleIndices(triangleIndices)
                        .setMaterial(material)
                        .build()
                )
            )
            .build()

        return ModelRenderable.builder().setSource(renderableDefinition).build().await()
    }

    /**
     * Suspends on texture, material and renderable loading, so it must run in a coroutine before
     * the wall is shown.
     */
    suspend fun init() {
        // Scale the wall rectangle to fill the meters between the two points
        val distance = Math.sqrt(
            (point2Node.worldPosition.x - point1Node.worldPosition.x)
                .toDouble()
                .pow(2.0)
                .toFloat() +
                    (point2Node.worldPosition.y - point1Node.worldPosition.y)
                        .toDouble()
                        .pow(2.0)
                        .toFloat() +
                    (point2Node.worldPosition.z - point1Node.worldPosition.z)
                        .toDouble()
                        .pow(2.0)
                        .toFloat()
                    .toDouble()
        ).toFloat() + wallAddedWidthMeters

        // Rotate the wall so it matches the line between the two anchors
        val slope = (-((point2Node.worldPosition.z - point1Node.worldPosition.z) /
                (point2Node.worldPosition.x - point1Node.worldPosition.x)))
        // atan only returns -90° to 90°, which is why the facing check below may add 180°. For
        // example, dx = 1 and dz = -1 give slope 1 and an angle of 45°. With dx = 0, float
        // division gives ±infinity and the angle is ±90°.
        val angle =
            Math.toDegrees(atan(slope).toFloat().toDouble()).toFloat()

        // Update material to use a texture with a grid
        val wallGridTextureSize = context.getDimen(R.dimen.ar_wall_grid_texture_size)
        // The bitmap is one grid cell, and only its border is stroked.
        val bitmap = Bitmap.createBitmap(
            wallGridTextureSize,
            wallGridTextureSize,
            Bitmap.Config.ARGB_8888
        ).apply {
            val canvas = Canvas(this)
            canvas.drawRect(
                0f,
                0f,
                canvas.width.toFloat(),
                canvas.height.toFloat(),
                paint
            )
        }

        // REPEAT wrap is needed because the UVs go past 1, and NEAREST magnification keeps the
        // grid lines hard-edged when they are enlarged.
        val texture = Texture.builder()
            .setSource(bitmap)
            .setSampler(
                Texture.Sampler.builder()
                    .setMagFilter(Texture.Sampler.MagFilter.NEAREST)
                    .setWrapMode(Texture.Sampler.WrapMode.REPEAT)
                    .build()
            )
            .build().await()

        // Only the material of the loaded model is kept, and its base colour map is replaced with
        // the grid texture.
        val renderWallMaterial = ModelRenderable.builder()
            .setSource(context, Uri.parse("unlit_material.sfb"))
            .build()
            .await()
            .material.apply {
                setTexture("baseColorMap", texture)
            }

        // The anchor node is the point 1 in the real world
        setParent(point1Node)

        // Set the location relative to the real world point
        val wallCenter = Vector3(0f, wallHeight / 2, 0f)

        // Create wall shape
        val wallNormal = Vector3.cross(wallSide, floorUp)
        // The quad's centre is raised by half the height, so its bottom edge sits at the node
        // origin. Its width is the anchor distance plus the added width, for example 2 m + 0.2 m =
        // 2.2 m.
        val wallRectangle = createRectangle(
            wallCenter,
            wallNormal,
            distance,
            wallHeight,
            renderWallMaterial
        )
        // The world rotation is set before the world position, and both are set after parenting,
        // so they are stored relative to point1Node.
        setRenderable(wallRectangle)
        worldRotation = Quaternion.eulerAngles(Vector3(0f, angle, 0f))

        // Fix node position to center between two points in the world
        worldPosition = Vector3(
            point1Node.worldPosition.x + wallSide.x / 2,
            point1Node.worldPosition.y + wallSide.y / 2,
            point1Node.worldPosition.z + wallSide.z / 2,
        )

        // Turn the wall around when its forward direction points against the camera's look direction
        if (Math.toDegrees(Vector3.dot(cameraLookDirection, forward).toDouble()) < 0) {
            // toDegrees keeps the sign, so this branch runs only when the dot product of the
            // camera look direction and the wall's forward vector is negative.
            worldRotation = Quaternion.eulerAngles(Vector3(0f, angle + 180, 0f))
        }
    }
}
