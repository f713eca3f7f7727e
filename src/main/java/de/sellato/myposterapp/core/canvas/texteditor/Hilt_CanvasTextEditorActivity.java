/*
 * Base for CanvasTextEditorActivity that injects it once, as soon as its context first becomes
 * available. It does this by casting its component to CanvasTextEditorActivity_GeneratedInjector.
 */
package de.sellato.myposterapp.core.canvas.texteditor;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import de.sellato.myposterapp.core.screen.BaseActivity;

public abstract class Hilt_CanvasTextEditorActivity extends BaseActivity {

  /**
   * Guard flag, so that inject does its work at most once even if it is called again.
   */
  public boolean injected = false;

  public Hilt_CanvasTextEditorActivity() {
    super();
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        // Injection is tied to context availability, so it runs during creation without the
        // subclass having to call it.
        inject();
      }
    });
  }

  @Override
  public final void inject() {
     if (!injected) {
      injected = true;
      ((CanvasTextEditorActivity_GeneratedInjector) this.generatedComponent())
          .injectCanvasTextEditorActivity(((CanvasTextEditorActivity) this));
    }

  }
}
