/*
 * Declares an empty class with no members, annotations or bindings.
 */
package de.sellato.myposterapp.feature.photobook.configurator.overview

class PhotobookOverviewHiltModule
