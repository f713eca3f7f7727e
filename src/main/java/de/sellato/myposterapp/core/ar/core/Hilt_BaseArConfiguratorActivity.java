/*
 * Activity base that injects BaseArConfiguratorActivity's dependencies when the context becomes
 * available, through a listener registered in the constructor.
 */
package de.sellato.myposterapp.core.ar.core;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import de.sellato.myposterapp.core.screen.BaseActivity;

public abstract class Hilt_BaseArConfiguratorActivity extends BaseActivity {
  public boolean injected = false;

  public Hilt_BaseArConfiguratorActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {

      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Not final, so a subclass may override it, and the listener above then calls that override
   * instead.
   */
  @Override
  public void inject() {
    if (!injected) {
      injected = true;
      ((BaseArConfiguratorActivity_GeneratedInjector) generatedComponent()).injectBaseArConfiguratorActivity((BaseArConfiguratorActivity) this);
    }
  }
}
