/*
 * Holds one photo's id, creation date and location values, each coordinate paired with a reference
 * string.
 */
package de.sellato.myposterapp.core.type.domain.photodatacollector

import java.util.Date

data class PhotoClusteringMetaData(
    val id: String,
    val creationDate: Date,
    val latitude: Double,
    val latitudeRef: String,
    val longitude: Double,
    val longitudeRef: String,
    val altitude: Double,
    val altitudeRef: String
)
