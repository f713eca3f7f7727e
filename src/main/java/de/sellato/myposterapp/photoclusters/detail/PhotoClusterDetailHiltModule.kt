/*
 * Declares an internal class with no body, members, annotations or supertypes.
 */
package de.sellato.myposterapp.photoclusters.detail

internal class PhotoClusterDetailHiltModule
