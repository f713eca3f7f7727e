/*
 * Application subclass that keeps a static instance for the low-power and debug checks, builds the
 * dependency graph on start and opens a session. A two-second timer tracks backgrounding. When the
 * timer fires, the app is flagged in background and the cart total is pushed to the tracker.
 * cancelBackgroundTimer stops the timer and, if the flag was set, clears it, restarts the session
 * and sets the tracked cart value back to zero.
 */
package de.sellato.myposterapp;

import android.app.Application;
import android.support.annotation.NonNull;

import de.sellato.myposterapp.shared.model.remote.cart.Cart;
import de.sellato.myposterapp.shared.tracking.Tracker;
import de.sellato.myposterapp.shared.util.ActivityHelper;

import java.util.concurrent.TimeUnit;

public class SellatoApp extends Application {
  private AppComponent appComponent;
  private static SellatoApp instance;


  private c.a.b.b_2 backgroundTimer;
  private boolean inBackground;


  /**
   * Uses the static instance assigned in onCreate, so it relies on the application having been
   * created first; the same holds for isDebugBuild.
   */
  public static boolean isLowPowerMode() {
    return ActivityHelper.isLowPowerMode(instance);
  }

  public static boolean isDebugBuild() {
    return ActivityHelper.isDebugBuild(instance);
  }

  @Override
  public void onCreate() {
    super.onCreate();

    instance = this;

    com.d.a.b_2.a(this, getString(R.string.rollbar_token), getString(R.string.rollbar_environment));
    com.d.a.b_2.a(false);

    h.a.a_2.a(new h.a.a_2.a_3());

    // The component must exist before the session manager is fetched on the next line.
    buildAppComponent();
    getAppComponent().sessionManager().startSession();
  }

  @NonNull
  public AppComponent getAppComponent() {
    return appComponent;
  }


  // Flags the app as in background once the timer runs out after two seconds.
  public void startBackgroundTimer() {
    // Disposes any pending timer first, so only the timer from the latest call can fire.
    if(backgroundTimer != null) {
      backgroundTimer.a();
    }
    backgroundTimer = c.a.b_2.a(2000L, TimeUnit.MILLISECONDS)
        .b(s -> onEnteredForeground());
  }


  public void cancelBackgroundTimer() {
    if (backgroundTimer != null) {
      backgroundTimer.a();
    }
    if (inBackground) {
      inBackground = false;
      resumeSession();
    }
  }


  /**
   * Replaces the whole graph and reloads the cart; objects already injected from the old component
   * keep the references they were given.
   */
  public void rebuildAppComponent() {
    buildAppComponent();
  }

  private void buildAppComponent() {
    appComponent = DaggerAppComponent.builder()
        .coreModule(new CoreModule())
        .appModule(new AppModule(this))
        .build();

    appComponent.cartRepository().load();
  }

  final void onEnteredForeground() {
    inBackground = true;
    applyCurrentOrder();
  }

  private void resumeSession() {
    getAppComponent().sessionManager().startSession();
    resetProgress();
  }
  

  private void applyCurrentOrder() {
    Tracker tracker = getAppComponent().tracker();
    Cart cart = getAppComponent().cartRepository().getCart();
    // With no cart loaded, the tracked cart value is left unchanged.
    if(cart != null) {
      tracker.setCartValue(cart.getSummary().getTotal());
    }
  }

  private void resetProgress() {
    getAppComponent().tracker().setCartValue(0.0F);
  }
}
