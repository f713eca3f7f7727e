package de.sellato.myposterapp.feature.main;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Per-ViewModel component. Its entry point hands HiltViewModelFactory the ViewModel factories.
 */
public abstract class SellatoApp_HiltComponents$ViewModelC implements ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
}
