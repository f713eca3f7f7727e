/*
 * Fills MainActivity's toolbar, drawerLayout and navigationView fields in its constructor, using
 * the source view and each field's layout id, and sets them back to null in unbind. unbind clears
 * target first, so a second call throws IllegalStateException.
 */
package de.sellato.myposterapp.features.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import de.sellato.myposterapp.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.toolbar = butterknife.a.b_2.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = butterknife.a.b_2.a(source, R.id.main_drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = butterknife.a.b_2.a(source, R.id.main_navigation, "field 'navigationView'", NavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.drawerLayout = null;
    target.navigationView = null;
  }
}
