/*
 * Forwards a Klarna snippet result to onApiResponse, with null third argument.
 */
package de.sellato.myposterapp.core.data.appapi

private fun AppApiClientImpl.onKlarnaSnippetResponse(data: Any?, error: Throwable?) =
    onApiResponse(data, error, null)
