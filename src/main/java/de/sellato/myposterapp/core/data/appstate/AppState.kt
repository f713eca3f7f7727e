/*
 * Declares the app's stored state: an app ID both as a flow and on demand, a launch counter, a
 * version code, a rate-button launch number and a token. It also declares dismissal flags for
 * information bars, readable once or as a flow.
 */
package de.sellato.myposterapp.core.data.appstate

import de.sellato.myposterapp.core.model.domain.InformationBar
import kotlinx.coroutines.flow.Flow

interface AppState {
    val versionCode: Int
    suspend fun persistVersionCode()
    val appIdFlow: Flow<String>
    suspend fun getAppId(): String
    /**
     * An unset launch count reads as 0.
     */
    suspend fun getLaunchNum(): Int
    fun persistRateButtonIgnoredLaunchNum(launchNum: Int)
    fun persistInstagramToken(token: String)
    suspend fun incrementLaunchNum()
    fun setInformationBarDismissed(informationBar: InformationBar)
    fun isInformationBarDismissedStateFlow(informationBar: InformationBar): Flow<Boolean>
    fun isInformationBarDismissed(informationBar: InformationBar): Boolean
}
