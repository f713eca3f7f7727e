package de.sellato.myposterapp.feature.main

import android.view.ViewPropertyAnimator
import androidx.compose.ui.input.pointer.PointerInputFilter
import de.sellato.myposterapp.core.feature.MainViewModel
import de.sellato.myposterapp.core.util.Translations

class MainViewModelObserver(mainViewModel: MainViewModel, val activity: MainActivity, val translations: Translations) : PointerInputFilter(mainViewModel) {
    /**
     * Running show/hide animation, cancelled by the next visibility emission; null when idle.
     */
    var bottomNavigationToggleAnimator: ViewPropertyAnimator? = null
}
