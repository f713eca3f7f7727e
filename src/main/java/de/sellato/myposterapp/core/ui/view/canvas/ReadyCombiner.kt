package de.sellato.myposterapp.core.ui.view.canvas

class ReadyCombiner : suspend (Boolean, Int, Boolean) -> Boolean {
    /**
     * Ready only when p1 is false, p2 is zero and p3 is true.
     */
    override suspend fun invoke(p1: Boolean, p2: Int, p3: Boolean): Boolean {
        return !p1 && p2 == 0 && p3
    }
}
