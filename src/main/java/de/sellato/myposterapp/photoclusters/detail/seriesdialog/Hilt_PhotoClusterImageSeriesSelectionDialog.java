/*
 * Connects PhotoClusterImageSeriesSelectionDialog to its dependency component. On attach it builds
 * a context wrapper bound to this fragment, then runs injection once through the dialog's injector
 * interface. getContext and onGetLayoutInflater both hand out that wrapped context instead of the
 * host's.
 */
package de.sellato.myposterapp.photoclusters.detail.seriesdialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.Preconditions;

import de.sellato.myposterapp.core.screen.BaseDialogFragment;

public abstract class Hilt_PhotoClusterImageSeriesSelectionDialog extends BaseDialogFragment {
  public ViewComponentManager.FragmentContextWrapper componentContext;

  public boolean disableGetContextFix;

  public boolean injected = false;

  @Override
  public final Context getContext() {
    // Returns null while detached, unless the flag read when the wrapper was first created turns
    // this check off.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void inject() {
    // The flag makes injection run at most once, even though both onAttach overloads call
    // inject().
    if (!injected) {
      injected = true;
      ((PhotoClusterImageSeriesSelectionDialog_GeneratedInjector) generatedComponent()).injectPhotoClusterImageSeriesSelectionDialog((PhotoClusterImageSeriesSelectionDialog) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a wrapper around the inflater's context that also carries this fragment.
    return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Re-attaching to a different activity while a wrapper is still held fails here, since that
    // wrapper would still point at the old activity.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }
}
