/*
 * Serializable record of one photo cluster, holding its id, an optional name, its photos and three
 * dates, all set once by the constructor.
 */
package de.sellato.myposterapp.core.model.domain.photoclusters

import de.sellato.myposterapp.core.common.serialization.DateSerializer
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
class PhotoClustersResponseCluster {
    val id: Long
    val name: String?
    val photos: List<PhotoClustersResponsePhoto>

    /**
     * All three Date fields use DateSerializer because kotlinx.serialization has no built-in
     * serializer for java.util.Date, so DateSerializer alone sets their wire format.
     */
    @Serializable(with = DateSerializer::class)
    val creationDate: Date

    @Serializable(with = DateSerializer::class)
    val fromDate: Date

    @Serializable(with = DateSerializer::class)
    val toDate: Date

    constructor(id: Long, name: String?, photos: List<PhotoClustersResponsePhoto>, creationDate: Date, fromDate: Date, toDate: Date) {
        this.id = id
        this.name = name
        this.photos = photos
        this.creationDate = creationDate
        this.fromDate = fromDate
        this.toDate = toDate
    }
}
