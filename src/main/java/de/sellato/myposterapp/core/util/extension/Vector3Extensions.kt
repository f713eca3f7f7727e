/*
 * Computes the straight-line distance between two Sceneform vectors as the square root of the
 * summed squared component differences.
 */
package de.sellato.myposterapp.core.util.extension

import com.google.ar.sceneform.math.Vector3
import kotlin.math.pow
import kotlin.math.sqrt

fun Vector3.distanceTo(other: Vector3): Float = sqrt((other.x - x).pow(2) + (other.y - y).pow(2) + (other.z - z).pow(2))
