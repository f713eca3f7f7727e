/*
 * Pairs a CollageFragment with a DataTransferHolder as immutable constructor properties, exposed
 * through @JvmField as plain public fields so Java callers read them without getters.
 */
package de.sellato.myposterapp.feature.collage.collage.presentation

import de.sellato.myposterapp.core.util.DataTransferHolder
import de.sellato.myposterapp.feature.collage.collage.presentation.view.CollageFragment

class CollageRouter(
    @JvmField val fragment: CollageFragment,
    @JvmField val dataTransferHolder: DataTransferHolder
)
