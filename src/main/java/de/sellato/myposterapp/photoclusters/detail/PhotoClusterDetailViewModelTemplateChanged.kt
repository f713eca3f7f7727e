/*
 * Saves the chosen photobook template id for the view model's cluster in the database.
 */
package de.sellato.myposterapp.photoclusters.detail

suspend fun PhotoClusterDetailViewModel.templateChanged(templateId: Long) {
    databaseClient.photoCluster.setPhotobookTemplateId(clusterId, templateId)
}
