/*
 * One photo in a cluster, given by id, with the ids listed as its duplicates. Both stay null when
 * absent.
 */
package de.sellato.myposterapp.core.type.domain.photoclusters

import com.google.gson.annotations.SerializedName

class PhotoClustersResponsePhoto {
    @SerializedName("id")
    var id: String? = null
        private set
    @SerializedName("duplicateIds")
    var duplicateIds: List<String>? = null
        private set
}
