package de.sellato.myposterapp.core.screen.uiarchitecture

import androidx.lifecycle.ViewModel

/**
 * An object that observes a view model.
 */
abstract class ViewModelObserver<V : ViewModel>(protected val viewModel: V)
