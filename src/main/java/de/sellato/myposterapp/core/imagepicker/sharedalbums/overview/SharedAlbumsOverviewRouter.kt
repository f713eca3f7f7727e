/*
 * Routing holder for the overview that only keeps the fragment reference.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.overview

class SharedAlbumsOverviewRouter(val fragment: SharedAlbumsOverviewFragment)
