/*
 * Builds a thin 3D box in an AR scene that shows a product photo at its real printed size. The box
 * has a front face textured with the rendered photo, or with the photo inside a frame, and four
 * side faces whose look depends on the frame or the print material. `init` builds the 24-vertex
 * mesh once on the main dispatcher, then calls `update`. `update` stores the format and material
 * option, loads textures through `setMaterial`, scales the node from millimetres, and reassigns
 * the six submesh materials. The side-material setters read state left behind by earlier steps, so
 * `update` must run its steps in order.
 */
package de.sellato.myposterapp.core.ar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import coil.imageLoader
import coil.request.ImageRequest
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.Material
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.R
import com.google.ar.sceneform.rendering.RenderableDefinition
import com.google.ar.sceneform.rendering.Texture
import com.google.ar.sceneform.rendering.Vertex
import de.sellato.myposterapp.core.ar.core.ArExtentNode
import de.sellato.myposterapp.core.common.util.functions.dp
import de.sellato.myposterapp.core.common.util.functions.mirrorH
import de.sellato.myposterapp.core.common.util.functions.mirrorV
import de.sellato.myposterapp.core.common.util.functions.rotate
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.framerenderer.FrameImageRenderer
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.model.domain.Mat
import de.sellato.myposterapp.core.model.domain.Material as ProductMaterial
import de.sellato.myposterapp.core.model.domain.MaterialOption
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.util.image.cropping.CropTransformation
import de.sellato.myposterapp.core.util.image.effect.ImageEffectTransformation
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import java.io.IOException
import java.util.concurrent.ExecutionException
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.future.await
import kotlinx.coroutines.withContext

/**
 * Sizes come from `Format` and `FrameType` in millimetres. The unit mesh is 1/1000 per axis, so a
 * scale given in millimetres yields Sceneform metres.
 */
