/*
 * Decides whether AR preview is offered for a product by checking its material and frame type
 * against fixed lists of exact, case-sensitive names.
 */
package de.sellato.myposterapp.core.util.function.domain

 /**
  * A null material or frame type passes its check, so only a non-null value missing from its list
  * rejects the product; both null yields true.
  */
 fun isArSupportedForProduct(material: String?, frameType: String?) =
    (material == null || isArSupportedForMaterial(material)) && (frameType == null || isArSupportedForFrameType(frameType))

private fun isArSupportedForMaterial(material: String) =
    material == "poster"
            || material == "leinwand"
            || material == "acrylglas"
            || material == "aludibond"
            || material == "forexplatte"
            || material == "gallerybond"
            || material == "hahnemuehle"
            || material == "echtglas"

private fun isArSupportedForFrameType(frameType: String) =
    frameType == "holzrahmen"
            || frameType == "alurahmen"
            || frameType == "kunststoffrahmen"
            || frameType == "schattenfuge"
            || frameType == "schattenfuge-leinwand"
            || frameType == "schattenfuge-platte"
            || frameType == "artbox"
