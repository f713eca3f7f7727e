package de.sellato.myposterapp.feature.main;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import de.sellato.myposterapp.core.ar.ArConfiguratorActivity_GeneratedInjector;
import de.sellato.myposterapp.core.ar.core.BaseArConfiguratorActivity_GeneratedInjector;
import de.sellato.myposterapp.core.screen.BaseActivity_GeneratedInjector;
import de.sellato.myposterapp.feature.photowall.ar.PhotowallArConfiguratorActivity_GeneratedInjector;

/**
 * Activity-scoped component. Only activities whose injector interface is listed here can be
 * injected, so a new injectable activity needs its injector added to this list.
 */
public abstract class SellatoApp_HiltComponents$ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, BaseActivity_GeneratedInjector, BaseArConfiguratorActivity_GeneratedInjector, ArConfiguratorActivity_GeneratedInjector, MainActivity_GeneratedInjector, PhotowallArConfiguratorActivity_GeneratedInjector {
}
