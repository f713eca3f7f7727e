package de.sellato.myposterapp.core.photoclusters.detail

/**
 * Stores the chosen template for this cluster, keyed by clusterId.
 */
internal suspend fun PhotoClusterDetailViewModel.updatePhotobookTemplateId(templateId: Int) {
    databaseClient.photoCluster.setPhotobookTemplateId(clusterId, templateId)
}
