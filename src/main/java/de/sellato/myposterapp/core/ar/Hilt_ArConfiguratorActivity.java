/*
 * Activity base that injects ArConfiguratorActivity's dependencies once the activity's context
 * becomes available, through a listener registered in the constructor.
 */
package de.sellato.myposterapp.core.ar;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import de.sellato.myposterapp.core.ar.core.BaseArConfiguratorActivity;

public abstract class Hilt_ArConfiguratorActivity extends BaseArConfiguratorActivity {
  public boolean injected = false;

  public Hilt_ArConfiguratorActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {

      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Final override of inject. Because of the flag, any later call, from this listener or from
   * elsewhere, returns without injecting again.
   */
  @Override
  public final void inject() {
    if (!injected) {
      injected = true;
      ((ArConfiguratorActivity_GeneratedInjector) generatedComponent()).injectArConfiguratorActivity((ArConfiguratorActivity) this);
    }
  }
}
