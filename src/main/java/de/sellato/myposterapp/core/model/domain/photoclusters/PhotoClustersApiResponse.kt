/*
 * Serializable envelope around one typed payload, covariant in P so subtype responses fit
 * supertype ones.
 */
package de.sellato.myposterapp.core.model.domain.photoclusters

import kotlinx.serialization.Serializable

@Serializable
public class PhotoClustersApiResponse<out P>(public val payload: P)
