/*
 * Holds serializable numeric limits for grouping photos into clusters and for sizing each request
 * by image count and day span; the constructor checks no values.
 */
package de.sellato.myposterapp.core.model.domain.photoclusters

import kotlinx.serialization.Serializable

@Serializable
public class PhotoClustersConfigParams(
    public val minPhotosPerCluster: Int,
    public val maxClusterTimeFrameDays: Long,
    public val minImagesPerRequest: Int,
    public val maxImagesPerRequest: Int,
    public val timeFrameDaysPerRequest: Long,
)
