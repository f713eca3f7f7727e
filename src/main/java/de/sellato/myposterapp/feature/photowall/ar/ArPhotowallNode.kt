/*
 * Builds the AR node tree for a photowall, with one ArPhotoNode child per configuration element,
 * laid out inside a wall-sized extent centred on this node. init must run first because it creates
 * the children. update then lays them out again and refreshes them by index, so the element count
 * and order must match what init saw. Configuration sizes are divided by 1000 to get scene units.
 * The whole wall turns by quarter steps while each photo gets the negated rotation count.
 */
package de.sellato.myposterapp.feature.photowall.ar

import android.content.Context

import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3

import de.sellato.myposterapp.core.ar.ArPhotoNode
import de.sellato.myposterapp.core.ar.core.ArExtentNode
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.framerenderer.FrameImageRenderer
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallConfiguration
import de.sellato.myposterapp.core.util.image.file.ImagePaths

import kotlinx.coroutines.CoroutineDispatcher

class ArPhotowallNode(
    val context: Context,
    val frameRenderer: FrameImageRenderer,
    val imagePaths: ImagePaths,
    val imageStorage: ImageStorage,
    val mainDispatcher: CoroutineDispatcher,
    val ioDispatcher: CoroutineDispatcher
) : ArExtentNode() {
    /**
     * Starts at zero and is overwritten in place by layoutPhotoNodes, so the same Vector3 instance
     * is kept.
     */
    override val extent: Vector3 = Vector3.zero()

    suspend fun init(configuration: PhotowallConfiguration) {
        // add nodes
        configuration.elements.indices.forEach { _ ->
            ArPhotoNode(context, frameRenderer, imagePaths, imageStorage, mainDispatcher, ioDispatcher)
                    .also { it.setParent(this) }
                    .also { addChild(it) }
        }
        // Positions every child before any child loads its content.
        layoutPhotoNodes(configuration)
        // children[index] relies on the children having been added in element order just above.
        // Elements without a photo are skipped, so their node is placed but never initialised.
        configuration.elements.forEachIndexed { index, element ->
            (children[index] as? ArPhotoNode)?.init(element.photo ?: return@forEachIndexed, element.photoFormat, element.isFlipped, element.material, element.materialOption, element.frameType, element.mat, element.matSize, -configuration.rotations)
        }
    }

    /**
     * Rotates by -90 degrees per rotation step around Z, so rotations 1 gives -90 and 2 gives
     * -180. It then centres each child on its element.
     */
    fun layoutPhotoNodes(configuration: PhotowallConfiguration) {
        // Adjust rotation
        localRotation = Quaternion.axisAngle(Vector3(0f, 0f, 1f), 90 * configuration.rotations.toFloat() * -1)

        // Adjust size
        val wallWidth = (configuration.width / 1000f).toFloat()
        val wallHeight = (configuration.height / 1000f).toFloat()
        // Wall size with zero depth, for example 2000 x 1500 gives 2 x 1.5.
        extent.set(wallWidth, wallHeight, 0f)

        // Adjust position of photo nodes
        children.forEachIndexed { index, child ->
            val element = configuration.elements[index]
            // Uses the frame depth, or the material depth for the chosen option when there is no
            // frame. Half of it later lifts the child off the wall plane.
            val depth = (element.frameType?.depth ?: element.material.getDepth(element.materialOption)).toFloat()
            // Shifts from the left edge to the centre, relative to the wall centre. For example x
            // 0 and width 500 on a 2000-wide wall gives (0+250-1000)/1000 = -0.75.
            val translateX = (element.x + element.width / 2 - configuration.width / 2) / 1000f
            // Flips y, since the configuration counts downward from the top. For example y 0 and
            // height 500 on a 1500-high wall gives (1500-0-250-750)/1000 = 0.5.
            val translateY = (configuration.height - element.y - element.height / 2 - configuration.height / 2) / 1000f
            // move the pivot of a child to the center of the node position is based on the center
            child.localPosition = Vector3(translateX, translateY, depth / 2 / 1000f)
        }
    }

    /**
     * Reuses the children from init and adds or removes none.
     */
    suspend fun update(configuration: PhotowallConfiguration) {
        layoutPhotoNodes(configuration)
        configuration.elements.forEachIndexed { index, element ->
            val node = children[index] as ArPhotoNode
            // Skipped photo-less elements keep whatever content their node already had.
            node.update(element.photo ?: return@forEachIndexed, element.photoFormat, element.isFlipped, element.material, element.materialOption, element.frameType, element.mat, element.matSize, -configuration.rotations)
        }
    }
}
