/*
 * Serializable photo entry that holds a string id and the string ids listed as its duplicates.
 */
package de.sellato.myposterapp.core.model.domain.photoclusters

import kotlinx.serialization.Serializable

@Serializable
class PhotoClustersResponsePhoto {
    val id: String
    val duplicateIds: List<String>

    constructor(id: String, duplicateIds: List<String>) {
        this.id = id
        this.duplicateIds = duplicateIds
    }
}
