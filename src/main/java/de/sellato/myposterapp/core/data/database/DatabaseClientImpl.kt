/*
 * Implements DatabaseClient by holding the four clients passed to its constructor and exposing
 * each one unchanged.
 */
package de.sellato.myposterapp.core.data.database

class DatabaseClientImpl(
    override val image: ImageDatabaseClient,
    override val imageStatus: ImageStatusDatabaseClient,
    override val photoCluster: PhotoClusterDatabaseClient,
    override val photoClusterImage: PhotoClusterImageDatabaseClient
) : DatabaseClient
