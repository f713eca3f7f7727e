/*
 * Collects the frames screen's dependencies for one FramesFragment and builds its
 * FramesStateConsumer from the translations, that fragment and the injected adapter.
 */
package de.sellato.myposterapp.framesoverview

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import de.sellato.myposterapp.core.util.Translations

class FramesModule @AssistedInject constructor(
    translations: Translations,
    @Assisted activity: FramesFragment,
    val framesOverviewAdapter: FramesOverviewAdapter
) {
    /**
     * Created on first access and then reused, so the consumer and the framesOverviewAdapter
     * property share one adapter instance.
     */
    val stateConsumer: FramesStateConsumer by lazy {
        FramesStateConsumer(
            translations,
            activity,
            framesOverviewAdapter
        )
    }
}
