package de.sellato.myposterapp.core.ui.view.canvas

class ReadyCombiner : suspend (Boolean, Int, Boolean) -> Boolean {
    /**
     * Ready only when pending is false, loading is zero and slotsReady is true.
     */
    override suspend fun invoke(pending: Boolean, loading: Int, slotsReady: Boolean): Boolean {
        return !pending && loading == 0 && slotsReady
    }
}
