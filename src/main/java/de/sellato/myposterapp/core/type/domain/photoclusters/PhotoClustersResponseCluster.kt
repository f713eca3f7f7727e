/*
 * One response cluster with an id, a date range, a name and photos. The class never assigns them,
 * so unset values remain 0 or null.
 */
package de.sellato.myposterapp.core.type.domain.photoclusters

import java.util.Date

class PhotoClustersResponseCluster {
    var id: Long = 0
        private set
    var fromDate: Date? = null
        private set
    var toDate: Date? = null
        private set
    var name: String? = null
        private set
    var photos: List<PhotoClustersResponsePhoto>? = null
        private set
}
