/*
 * Sets up the sample cards info dialog's Hilt context and injects its fields once. Both onAttach
 * overloads build the wrapped component context and then call inject. inject casts
 * generatedComponent() to SampleCardsInfoDialog_GeneratedInjector and fills the dialog's fields.
 * The injected flag stops any later attach from injecting again. getContext and
 * onGetLayoutInflater return the wrapped context, so inflated views resolve through the same
 * component.
 */
package de.sellato.myposterapp.feature.productinfo.samplecardsinfo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.Preconditions;

import de.sellato.myposterapp.core.screen.BaseComposeDialogFragment;

public abstract class Hilt_SampleCardsInfoDialog extends BaseComposeDialogFragment {
    /**
     * Built once from the base context on first need and kept afterwards; null until then.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;
    public boolean disableGetContextFix;

    public boolean injected = false;

    @Override
    public final Context getContext() {
        // While the base context is still null and the flag is false, null is returned instead of
        // building a wrapper around nothing.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag is read only once, together with the first wrapper creation.
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void inject() {
        if (!injected) {
            // Set before the injection call, so a second attach cannot inject twice.
            injected = true;
            ((SampleCardsInfoDialog_GeneratedInjector) this.generatedComponent()).injectSampleCardsInfoDialog((SampleCardsInfoDialog) this);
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
        // The inflater is cloned so that inflated views see the wrapped context rather than the
        // plain one.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = componentContext;
        // Fails when a wrapper already exists for a different activity, for example after the
        // fragment outlived its first activity.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained."
        );
        initializeComponentContext();
        inject();
    }
}
