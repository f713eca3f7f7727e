/*
 * Builds an upright, grid-textured wall in an AR scene, standing on the line between two anchored
 * points. The constructor only stores the anchors, the floor's up vector and the camera look
 * direction. The suspending init creates the geometry, material and placement, and must finish
 * before the node shows anything. It derives width and yaw from the anchors, tiles a drawn square
 * outline as a repeating texture, and builds the quad through createRectangle. plane describes the
 * same wall as a collision plane.
 */
package de.sellato.myposterapp.feature.configurator.ar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri

import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.collision.Plane
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.Material
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.RenderableDefinition
import com.google.ar.sceneform.rendering.Texture
import com.google.ar.sceneform.rendering.Vertex
import com.google.ar.sceneform.rendering.Vertex.UvCoordinate

import de.sellato.myposterapp.core.util.bindFloat
import de.sellato.myposterapp.core.util.getDimen
import de.sellato.myposterapp.core.util.getDimenF
import de.sellato.myposterapp.core.util.getThemeColor
import de.sellato.myposterapp.core.util.extension.distanceTo
import de.sellato.myposterapp.core.util.function.util.toDegrees
import de.sellato.myposterapp.feature.configurator.R

import kotlin.math.atan

import kotlinx.coroutines.future.await

class ArWallNode(
  private val context: Context,
  private val point1Node: AnchorNode,
  private val point2Node: AnchorNode,
  private val floorUp: Vector3,
  private val cameraLookDirection: Vector3
) : Node() {
  private val paint = Paint().apply {
    color = getThemeColor(context, R.attr.colorPrimary)
    strokeWidth = getDimenF(context, R.dimen.ar_wall_grid_stroke_width)
    isAntiAlias = true
    style = Paint.Style.STROKE
  }

  private val wallGridSize by context.bindFloat(R.dimen.ar_wall_grid_size_meters)
  private val wallAddedWidthMeters by context.bindFloat(R.dimen.ar_wall_added_width_meters)
  private val wallHeight by context.bindFloat(R.dimen.ar_wall_height_meters)

  /**
   * These getters read the anchors' world positions on every access, so plane follows moved
   * anchors, while init captures them only once.
   */
  private val point1 get() = point1Node.worldPosition
  private val point2 get() = point2Node.worldPosition
  private val wallSide get() = Vector3.subtract(point2, point1)
  private val wallNormal get() = Vector3.cross(wallSide, floorUp)

  /**
   * Midpoint of the two anchors on the floor line; the wall's bottom edge is centred here.
   */
  private val x get() = point1.x + wallSide.x / 2
  private val y get() = point1.y + wallSide.y / 2
  private val z get() = point1.z + wallSide.z / 2

  /**
   * Lifting the midpoint by half the wall height puts the plane's point at the wall's centre. The
   * normal is perpendicular to both the wall side and the floor's up vector.
   */
  val plane get() = Plane(Vector3.add(Vector3(x, y, z), floorUp.scaled(wallHeight / 2)), wallNormal)

  suspend fun init() {
    val point1 = point1
    val point2 = point2
    // For example, anchors 2 m apart plus an added 0.5 m give a 2.5 m wide wall.
    val wallWidth = point1.distanceTo(point2) + wallAddedWidthMeters
    // Yaw from the floor-plane direction. For anchors at (0,0,0) and (1,0,1), slope is -1 and atan
    // gives -45 degrees. If x is equal for both anchors, the float division yields an infinity or
    // NaN.
    val slope = -((point2.z - point1.z) / (point2.x - point1.x))
    val angle = toDegrees(atan(slope))

    val textureSize = getDimen(context, R.dimen.ar_wall_grid_texture_size)
    val bitmap: Bitmap = Bitmap.createBitmap(textureSize, textureSize, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // A stroked outline of the whole bitmap; repeating this tile across the quad draws the grid
    // lines.
    canvas.drawRect(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), paint)
    val texture = Texture.builder().setSource(bitmap)
      .setSampler(
        Texture.Sampler.builder()
          .setMagFilter(Texture.Sampler.MagFilter.NEAREST)
          .setWrapMode(Texture.Sampler.WrapMode.REPEAT)
          .build()
      ).build().await()

    // The model is loaded only for its material, whose "baseColorMap" parameter receives the grid
    // texture.
    val model = ModelRenderable.builder().setSource(context, Uri.parse("unlit_material.sfb")).build().await()
    val material = model.material
    material.setTexture("baseColorMap", texture)

    // The parent is set before the world transform, so the world setters below resolve relative to
    // the first anchor.
    parent = point1Node
    // Raising the rectangle by half its height puts its bottom edge at the node origin.
    val position = Vector3(0f, wallHeight / 2, 0f)
    val rectangle = createRectangle(position, wallNormal, wallWidth, wallHeight, material)
    renderable = rectangle
    worldRotation = Quaternion.eulerAngles(Vector3(0f, angle, 0f))
    worldPosition = Vector3(x, y, z)

    // Turn the wall around if it faces away from the camera
    val dotProduct = Vector3.dot(cameraLookDirection, forward)
    if (toDegrees(dotProduct) < 0) worldRotation = Quaternion.eulerAngles(Vector3(0f, angle + 180, 0f))
  }

  private suspend fun createRectangle(center: Vector3, normal: Vector3, width: Float, height: Float, material: Material): ModelRenderable {
    val halfWidth = width / 2
    val halfHeight = height / 2
    val point1 = Vector3.add(center, Vector3(-halfWidth, halfHeight, 0f))
    val point2 = Vector3.add(center, Vector3(halfWidth, halfHeight, 0f))
    val point3 = Vector3.add(center, Vector3(halfWidth, -halfHeight, 0f))
    val point4 = Vector3.add(center, Vector3(-halfWidth, -halfHeight, 0f))

    // UVs above 1 repeat the texture. For example, a 2.5 m width over a 0.5 m grid gives 5 tiles
    // across.
    val uScale = width / wallGridSize
    val vScale = height / wallGridSize

    val uvOrigin = UvCoordinate(0f, 0f)
    val uvAlongU = UvCoordinate(uScale, 0f)
    val uvAlongV = UvCoordinate(0f, vScale)
    val uvBoth = UvCoordinate(uScale, vScale)

    // Vertices run top-left, top-right, bottom-right, bottom-left, and v is largest at the top
    // edge.
    val vertices = listOf(
      Vertex.builder().setPosition(point1).setNormal(normal).setUvCoordinate(uvAlongV).build(),
      Vertex.builder().setPosition(point2).setNormal(normal).setUvCoordinate(uvBoth).build(),
      Vertex.builder().setPosition(point3).setNormal(normal).setUvCoordinate(uvAlongU).build(),
      Vertex.builder().setPosition(point4).setNormal(normal).setUvCoordinate(uvOrigin).build()
    )

    // Both triangles share one winding, so the quad faces one side only; init's 180-degree flip
    // turns that side toward the camera.
    val indices = listOf(
      0, 3, 2,
      2, 1, 0
    )

    val data = RenderableDefinition.builder().setVertices(vertices)
      .setSubmeshes(
        listOf(
          RenderableDefinition.Submesh.builder().setTriangleIndices(indices).setMaterial(material).build()
        )
      ).build()
    return ModelRenderable.builder().setSource(data).build().await()
  }
}
