/*
 * Declares the collage material module type, which holds no state or members.
 */
package de.sellato.myposterapp.feature.collage.collagematerial

class CollageMaterialModule {

}