class ArPhotoNode(
    val context: Context,
    val frameRenderer: FrameImageRenderer,
    private val imagePaths: ImagePaths,
    private val imageStorage: ImageStorage,
    val mainDispatcher: CoroutineDispatcher,
    val ioDispatcher: CoroutineDispatcher
) : ArExtentNode() {

    /**
     * The side materials and `frontMaterial` start out as one shared instance in `init`. They are
     * replaced per product in `setMaterial`, and `selectMaterial` maps them onto submesh indices.
     */
    private lateinit var bottomSideMaterial: Material

    /**
     * Holds the photo texture, and is used for both the front submesh and the back submesh
     * (indices 2 and 3).
     */
    private lateinit var frontMaterial: Material

    private lateinit var leftSideMaterial: Material

    private lateinit var rightSideMaterial: Material

    private lateinit var topSideMaterial: Material

    /**
     * Built once in `init`, and reused across `update` calls by swapping its submesh materials.
     */
    private lateinit var shape: ModelRenderable

    private val shapeCenter = Vector3.zero()

    /**
     * A cube 1/1000 on each side, so `localScale` = (300, 400, 20) gives a box of 0.3 × 0.4 × 0.02
     * in scene units.
     */
    private val shapeSize = Vector3(1f / 1000f, 1f / 1000f, 1f / 1000f)

    /**
     * Kept after `createPhotoTexture` so that `setLeinwandMaterial` can cut side strips from it.
     * It is the photo without the frame.
     */
    private var photoBitmap: Bitmap? = null

    /**
     * The larger of the two screen dimensions, passed through `dp` and rounded. It is the long
     * edge of the photo bitmap and the size asked for from `frameMolding`.
     */
    private val photoRenderSize = context.resources.configuration
        .let { configuration -> max(configuration.screenWidthDp, configuration.screenHeightDp) }
        .dp
        .roundToInt()

    /**
     * Set at the start of `update` so that `setLeinwandMaterial`, which takes no arguments, can
     * read them. It returns early while they are null.
     */
    private var productFormat: Format? = null

    private var productMaterialOption: MaterialOption? = null

    /**
     * Size of the node in scene units, recomputed in `update` whenever a texture was set.
     */
    private val extentInternal = Vector3()

    /**
     * UV corners shared by all vertices. On each face, the first two listed vertices get v = 1 and
     * the last two get v = 0.
     */
    private val uv00 = Vertex.UvCoordinate(0f, 0f)

    private val uv10 = Vertex.UvCoordinate(1f, 0f)

    private val uv01 = Vertex.UvCoordinate(0f, 1f)

    private val uv11 = Vertex.UvCoordinate(1f, 1f)

    /**
     * Called when the photo texture, the frame texture or the frame molding cannot be produced.
     */
    var frameRenderErrorListener: (() -> Unit)? = null

    /**
     * Returns a copy, so callers cannot change `extentInternal` through the returned vector.
     */
    override val extent: Vector3
        get() = Vector3(extentInternal)

    /**
     * Must run before any `update` call, because `update` uses the lateinit `shape` and materials
     * set here.
     */
    suspend fun init(
        photo: Photo,
        format: Format,
        isLandscape: Boolean,
        material: ProductMaterial,
        materialOption: MaterialOption,
        frame: FrameType?,
        mat: Mat?,
        padding: Int,
        bleedInPx: Int
    ) {
        withContext(mainDispatcher) {
            // Every side field points at `frontMaterial` first, so the lateinit fields are set
            // before `selectMaterial` reads them for the submeshes.
            frontMaterial = createBaseMaterial(R.raw.sceneform_opaque_textured_material)
            leftSideMaterial = frontMaterial
            topSideMaterial = frontMaterial
            rightSideMaterial = frontMaterial
            bottomSideMaterial = frontMaterial

            // Each face has four vertices of its own, 6 × 4 = 24, so every face carries its own
            // flat normal and full 0..1 UV range.
            val vertices = arrayOfNulls<Vertex>(24)

            // Half of the 0.001 size, so the corners sit at ±0.0005 around the centre.
            val shapeExtent = shapeSize.scaled(0.5f)

            val bottomLeftFront = Vector3.add(shapeCenter, Vector3(-shapeExtent.x, -shapeExtent.y, shapeExtent.z))
            val bottomRightFront = Vector3.add(shapeCenter, Vector3(shapeExtent.x, -shapeExtent.y, shapeExtent.z))
            val bottomRightBack = Vector3.add(shapeCenter, Vector3(shapeExtent.x, -shapeExtent.y, -shapeExtent.z))
            val bottomLeftBack = Vector3.add(shapeCenter, Vector3(-shapeExtent.x, -shapeExtent.y, -shapeExtent.z))
            val topLeftFront = Vector3.add(shapeCenter, Vector3(-shapeExtent.x, shapeExtent.y, shapeExtent.z))
            val topRightFront = Vector3.add(shapeCenter, Vector3(shapeExtent.x, shapeExtent.y, shapeExtent.z))
            val topRightBack = Vector3.add(shapeCenter, Vector3(shapeExtent.x, shapeExtent.y, -shapeExtent.z))
            val topLeftBack = Vector3.add(shapeCenter, Vector3(-shapeExtent.x, shapeExtent.y, -shapeExtent.z))

            val up = Vector3.up()
            val down = Vector3.down()
            val forward = Vector3.forward()
            val back = Vector3.back()
            val left = Vector3.left()
            val right = Vector3.right()

            // bottom side
            vertices[0] = Vertex.builder().setPosition(bottomLeftFront).setNormal(down).setUvCoordinate(uv01).build()
            // Each group of four lists one face's corners in order around the quad. Their index
            // within the group sets the triangle winding below.
            vertices[1] = Vertex.builder().setPosition(bottomRightFront).setNormal(down).setUvCoordinate(uv11).build()
            vertices[2] = Vertex.builder().setPosition(bottomRightBack).setNormal(down).setUvCoordinate(uv10).build()
            vertices[3] = Vertex.builder().setPosition(bottomLeftBack).setNormal(down).setUvCoordinate(uv00).build()
            // left side
            vertices[4] = Vertex.builder().setPosition(topLeftBack).setNormal(left).setUvCoordinate(uv01).build()
            vertices[5] = Vertex.builder().setPosition(topLeftFront).setNormal(left).setUvCoordinate(uv11).build()
            vertices[6] = Vertex.builder().setPosition(bottomLeftFront).setNormal(left).setUvCoordinate(uv10).build()
            vertices[7] = Vertex.builder().setPosition(bottomLeftBack).setNormal(left).setUvCoordinate(uv00).build()
            // front
            vertices[8] = Vertex.builder().setPosition(topLeftFront).setNormal(forward).setUvCoordinate(uv01).build()
            vertices[9] = Vertex.builder().setPosition(topRightFront).setNormal(forward).setUvCoordinate(uv11).build()
            vertices[10] = Vertex.builder().setPosition(bottomRightFront).setNormal(forward).setUvCoordinate(uv10).build()
            vertices[11] = Vertex.builder().setPosition(bottomLeftFront).setNormal(forward).setUvCoordinate(uv00).build()
            // back
            vertices[12] = Vertex.builder().setPosition(topRightBack).setNormal(back).setUvCoordinate(uv01).build()
            vertices[13] = Vertex.builder().setPosition(topLeftBack).setNormal(back).setUvCoordinate(uv11).build()
            vertices[14] = Vertex.builder().setPosition(bottomLeftBack).setNormal(back).setUvCoordinate(uv10).build()
            vertices[15] = Vertex.builder().setPosition(bottomRightBack).setNormal(back).setUvCoordinate(uv00).build()
            // right side
            vertices[16] = Vertex.builder().setPosition(topRightFront).setNormal(right).setUvCoordinate(uv01).build()
            vertices[17] = Vertex.builder().setPosition(topRightBack).setNormal(right).setUvCoordinate(uv11).build()
            vertices[18] = Vertex.builder().setPosition(bottomRightBack).setNormal(right).setUvCoordinate(uv10).build()
            vertices[19] = Vertex.builder().setPosition(bottomRightFront).setNormal(right).setUvCoordinate(uv00).build()
            // top side
            vertices[20] = Vertex.builder().setPosition(topLeftBack).setNormal(up).setUvCoordinate(uv01).build()
            vertices[21] = Vertex.builder().setPosition(topRightBack).setNormal(up).setUvCoordinate(uv11).build()
            vertices[22] = Vertex.builder().setPosition(topRightFront).setNormal(up).setUvCoordinate(uv10).build()
            vertices[23] = Vertex.builder().setPosition(topLeftFront).setNormal(up).setUvCoordinate(uv00).build()

            // Two triangles per quad, (3, 1, 0) and (3, 2, 1), offset by four per face. For the
            // front face (offset 8) this gives 11, 9, 8 and 11, 10, 9. The face order here fixes
            // the submesh index used by `selectMaterial`.
            val quadTriangleIndices = (0..5).map { index ->
                val offset = index * 4
                listOf(offset + 3, offset + 1, offset, offset + 3, offset + 2, offset + 1)
            }

            val submeshes = quadTriangleIndices.mapIndexed { index, triangleIndices ->
                RenderableDefinition.Submesh.builder()
                    .setTriangleIndices(triangleIndices)
                    .setMaterial(selectMaterial(index))
                    .build()
            }

            // `requireNoNulls` throws if any of the 24 slots were left unset.
            val definition = RenderableDefinition.builder().setVertices(vertices.requireNoNulls().toList()).setSubmeshes(submeshes).build()

            shape = try {
                // `get()` blocks this coroutine's thread until the renderable future completes.
                // Interruption or a failed build is rethrown as an `AssertionError`.
                ModelRenderable.builder().setSource(definition).build().get()
            } catch (ex: InterruptedException) {
                throw AssertionError("Error creating renderable.", ex)
            } catch (ex: ExecutionException) {
                throw AssertionError("Error creating renderable.", ex)
            }

            shape.isShadowCaster = false
            shape.isShadowReceiver = false
        }
        // Runs outside the main-dispatcher block so that `update` can switch context itself for
        // each step.
        update(photo, format, isLandscape, material, materialOption, frame, mat, padding, bleedInPx)
        // Attached only after `update`, so the node is not shown with the placeholder size and
        // materials.
        renderable = shape
    }

    suspend fun update(
        photo: Photo,
        format: Format,
        isLandscape: Boolean,
        material: ProductMaterial,
        materialOption: MaterialOption,
        frame: FrameType?,
        mat: Mat?,
        padding: Int,
        bleedInPx: Int
    ) {
        // Stored before `setMaterial`, because `setLeinwandMaterial` reads these fields instead of
        // parameters.
        productFormat = format
        productMaterialOption = materialOption
        val materialSet = withContext(mainDispatcher) {
            setMaterial(photo, format, isLandscape, frame, mat, padding, bleedInPx, material, materialOption)
        }

        // If the photo texture could not be made, the previous scale and extent stay. The
        // materials are still reapplied below.
        if (materialSet) {
            val frameWidthMM = frame?.frontWidth ?: 0.0

            val xMM: Float
            val yMM: Float

            if (frame == null) {
                xMM = format.width.toFloat()
                yMM = format.height.toFloat()
            } else {
                // A frame adds its front width and the padding on both sides. For example, 300 +
                // 2·20 + 2·10 = 360 mm.
                xMM = (format.width + 2 * frameWidthMM + 2 * padding).toFloat()
                yMM = (format.height + 2 * frameWidthMM + 2 * padding).toFloat()
            }

            // Landscape swaps the two printed dimensions.
            val x = if (isLandscape) yMM else xMM
            val y = if (isLandscape) xMM else yMM

            // Depth comes from the frame when there is one, and otherwise from the print material
            // and its option.
            val zMM = frame?.depth ?: material.getDepth(materialOption)
            val z = zMM.toFloat()

            localScale = Vector3(x, y, z)

            // Shifts the box by half its depth in metres. The back face, at −depth/2 in local
            // space, then lies on the node's origin plane.
            localPosition = localPosition.apply {
                this.z = z / 2 / 1000
            }

            // With scale (300, 400, 20) this gives (0.3, 0.4, 0.02).
            extentInternal.set(shapeSize.x * localScale.x, shapeSize.y * localScale.y, shapeSize.z * localScale.z)
        }
        withContext(mainDispatcher) {
            updateNodeOnMain()
        }
    }

    /**
     * Returns `false` only when the front texture is missing. In that case the side materials are
     * left as they were.
     */
    private suspend fun setMaterial(
        photo: Photo,
        format: Format,
        isLandscape: Boolean,
        frame: FrameType?,
        mat: Mat?,
        padding: Int,
        bleedInPx: Int,
        material: ProductMaterial,
        materialOption: MaterialOption
    ) = coroutineScope {
        val photoJob = async {
            createPhotoTexture(
                photo,
                format,
                isLandscape,
                frame,
                mat,
                padding,
                bleedInPx
            )
        }

        // The photo is loaded first, because `setLeinwandMaterial` below needs the `photoBitmap`
        // that this step stores.
        val frontTexture = photoJob.await()
        if (frontTexture == null) {
            frameRenderErrorListener?.invoke()
            return@coroutineScope false
        }

        frontMaterial.setTexture("texture", frontTexture)

        frame?.let {
            setFrameMaterial(it)
        } ?: run {
            // Without a frame, the side look is chosen from the material type string. Unknown
            // types fall back to the paper look.
            when (material.type) {
                "aludibond" -> setAludibondMaterial()
                "acrylglas", "echtglas", "gallerybond" -> setGlassMaterial()
                "leinwand" -> setLeinwandMaterial()
                else -> setPaperMaterial()
            }
        }
        true
    }

    private suspend fun createPhotoTexture(
        photo: Photo,
        format: Format,
        isLandscape: Boolean,
        frame: FrameType?,
        mat: Mat?,
        frameWidthInMM: Int,
        bleedInPx: Int
    ): Texture? {
        // Aspect ratio is width over height after the landscape flip. The bitmap's long edge is
        // `photoRenderSize`.
        val aspectRatio = format.size.flip(isLandscape).aspectRatio

        val width: Int
        val height: Int

        // For a render size of 1000, a ratio of 0.75 gives 750 × 1000, and a ratio of 1.5 gives
        // 1000 × 667.
        if (aspectRatio < 1) {
            width = (photoRenderSize * aspectRatio).roundToInt()
            height = photoRenderSize
        } else {
            width = photoRenderSize
            height = (photoRenderSize / aspectRatio).roundToInt()
        }

        val photoBitmap = withContext(mainDispatcher) { createPhotoBitmap(photo, aspectRatio, width, height, bleedInPx) }
        photoBitmap?.let {
            val canvas = Canvas(it)
            // `DST_OVER` paints the print background only behind transparent or partly transparent
            // photo pixels, and leaves opaque pixels unchanged.
            canvas.drawColor(context.getColor(de.sellato.myposterapp.R.color.print_background), PorterDuff.Mode.DST_OVER)
        }
        this.photoBitmap = photoBitmap
        val frameBitmap = if (frame != null) {
            // The `padding` from `update` arrives here as `frameWidthInMM` and is passed on to the
            // frame renderer.
            frameRenderer.render(format, isLandscape, frame, mat, frameWidthInMM, photoRenderSize, contentBitmap = photoBitmap)
        } else {
            photoBitmap
        }
        // A null bitmap from loading or from the frame renderer gives a null texture, which
        // `setMaterial` reports as an error.
        return frameBitmap?.let {
            toTexture(it)
        }
    }

    private suspend fun setFrameMaterial(frameType: FrameType) {
        // Loaded on the IO dispatcher. If loading fails, the listener is called and the side
        // materials from before this call are kept.
        val frameBitmap = try {
            withContext(ioDispatcher) { createHorizontalFrameBitmap(frameType) }
        } catch (ex: IOException) {
            frameRenderErrorListener?.invoke()
            return
        }
        // The top and bottom use the molding as loaded, and the left and right sides use the
        // `rotate(1)` result.
        val rotatedFrameBitmap = frameBitmap.rotate(1)

        val frameTopTexture = toTexture(frameBitmap)
        val frameSideTexture = toTexture(rotatedFrameBitmap)

        val topSideMaterial = createBaseMaterial(R.raw.sceneform_opaque_textured_material)
        topSideMaterial.setTexture("texture", frameTopTexture)

        val verticalSideMaterial = createBaseMaterial(R.raw.sceneform_opaque_textured_material)
        verticalSideMaterial.setTexture("texture", frameSideTexture)

        leftSideMaterial = verticalSideMaterial
        this.topSideMaterial = topSideMaterial
        rightSideMaterial = verticalSideMaterial
        bottomSideMaterial = topSideMaterial
    }

    /**
     * Sides are opaque black with the matte parameters from `createBaseMaterial`.
     */
    private suspend fun setAludibondMaterial() {
        val material = createBaseMaterial(R.raw.sceneform_opaque_colored_material)
        material.setFloat3("color", 0f, 0f, 0f)
        leftSideMaterial = material
        topSideMaterial = material
        rightSideMaterial = material
        bottomSideMaterial = material
    }

    private suspend fun setGlassMaterial() {
        val material = createBaseMaterial(R.raw.sceneform_transparent_colored_material)
        // White at alpha 0.5 on the transparent material, so the sides are see-through.
        material.setFloat4("color", 1f, 1f, 1f, 0.5f)

        leftSideMaterial = material
        topSideMaterial = material
        rightSideMaterial = material
        bottomSideMaterial = material
    }

    private suspend fun setLeinwandMaterial() {
        // Any missing input leaves the side materials unchanged.
        val format = productFormat ?: return
        val productMaterialOption = productMaterialOption ?: return
        val photoBitmap = photoBitmap ?: return

        // Replaced again further down, so this assignment has no lasting effect.
        topSideMaterial = createBaseMaterial(R.raw.sceneform_opaque_textured_material)

        val depth: Float
        val leftRightFactor: Float

        // Only this option type gives 25 mm, and every other option gives 38 mm. Strip sizes are
        // that depth as a share of the format size.
        if (productMaterialOption.type == "leinwand-keilrahmen-25mm") {
            depth = 25f
            leftRightFactor = depth / format.width
        } else {
            depth = 38f
            leftRightFactor = depth / format.width
        }

        val topBottomFactor = depth / format.height

        // For a 400 mm format width, a depth of 38 and a 1000 px bitmap, the side strip is
        // round(0.095 · 1000) = 95 px wide.
        val xLeftRight = (leftRightFactor * photoBitmap.width).roundToInt()
        val yTopBottom = (topBottomFactor * photoBitmap.height).roundToInt()

        // Each strip is cut from the matching photo edge, and is passed through `mirrorV` for the
        // left and right or `mirrorH` for the top and bottom.
        var bitmap = Bitmap.createBitmap(photoBitmap, 0, 0, xLeftRight, photoBitmap.height).mirrorV()
        val leftSideMaterial = toTexture(bitmap)
        bitmap = Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.width, yTopBottom).mirrorH()
        val topSideMaterial = toTexture(bitmap)
        bitmap = Bitmap.createBitmap(photoBitmap, photoBitmap.width - xLeftRight, 0, xLeftRight, photoBitmap.height).mirrorV()
        val rightSideMaterial = toTexture(bitmap)
        bitmap = Bitmap.createBitmap(photoBitmap, 0, photoBitmap.height - yTopBottom, photoBitmap.width, yTopBottom).mirrorH()
        val bottomSideMaterial = toTexture(bitmap)

        // Each side gets its own textured material, unlike the other material setters where all
        // four sides share one instance.
        val leftSideMaterialProp = createBaseMaterial(R.raw.sceneform_opaque_textured_material)
        leftSideMaterialProp.setTexture("texture", leftSideMaterial)
        this.leftSideMaterial = leftSideMaterialProp
        val topSideMaterialProp = createBaseMaterial(R.raw.sceneform_opaque_textured_material)
        topSideMaterialProp.setTexture("texture", topSideMaterial)
        this.topSideMaterial = topSideMaterialProp
        val rightSideMaterialProp = createBaseMaterial(R.raw.sceneform_opaque_textured_material)
        rightSideMaterialProp.setTexture("texture", rightSideMaterial)
        this.rightSideMaterial = rightSideMaterialProp
        val bottomSideMaterialProp = createBaseMaterial(R.raw.sceneform_opaque_textured_material)
        bottomSideMaterialProp.setTexture("texture", bottomSideMaterial)
        this.bottomSideMaterial = bottomSideMaterialProp
    }

    private suspend fun setPaperMaterial() {
        // Sides are opaque white.
        val material = createBaseMaterial(R.raw.sceneform_opaque_colored_material)
        material.setFloat3("color", 1f, 1f, 1f)

        leftSideMaterial = material
        topSideMaterial = material
        rightSideMaterial = material
        bottomSideMaterial = material
    }

    /**
     * Waits for the `CompletableFuture` from Sceneform. The values set below make a non-metallic,
     * fully rough, non-reflective material.
     */
    suspend fun createBaseMaterial(rawId: Int): Material {
        val material = Material.builder()
            .setSource(context, rawId)
            .build()
            .await()

        material.setFloat("metallic", 0.0f)
        material.setFloat("roughness", 1f)
        material.setFloat("reflectance", 0f)

        return material
    }

    /**
     * Loads the photo cropped to the aspect ratio at the given size. The last argument is the
     * rotation applied to the result (photowall rotations; 0 for a single picture).
     */
    private suspend fun createPhotoBitmap(photo: Photo, aspectRatio: Double, width: Int, height: Int, resultRotations: Int): Bitmap? {
        val request = ImageRequest.Builder(context)
            .data(imageStorage.getImageUrl(photo.image))
            .size(width, height)
            .transformations(
                CropTransformation(photo.cropCoordinates, aspectRatio, photo.rotations, width, height, resultRotations = resultRotations),
                ImageEffectTransformation(context, photo.image.imageEffect)
            )
            // The bitmap is drawn on a software canvas afterwards.
            .allowHardware(false)
            .build()
        // Yields null when the result is not a `BitmapDrawable`. The mutable ARGB_8888 copy is
        // needed because `createPhotoTexture` draws onto it with a `Canvas`.
        return (context.imageLoader.execute(request).drawable as? BitmapDrawable)?.bitmap?.copy(Bitmap.Config.ARGB_8888, true)
    }

    private suspend fun createHorizontalFrameBitmap(frameType: FrameType): Bitmap {
        val request = ImageRequest.Builder(context)
            .data(imagePaths.frameMolding(photoRenderSize, frameType.type))
            .allowHardware(false)
            .build()
        // Throws `IOException` on failure, which `setFrameMaterial` catches.
        return (context.imageLoader.execute(request).drawable as? BitmapDrawable)?.bitmap
            ?: throw IOException("Frame molding could not be loaded.")
    }

    /**
     * Assigns the current materials to the six submeshes of the shape.
     */
    private fun updateNodeOnMain() {
        (0 until 6).forEach { index -> shape.setMaterial(index, selectMaterial(index)) }
    }

    /**
     * Suspends until Sceneform finishes the texture future. A failed future is rethrown here.
     */
    private suspend fun toTexture(bitmap: Bitmap): Texture {
        val future = Texture.builder()
            .setSource(bitmap)
            .setUsage(Texture.Usage.COLOR)
            .build()
        return future.await()
    }

    /**
     * Index order follows the face order in `init`: bottom, left, front, back, right, top.
     * Out-of-range indices get the top material.
     */
    fun selectMaterial(index: Int) = when (index) {
        0 -> bottomSideMaterial
        1 -> leftSideMaterial
        2, 3 -> frontMaterial
        4 -> rightSideMaterial
        5 -> topSideMaterial
        else -> topSideMaterial
    }
}
