package de.sellato.myposterapp.feature.main;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Application-wide root. It injects SellatoApp, creates the activity-retained and service
 * components, and exposes the FragmentGetContextFix flag.
 */
public abstract class SellatoApp_HiltComponents$SingletonC implements SellatoApp_GeneratedInjector,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    GeneratedComponent {
}
