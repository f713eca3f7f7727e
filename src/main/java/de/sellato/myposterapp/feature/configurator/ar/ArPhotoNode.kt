/*
 * Shows a photo product in AR as a box: a cube one millimeter on each side is built once, then
 * scaled to the product's millimeter size and given materials for its face and its four edges. A
 * call to update goes first through setMaterial, which loads and crops the photo off the main
 * thread, optionally passes it through the frame preview renderer, turns it into a texture and
 * picks the edge materials from the frame or product material. It then goes through setSize, which
 * scales and repositions the node. init must run once before any update, because it fills the
 * lateinit materials and the cube that update uses. The cropped photo is cached between updates,
 * and a failed framed texture falls back to the plain photo.
 */
package de.sellato.myposterapp.feature.configurator.ar

import android.content.Context
import android.graphics.Bitmap
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.Material
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.RenderableDefinition
import com.google.ar.sceneform.rendering.Texture
import com.google.ar.sceneform.rendering.Vertex
import com.squareup.picasso.Picasso
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.framerenderer.ConfiguratorFramePreviewImageRenderer
import de.sellato.myposterapp.core.type.domain.Format
import de.sellato.myposterapp.core.type.domain.FrameType
import de.sellato.myposterapp.core.type.domain.Mat
import de.sellato.myposterapp.core.type.domain.MaterialOption
import de.sellato.myposterapp.core.type.domain.Photo
import de.sellato.myposterapp.core.util.AndroidUtils
import de.sellato.myposterapp.core.util.extension.mirrorH
import de.sellato.myposterapp.core.util.extension.mirrorV
import de.sellato.myposterapp.core.util.extension.rotate
import de.sellato.myposterapp.core.util.image.cropping.CropTransformation
import de.sellato.myposterapp.core.util.image.effect.ImageEffectTransformation
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.feature.configurator.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.await
import kotlinx.coroutines.withContext
import java.util.concurrent.ExecutionException
import kotlin.math.max
import kotlin.math.roundToInt
import de.sellato.myposterapp.core.type.domain.Material as ProductMaterial

/**
 * A Sceneform node that gets wallNode as its parent only at the end of init, so it stays detached
 * until it has been textured and sized.
 */
