/*
 * Supplies LoginBottomSheetDialog's base class with its dependency-injection setup. On attach it
 * wraps the host context in a fragment component wrapper and then injects the dialog once.
 * getContext and onGetLayoutInflater return that wrapper instead of the raw host context, so
 * anything resolved through them sees the fragment's component. The componentContext,
 * disableGetContextFix and injected fields are set on the first attach and kept afterwards.
 */
package de.sellato.myposterapp.core.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.Preconditions;

import de.sellato.myposterapp.core.screen.ViewBindingBaseBottomSheetDialogFragment;

public abstract class Hilt_LoginBottomSheetDialog<VB extends ViewBinding> extends ViewBindingBaseBottomSheetDialogFragment<VB> {

    public ViewComponentManager.FragmentContextWrapper componentContext;
    public boolean disableGetContextFix;
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // While the flag still has its default of false, a missing host context gives null instead
        // of a wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            // The wrapper is built only once and later calls reuse it. The flag is read from the
            // host context at the same moment.
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning keeps the inflater's settings but swaps its context, so inflated views see the
        // fragment component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A retained fragment re-attached to a different activity would keep a stale component context.
        ViewComponentManager.FragmentContextWrapper componentContext = this.componentContext;
        Preconditions.checkState(
                componentContext == null
                || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final void inject() {
        if (!injected) {
            // The flag is set before injecting, so a repeat call from the other onAttach overload
            // does nothing. The cast requires this object to be a LoginBottomSheetDialog at
            // runtime.
            injected = true;
            ((LoginBottomSheetDialog_GeneratedInjector) generatedComponent())
                    .injectLoginBottomSheetDialog((LoginBottomSheetDialog) this);
        }
    }
}
