/*
 * Declares the collage rendering module type, which holds no state or members.
 */
package de.sellato.myposterapp.feature.collage.collagerendering

class CollageRenderingModule {

}
