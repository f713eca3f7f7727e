/*
 * Persists the chosen photobook template ID for the view model's photo cluster in the database.
 */
package de.sellato.myposterapp.core.photoclusters.detail

internal suspend fun PhotoClusterDetailViewModel.updatePhotobookTemplateId(templateId: Long) {
    databaseClient.photoCluster.setPhotobookTemplateId(clusterId, templateId)
}
