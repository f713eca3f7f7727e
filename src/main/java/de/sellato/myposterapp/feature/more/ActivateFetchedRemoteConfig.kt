/*
 * Activates the fetched remote config values, then shows a success toast built from the handler's
 * fragment.
 */
package de.sellato.myposterapp.feature.more

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.toast

class ActivateFetchedRemoteConfig(
    private val remoteConfig: FirebaseRemoteConfig,
    private val handler: MoreEventHandler
) : Function1<Void?, Unit> {
    /**
     * The Void argument is ignored, and requireContext throws if the fragment is no longer
     * attached.
     */
    override fun invoke(voidTask: Void?) {
        remoteConfig.activate()
        toast(context = handler.fragment.requireContext(), message = handler.fragment.getString(R.string.update_firebase_remote_config_success_message))
    }
}
