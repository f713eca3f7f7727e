/*
 * Base for Sceneform nodes that report their size as an extent vector.
 */
package de.sellato.myposterapp.core.ar.core

import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Vector3

abstract class ArExtentNode : Node() {
    abstract val extent: Vector3
}
