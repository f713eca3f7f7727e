/*
 * Lists the states the photo clusters overview can display.
 */
package de.sellato.myposterapp.photoclusters.overview

enum class PhotoClustersOverviewDisplayState { INITIAL_LOADING, INITIAL, EMPTY, CLUSTERS }
