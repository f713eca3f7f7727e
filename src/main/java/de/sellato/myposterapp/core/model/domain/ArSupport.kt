/*
 * Allows AR unless a given non-null material or frame is outside Material.MATERIALS or
 * Frame.FRAMES.
 */
package de.sellato.myposterapp.core.model.domain

fun isArSupportedForProduct(material: String?, frame: String?) = !(material != null && material !in Material.MATERIALS || frame != null && frame !in Frame.FRAMES)
