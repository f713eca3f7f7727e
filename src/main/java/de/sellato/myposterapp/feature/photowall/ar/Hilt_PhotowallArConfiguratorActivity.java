/*
 * Runs member injection for PhotowallArConfiguratorActivity once a Context is available, passing
 * the activity to the component returned by generatedComponent() through its injector interface.
 */
package de.sellato.myposterapp.feature.photowall.ar;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import de.sellato.myposterapp.core.ar.core.BaseArConfiguratorActivity;

public abstract class Hilt_PhotowallArConfiguratorActivity extends BaseArConfiguratorActivity {
  public boolean injected = false;

  public Hilt_PhotowallArConfiguratorActivity() {
    super();
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final void inject() {
    if (injected) {
      return;
    }
    // The flag is set before the injector call, so repeat calls, from the listener or from
    // elsewhere, skip injection.
    injected = true;
    ((PhotowallArConfiguratorActivity_GeneratedInjector) generatedComponent())
        .injectPhotowallArConfiguratorActivity((PhotowallArConfiguratorActivity) this);
  }
}
