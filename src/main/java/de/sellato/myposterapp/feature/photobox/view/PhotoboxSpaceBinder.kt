/*
 * Declares an empty class with no members or behavior.
 */
package de.sellato.myposterapp.feature.photobox.view

class PhotoboxSpaceBinder
