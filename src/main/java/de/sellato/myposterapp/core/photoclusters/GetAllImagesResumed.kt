/*
 * Runs the repository's getAllImages with the argument false.
 */
package de.sellato.myposterapp.core.photoclusters

suspend fun PhotoClustersRepositoryImpl.getAllImagesResumed() {
    getAllImages(false)
}
