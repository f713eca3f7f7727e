/*
 * Names the two ways editing a photo cluster can fail.
 */
package de.sellato.myposterapp.core.photoclusters.editcluster

enum class PhotoClusterEditError {
    TOO_FEW_IMAGES,
    NETWORK_ERROR
}
