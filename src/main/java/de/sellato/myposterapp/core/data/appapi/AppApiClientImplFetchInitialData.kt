/*
 * Fetches initial data from api, always passing the fixed argument "1.17".
 */
package de.sellato.myposterapp.core.data.appapi

private suspend fun AppApiClientImpl.fetchInitialData() = api.getInitialData("1.17")
