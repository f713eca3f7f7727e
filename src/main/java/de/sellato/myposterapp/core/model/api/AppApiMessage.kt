/*
 * Serializable status message whose fields all have defaults, so JSON missing any of these keys
 * still decodes.
 */
package de.sellato.myposterapp.core.model.api

import kotlinx.serialization.Serializable

@Serializable
public class AppApiMessage(
    public val status: String = "",
    public val code: AppApiStatusCode? = null,
    public val text: String = ""
)
