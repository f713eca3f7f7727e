/*
 * Ties injection of ImageUploadActivity to the moment its context becomes available, and guards
 * inject with the injected flag so repeated calls do nothing.
 */
package de.sellato.myposterapp.feature.checkout.imageupload;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import de.sellato.myposterapp.core.screen.BaseActivity;

public abstract class Hilt_ImageUploadActivity extends BaseActivity {
  public boolean injected = false;

  public Hilt_ImageUploadActivity() {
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
    if (!injected) {
      // The flag is set before the injector call, so a re-entrant or later inject skips the body.
      injected = true;
      ((ImageUploadActivity_GeneratedInjector) generatedComponent()).injectImageUploadActivity((ImageUploadActivity) this);
    }
  }
}
