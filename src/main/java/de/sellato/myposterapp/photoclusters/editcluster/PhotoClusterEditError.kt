/*
 * Tells apart the two ways editing a cluster can fail.
 */
package de.sellato.myposterapp.photoclusters.editcluster

enum class PhotoClusterEditError {
    TOO_FEW_IMAGES,
    NETWORK_ERROR,
}
