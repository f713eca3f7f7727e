/*
 * Declares an empty class with no members, annotations or body.
 */
package de.sellato.myposterapp.feature.photowall.preview

class PhotowallPreviewHiltModule
