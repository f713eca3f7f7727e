/*
 * Yields a night mode flow bound to one configuration id; collecting it subscribes upstream and
 * maps each snapshot through a new collector carrying that id and storage.
 */
package de.sellato.myposterapp.core.data.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class NightModeEnabledMapFlow(
    private val upstream: Flow<Preferences>,
    private val configurationId: String,
    private val settingsStorage: SettingsStorageImpl
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(NightModeEnabledMapCollector(collector, configurationId, settingsStorage))
    }
}
