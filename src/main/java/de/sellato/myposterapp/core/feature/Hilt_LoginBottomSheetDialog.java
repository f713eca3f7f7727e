/*
 * Base for a login bottom-sheet fragment that wraps its host context for Hilt and injects the
 * fragment's dependencies on attach. Both onAttach overloads build the wrapper through
 * initializeComponentContext and then call inject. inject casts generatedComponent() to
 * LoginBottomSheetDialog_GeneratedInjector and passes it this instance. getContext and
 * onGetLayoutInflater hand out the same wrapped context, so views inflated here resolve against
 * the fragment's component.
 */
package de.sellato.myposterapp.core.feature;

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
  /**
   * Created once on first attach and reused afterwards; it wraps the context from
   * super.getContext().
   */
  public ViewComponentManager.FragmentContextWrapper componentContext;

  public boolean disableGetContextFix;

  public boolean injected = false;

  @Override
  public final Context getContext() {
    // Before attachment super.getContext() is null and disableGetContextFix is still false,
    // because only initializeComponentContext sets it, so callers get null instead of a wrapper
    // around nothing.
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

  /**
   * This method will inject the Fragment lazily when the Fragment is attached to
   * the parent Activity.
   */
  @Override
  public final void inject() {
    if (!injected) {
      // Set before injecting, so a second onAttach call made during the same attach skips a repeat
      // injection.
      injected = true;
      ((LoginBottomSheetDialog_GeneratedInjector) generatedComponent()).injectLoginBottomSheetDialog((LoginBottomSheetDialog) this);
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
    // Cloning with the wrapped context makes every view inflated through this inflater see the
    // fragment's component instead of the plain activity context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrappedActivity = componentContext;
    // Re-attaching to a different activity fails this check, because the cached wrapper would
    // still point at the old activity; the first attach passes because componentContext is still
    // null.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
