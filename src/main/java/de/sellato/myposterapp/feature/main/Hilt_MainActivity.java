/*
 * Fills MainActivity's injected fields once, as soon as the activity has a context, by casting the
 * object from generatedComponent() to MainActivity_GeneratedInjector.
 */
package de.sellato.myposterapp.feature.main;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import de.sellato.myposterapp.core.screen.BaseActivity;

public abstract class Hilt_MainActivity extends BaseActivity {
  public boolean injected = false;

  public Hilt_MainActivity() {
    // Inject as soon as a context is available.
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  @Override
  public final void inject() {
    // The flag turns repeat calls, from the listener or from any other caller, into no-ops, so the
    // fields are set only once per instance.
    if (!injected) {
      injected = true;
      ((MainActivity_GeneratedInjector) generatedComponent()).injectMainActivity((MainActivity) this);
    }
  }
}
