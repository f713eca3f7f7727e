/*
 * Builds the screen's event handler from app-wide services plus the given fragment, so the
 * fragment gets one wired handler instead of assembling its dependencies itself.
 */
package de.sellato.myposterapp.feature.more

import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.photoclusters.PhotoClustersRepository
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.screen.util.AppRestarter
import de.sellato.myposterapp.core.util.thirdpartylogin.GoogleLoginImpl

class MoreModule(
    appApiClient: AppApiClient,
    photoClustersRepository: PhotoClustersRepository,
    settingsStorage: SettingsStorage,
    appRestarter: AppRestarter,
    googleLogin: GoogleLoginImpl,
    fragment: MoreFragment,
) {
    /**
     * Created on first read, and the fragment's translations and tracking are read at that moment,
     * so they must be usable before eventHandler is first accessed.
     */
    val eventHandler by lazy {
        fragment.run {
            MoreEventHandler(
                this,
                translations,
                tracking,
                appApiClient,
                appRestarter,
                googleLogin,
                photoClustersRepository,
                settingsStorage,
            )
        }
    }
}
