/*
 * Base for classes that hold a ViewModel and give it to subclasses.
 */
package de.sellato.myposterapp.core.util.uiarchitecture

import androidx.lifecycle.ViewModel

abstract class ViewModelObserver<V : ViewModel>(protected val viewModel: V)