class ArPhotoNode(
    private val context: Context,
    private val wallNode: Node,

    private val photo: Photo,
    private val picasso: Picasso,
    private val framePreviewRenderer: ConfiguratorFramePreviewImageRenderer,
    private val imagePaths: ImagePaths,

    private val imageStorage: ImageStorage
) : Node() {

    /**
     * Invoked on the main thread whenever setMaterial reports a failed texture, even after the
     * unframed fallback has already been applied.
     */
    var frameRenderErrorListener: (() -> Unit)? = null

    /**
     * Longest screen side in pixels. createPhotoTexture gives this length to the longer side of
     * the photo bitmap, and it is also the size passed for frame rendering and frame images.
     */
    private val photoRenderSize =
        AndroidUtils.getScreenSize(context).let { max(it.width, it.height) }

    /**
     * Cached and reused by later updates whose crop and size match photoBitmapKey.
     */
    private var photoBitmap: Bitmap? = null
    /**
     * Triple of flip-adjusted aspect ratio, width and height in pixels that photoBitmap was made
     * with. It is null until the first load, so the first call always loads.
     */
    private var photoBitmapKey: Any? = null
    /**
     * Stored by setMaterial so setLeinwandMaterial can read the current format and option without
     * parameters; that method does nothing while either is null.
     */
    private var productFormat: Format? = null
    private var productMaterialOption: MaterialOption? = null

    /**
     * The photo material for the front face; the same instance also serves the back face, as
     * selectMaterial shows.
     */
    private lateinit var frontMaterial: Material
    /**
     * Edge materials start as frontMaterial in init and are replaced in setMaterial by whichever
     * branch matches the frame or product material.
     */
    private lateinit var leftSideMaterial: Material
    private lateinit var topSideMaterial: Material
    private lateinit var rightSideMaterial: Material
    private lateinit var bottomSideMaterial: Material

    /**
     * The single cube renderable. Its six submeshes get new materials in setMaterial, and its size
     * comes only from the node's localScale.
     */
    private lateinit var shape: ModelRenderable

    /**
     * Corner UV coordinates shared by all six faces, so each face maps one whole texture once.
     */
    private val uv00 = Vertex.UvCoordinate(0f, 0f)
    private val uv10 = Vertex.UvCoordinate(1f, 0f)
    private val uv01 = Vertex.UvCoordinate(0f, 1f)
    private val uv11 = Vertex.UvCoordinate(1f, 1f)

    /**
     * A 1 mm cube in coordinate space, so that a localScale given in millimeters yields the
     * product's real size.
     */
    private val shapeSize = Vector3(
        ArUtils.millimetersToCoordSpace(1f),
        ArUtils.millimetersToCoordSpace(1f),
        ArUtils.millimetersToCoordSpace(1f)
    )

    /**
     * Puts the cube's corner at the node origin in x and y, so it spans 0 to 1 mm there, and
     * centers it in z. setSize relies on this when it shifts the node.
     */
    private val shapeCenter = Vector3(
        ArUtils.millimetersToCoordSpace(0.5f),
        ArUtils.millimetersToCoordSpace(0.5f),
        0f
    )

    /**
     * Current size of the box in coordinate space, zero until the first setSize. setSize needs the
     * old value to keep the box centered when it grows or shrinks.
     */
    private val extentInternal = Vector3()
    /**
     * Returns a copy so callers cannot change the stored extent.
     */
    val extent: Vector3 get() = Vector3(extentInternal)

    /**
     * Must be called once, before any update. It creates the shared base material and the cube and
     * applies the first configuration. Only then does it attach the node to wallNode and give it
     * the cube, so nothing shows before the box is textured and sized.
     */
    suspend fun init(
        format: Format,
        flipped: Boolean,
        material: ProductMaterial,
        option: MaterialOption,
        type: FrameType?,
        mat: Mat?,
        matSize: Int
    ) {
        frontMaterial = createBaseTextureMaterial()
        leftSideMaterial = frontMaterial
        topSideMaterial = frontMaterial
        rightSideMaterial = frontMaterial
        bottomSideMaterial = frontMaterial

        // Shadows are off, both casting and receiving.
        shape = createCube(shapeSize, shapeCenter).apply {
            isShadowCaster = false
            isShadowReceiver = false
        }

        update(format, flipped, material, option, type, mat, matSize)

        parent = wallNode
        renderable = shape
    }

    /**
     * Reapplies a configuration to the already built cube. matSize is in millimeters like the
     * format. A null type means no frame, and then mat and matSize affect neither texture nor
     * size.
     */
    suspend fun update(
        format: Format,
        flipped: Boolean,
        material: ProductMaterial,
        option: MaterialOption,
        type: FrameType?,
        mat: Mat?,
        matSize: Int
    ) {
        val success = setMaterial(format, flipped, material, option, type, mat, matSize)

        // On a framed failure the retry inside setMaterial has already applied the plain photo and
        // its size.
        if (success) {
            setSize(format, flipped, material, option, type, matSize)
        } else {
            // The listener is called on the main thread, since update may run from another
            // dispatcher.
            withContext(Dispatchers.Main) {
                frameRenderErrorListener?.invoke()
            }
        }
    }

    /**
     * Returns false when the texture failed. For a framed texture the catch then reruns update with
     * no frame, no mat and matSize 0.
     */
    private suspend fun setMaterial(
        format: Format,
        flipped: Boolean,
        material: ProductMaterial,
        option: MaterialOption,
        type: FrameType?,
        mat: Mat?,
        matSize: Int
    ): Boolean {
        // Saved before the texture is made, so they are already current when setLeinwandMaterial
        // reads them in the same call.
        productFormat = format
        productMaterialOption = option

        // Texture creation, material building and submesh assignment all happen inside one
        // main-thread block; createPhotoTexture switches to Default only for the bitmap work.
        return withContext(Dispatchers.Main) {
            val texture = try {
                createPhotoTexture(format, flipped, type, mat, matSize)
            } catch (e: Exception) {
                // An unframed failure has no fallback, so the cube keeps its previous materials
                // and update skips setSize, leaving the previous size.
                if (type == null) return@withContext false
                // Retry without frame and mat
                update(format, flipped, material, option, null, null, 0)
                return@withContext false
            }

            // "leinwand" gets photo strips from setLeinwandMaterial, "aludibond" black edges, the
            // three listed types half-transparent white edges and any other type opaque white
            // edges.
            if (type == null) {
                when (material.type) {
                    "leinwand" -> setLeinwandMaterial()
                    "aludibond" -> setAludibondMaterial()
                    "acrylglas", "gallerybond", "echtglas" -> setGlassMaterial()
                    else -> setPaperMaterial()
                }
            } else {
                setFrameMaterial(type)
            }

            // Set after the edge branch, which may replace the edge materials but never
            // frontMaterial itself, so the photo texture lands on the front and back faces.
            frontMaterial.setTexture("texture", texture)

            // Submesh i gets selectMaterial(i), so this relies on the face order in createCube.
            for (i in 0 until 6) {
                shape.setMaterial(i, selectMaterial(i))
            }

            return@withContext true
        }
    }

    /**
     * Scales the 1 mm cube to the product in millimeters, then moves the node so the box keeps its
     * center in x and y and its back face at z 0 of the parent.
     */
    private fun setSize(
        format: Format,
        flipped: Boolean,
        material: ProductMaterial,
        option: MaterialOption,
        type: FrameType?,
        matSize: Int
    ) {
        val frameWidth = type?.frontWidth ?: 0.0

        var width: Float
        var height: Float

        if (type == null) {
            width = format.width.toFloat()
            height = format.height.toFloat()
        } else {
            // A framed size adds the frame's front width and the mat on both sides. For example, a
            // 300 by 400 format with a 20 mm frame and a 50 mm mat gives 440 by 540.
            width = (format.width + 2 * frameWidth + 2 * matSize).toFloat()
            height = (format.height + 2 * frameWidth + 2 * matSize).toFloat()
        }

        // Combined with the x/y order of localScale below, an unflipped 300 by 400 format ends as
        // x 300 and y 400, while a flipped one gives x 400 and y 300.
        if (!flipped) {
            width = height.also { height = width }
        }

        // Depth comes from the frame when there is one, otherwise from the material for the chosen
        // option.
        val depth = (type?.depth ?: material.getDepth(option)).toFloat()
        localScale = Vector3(height, width, depth)

        val scale = 2f

        // Because the cube grows from its corner, x and y move back by half the change in size so
        // the center stays put. On the first call extentInternal is zero, so the node moves by
        // half the full size and becomes centered on its original position. The z position is half
        // the depth, which lifts the z-centered cube so its back face sits at z 0.
        localPosition = Vector3(
            localPosition.x - (ArUtils.millimetersToCoordSpace(height) - extentInternal.x) / scale,
            localPosition.y - (ArUtils.millimetersToCoordSpace(width) - extentInternal.y) / scale,
            ArUtils.millimetersToCoordSpace(depth / scale)
        )

        // Stored after the move, because the next call compares against this old size.
        extentInternal.x = shapeSize.x * localScale.x
        extentInternal.y = shapeSize.y * localScale.y
        extentInternal.z = shapeSize.z * localScale.z
    }

    /**
     * Builds one box from 24 vertices, four per face, so each face has its own normal and its own
     * full 0 to 1 UVs instead of sharing corners. The faces come in the order bottom, left, front,
     * back, right, top, and that order becomes the submesh index used by selectMaterial.
     */
    private fun createCube(size: Vector3, center: Vector3): ModelRenderable {
        val half = size.scaled(0.5f)

        val leftBottomFront = Vector3.add(center, Vector3(-half.x, -half.y, half.z))
        val rightBottomFront = Vector3.add(center, Vector3(half.x, -half.y, half.z))
        val rightBottomBack = Vector3.add(center, Vector3(half.x, -half.y, -half.z))
        val leftBottomBack = Vector3.add(center, Vector3(-half.x, -half.y, -half.z))

        val leftTopFront = Vector3.add(center, Vector3(-half.x, half.y, half.z))
        val rightTopFront = Vector3.add(center, Vector3(half.x, half.y, half.z))
        val rightTopBack = Vector3.add(center, Vector3(half.x, half.y, -half.z))
        val leftTopBack = Vector3.add(center, Vector3(-half.x, half.y, -half.z))

        val up = Vector3.up()
        val down = Vector3.down()
        val forward = Vector3.forward()
        val back = Vector3.back()
        val left = Vector3.left()
        val right = Vector3.right()

        val vertices = listOf(
            Vertex.builder()
                .setPosition(leftBottomFront)
                .setNormal(down)
                .setUvCoordinate(uv01)
                .build(),
            Vertex.builder()
                .setPosition(rightBottomFront)
                .setNormal(down)
                .setUvCoordinate(uv11)
                .build(),
            Vertex.builder()
                .setPosition(rightBottomBack)
                .setNormal(down)
                .setUvCoordinate(uv10)
                .build(),
            Vertex.builder()
                .setPosition(leftBottomBack)
                .setNormal(down)
                .setUvCoordinate(uv00)
                .build(),

            Vertex.builder()
                .setPosition(leftTopBack)
                .setNormal(left)
                .setUvCoordinate(uv01)
                .build(),
            Vertex.builder()
                .setPosition(leftTopFront)
                .setNormal(left)
                .setUvCoordinate(uv11)
                .build(),
            Vertex.builder()
                .setPosition(leftBottomFront)
                .setNormal(left)
                .setUvCoordinate(uv10)
                .build(),
            Vertex.builder()
                .setPosition(leftBottomBack)
                .setNormal(left)
                .setUvCoordinate(uv00)
                .build(),

            Vertex.builder()
                .setPosition(leftTopFront)
                .setNormal(forward)
                .setUvCoordinate(uv01)
                .build(),
            Vertex.builder()
                .setPosition(rightTopFront)
                .setNormal(forward)
                .setUvCoordinate(uv11)
                .build(),
            Vertex.builder()
                .setPosition(rightBottomFront)
                .setNormal(forward)
                .setUvCoordinate(uv10)
                .build(),
            Vertex.builder()
                .setPosition(leftBottomFront)
                .setNormal(forward)
                .setUvCoordinate(uv00)
                .build(),

            Vertex.builder()
                .setPosition(rightTopBack)
                .setNormal(back)
                .setUvCoordinate(uv01)
                .build(),
            Vertex.builder()
                .setPosition(leftTopBack)
                .setNormal(back)
                .setUvCoordinate(uv11)
                .build(),
            Vertex.builder()
                .setPosition(leftBottomBack)
                .setNormal(back)
                .setUvCoordinate(uv10)
                .build(),
            Vertex.builder()
                .setPosition(rightBottomBack)
                .setNormal(back)
                .setUvCoordinate(uv00)
                .build(),

            Vertex.builder()
                .setPosition(rightTopFront)
                .setNormal(right)
                .setUvCoordinate(uv01)
                .build(),
            Vertex.builder()
                .setPosition(rightTopBack)
                .setNormal(right)
                .setUvCoordinate(uv11)
                .build(),
            Vertex.builder()
                .setPosition(rightBottomBack)
                .setNormal(right)
                .setUvCoordinate(uv10)
                .build(),
            Vertex.builder()
                .setPosition(rightBottomFront)
                .setNormal(right)
                .setUvCoordinate(uv00)
                .build(),

            Vertex.builder()
                .setPosition(leftTopBack)
                .setNormal(up)
                .setUvCoordinate(uv01)
                .build(),
            Vertex.builder()
                .setPosition(rightTopBack)
                .setNormal(up)
                .setUvCoordinate(uv11)
                .build(),
            Vertex.builder()
                .setPosition(rightTopFront)
                .setNormal(up)
                .setUvCoordinate(uv10)
                .build(),
            Vertex.builder()
                .setPosition(leftTopFront)
                .setNormal(up)
                .setUvCoordinate(uv00)
                .build()
        )

        // Each face's four vertices start at it * 4 and form two triangles, 3,1,0 and 3,2,1
        // relative to that start. For example, the front face (it 2) uses 11,9,8 and 11,10,9.
        val triangleIndices = (0..5).map {
            val i = it * 4
            listOf(
                i + 3, i + 1, i,
                i + 3, i + 2, i + 1
            )
        }

        // Initial materials come from selectMaterial; during init they are all frontMaterial at
        // this point.
        val submeshes = triangleIndices.mapIndexed { index, triangles ->
            RenderableDefinition.Submesh.builder()
                .setTriangleIndices(triangles)
                .setMaterial(selectMaterial(index))
                .build()
        }

        val definition = RenderableDefinition.builder()
            .setVertices(vertices)
            .setSubmeshes(submeshes)
            .build()

        val builder = ModelRenderable.builder()
            .setSource(definition) as ModelRenderable.Builder

        // build returns a future, and get blocks the calling thread until the renderable exists.
        // Either failure is rethrown as AssertionError, which init does not catch.
        try {
            return builder.build().get() as ModelRenderable
        } catch (e: InterruptedException) {
            throw AssertionError("Error creating renderable.", e)
        } catch (e: ExecutionException) {
            throw AssertionError("Error creating renderable.", e)
        }
    }

    private suspend fun createBaseTextureMaterial(): Material {
        return createBaseMaterial(R.raw.sceneform_opaque_textured_material)
    }

    private suspend fun createBaseColorMaterial(): Material {
        return createBaseMaterial(R.raw.sceneform_opaque_colored_material)
    }

    private suspend fun createBaseTransparentColorMaterial(): Material {
        return createBaseMaterial(R.raw.sceneform_transparent_colored_material)
    }

    /**
     * Loads a compiled Sceneform material from a raw resource, suspends until it is ready without
     * blocking, and makes it matte through applyDefaultMaterialParams.
     */
    private suspend fun createBaseMaterial(resourceId: Int): Material {
        val material = Material.builder()
            .setSource(context, resourceId)
            .build()
            .await()

        return applyDefaultMaterialParams(material)
    }

    /**
     * Returns the photo texture sized so its longer side equals photoRenderSize. With a 2400 px
     * screen side, an aspect ratio of 0.75 gives 1800 by 2400, and 1.5 gives 2400 by 1600.
     */
    private suspend fun createPhotoTexture(
        format: Format,
        flipped: Boolean,
        type: FrameType?,
        mat: Mat?,
        matSize: Int
    ): Texture {
        val (photoWidth, photoHeight) = if (format.aspectRatio < 1) {
            (photoRenderSize * format.aspectRatio).roundToInt() to photoRenderSize
        } else {
            photoRenderSize to (photoRenderSize / format.aspectRatio).roundToInt()
        }

        // Picasso's get loads synchronously, so loading, cropping and frame rendering run on
        // Default, and only the texture step returns to Main.
        val bitmap = withContext(Dispatchers.Default) {
            // A cached bitmap is reused only when its crop aspect and size match.
            val bitmapKey = Triple(format.size.flip(flipped).aspectRatio, photoWidth, photoHeight)
            // The key holds no crop coordinates, rotations or effect, since photo is fixed for the
            // life of this node.
            val bitmap = photoBitmap.takeIf { photoBitmapKey == bitmapKey }
                ?: picasso.load(imageStorage.getImageUrl(photo.image))
                    .apply {
                        config(Bitmap.Config.ARGB_8888)

                        transform(
                            CropTransformation(
                                photo.cropCoordinates,
                                format.size.flip(flipped).aspectRatio,
                                photo.rotations,
                                photoWidth,
                                photoHeight
                            )
                        )
                        transform(ImageEffectTransformation(context, photo.image.imageEffect))
                    }
                    .get()

            // The cache keeps the plain cropped photo, not the framed result, so a change of frame
            // or mat reuses it, and setLeinwandMaterial can cut edge strips from it.
            photoBitmap = bitmap
            photoBitmapKey = bitmapKey

            return@withContext if (type == null) {
                bitmap
            } else {
                // With a frame, the bitmap returned by framePreviewRenderer becomes the front
                // texture instead of the photo. An exception from here or from the photo load
                // reaches the catch in setMaterial, which retries without a frame.
                framePreviewRenderer.render(
                    format,
                    flipped,
                    type,
                    mat,
                    matSize,
                    photoRenderSize,
                    bitmap
                )
            }
        }

        return withContext(Dispatchers.Main) {
            bitmap.toTexture()
        }
    }

    /**
     * Builds canvas edges from strips of the cached photo. The 25 mm option uses 25 mm strips and
     * every other option 38 mm, turned into pixels by the strip's share of the format. For
     * example, 25 / 500 mm times a 2400 px wide bitmap gives 120 px left and right strips. Each
     * strip passes through mirrorV or mirrorH before it becomes a texture.
     */
    private suspend fun setLeinwandMaterial() {
        val format = productFormat ?: return
        val option = productMaterialOption ?: return
        val sourceBitmap = photoBitmap ?: return

        topSideMaterial = createBaseTextureMaterial()

        val (sideWidth, widthScale, heightScale) = if (option.type == "leinwand-keilrahmen-25mm") {
            Triple(
                25f,
                25f / format.width,
                25f / format.height
            )
        } else {
            Triple(
                38f,
                38f / format.width,
                38f / format.height
            )
        }

        val leftWidth = (sourceBitmap.width * widthScale).roundToInt()
        val topHeight = (sourceBitmap.height * heightScale).roundToInt()

        val leftBitmap =
            Bitmap.createBitmap(sourceBitmap, 0, 0, leftWidth, sourceBitmap.height).mirrorV()
        val topBitmap =
            Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.width, topHeight).mirrorH()
        // Right and bottom strips are cut flush with the far edges by starting at the width or
        // height minus the strip size.
        val rightBitmap =
            Bitmap.createBitmap(
                sourceBitmap,
                sourceBitmap.width - leftWidth,
                0,
                leftWidth,
                sourceBitmap.height
            ).mirrorV()
        val bottomBitmap = Bitmap.createBitmap(
            sourceBitmap,
            0,
            sourceBitmap.height - topHeight,
            sourceBitmap.width, topHeight
        ).mirrorH()

        val leftTexture = leftBitmap.toTexture()
        val topTexture = topBitmap.toTexture()
        val rightTexture = rightBitmap.toTexture()
        val bottomTexture = bottomBitmap.toTexture()

        leftSideMaterial = createBaseTextureMaterial().apply {
            setTexture("texture", leftTexture)
        }
        topSideMaterial = createBaseTextureMaterial().apply {
            setTexture("texture", topTexture)
        }
        rightSideMaterial = createBaseTextureMaterial().apply {
            setTexture("texture", rightTexture)
        }
        bottomSideMaterial = createBaseTextureMaterial().apply {
            setTexture("texture", bottomTexture)
        }
    }

    /**
     * One opaque black color material is shared by all four edges.
     */
    private suspend fun setAludibondMaterial() {
        setSideMaterial(
            createBaseColorMaterial().apply {
                setFloat3(
                    "color",
                    0f,
                    0f,
                    0f
                )
            }
        )
    }

    /**
     * One transparent color material, white at half alpha, is shared by all four edges.
     */
    private suspend fun setGlassMaterial() {
        setSideMaterial(
            createBaseTransparentColorMaterial().apply {
                setFloat4(
                    "color",
                    1f,
                    1f,
                    1f,
                    0.5f
                )
            }
        )
    }

    /**
     * One opaque white color material is shared by all four edges.
     */
    private suspend fun setPaperMaterial() {
        setSideMaterial(
            createBaseColorMaterial().apply {
                setFloat3(
                    "color",
                    1f,
                    1f,
                    1f
                )
            }
        )
    }

    /**
     * Loads the frame image for type.type on IO. Top and bottom get it unrotated, and left and
     * right get the copy from rotate(1); the argument order passed to setSideMaterials produces
     * this mapping.
     */
    private suspend fun setFrameMaterial(type: FrameType) {
        val horizontalBitmap = withContext(Dispatchers.IO) {
            picasso.load(imagePaths.frame(type.type, photoRenderSize)).get()
        }

        val verticalBitmap = horizontalBitmap.rotate(1)

        val leftTexture = horizontalBitmap.toTexture()
        val topTexture = verticalBitmap.toTexture()

        val horizontalMaterial = createBaseTextureMaterial().apply {
            setTexture("texture", leftTexture)
        }

        val verticalMaterial = createBaseTextureMaterial().apply {
            setTexture("texture", topTexture)
        }

        setSideMaterials(verticalMaterial, horizontalMaterial)
    }

    /**
     * Gives all four edges the same instance, so a later parameter change on it affects every
     * edge.
     */
    private fun setSideMaterial(material: Material) {
        leftSideMaterial = material
        topSideMaterial = material
        rightSideMaterial = material
        bottomSideMaterial = material
    }

    /**
     * The first argument goes to left and right, the second to top and bottom.
     */
    private fun setSideMaterials(horizontalMaterial: Material, verticalMaterial: Material) {
        leftSideMaterial = horizontalMaterial
        topSideMaterial = verticalMaterial
        rightSideMaterial = horizontalMaterial
        bottomSideMaterial = verticalMaterial
    }

    /**
     * Maps a submesh index to its material in createCube's face order: 0 bottom, 1 left, 2 front
     * and 3 back (both take frontMaterial), 4 right, and any other index top.
     */
    private fun selectMaterial(index: Int): Material {
        return when (index) {
            0 -> bottomSideMaterial
            1 -> leftSideMaterial
            2, 3 -> frontMaterial
            4 -> rightSideMaterial
            else -> topSideMaterial
        }
    }

    /**
     * No metal, full roughness and no reflectance give every material a matte look without
     * highlights.
     */
    private fun applyDefaultMaterialParams(material: Material): Material {
        material.setFloat("metallic", 0f)
        material.setFloat("roughness", 1f)
        material.setFloat("reflectance", 0f)
        return material
    }

    /**
     * Builds the texture asynchronously and suspends until it is ready; every caller here invokes
     * it on the main thread.
     */
    private suspend fun Bitmap.toTexture(): Texture {
        return Texture.builder()
            .setSource(this)
            .setUsage(Texture.Usage.COLOR)
            .build()
            .await()
    }
}
