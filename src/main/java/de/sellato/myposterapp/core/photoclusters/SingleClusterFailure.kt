/*
 * Wraps the given throwable in a failed Result typed for PhotoCluster.
 */
package de.sellato.myposterapp.core.photoclusters

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster

fun singleClusterFailure(e: Throwable): Result<PhotoCluster> = Result.failure(e)
