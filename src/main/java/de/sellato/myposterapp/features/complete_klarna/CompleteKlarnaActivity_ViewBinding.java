/*
 * Attaches CompleteKlarnaActivity's toolbar, container and rating views from an inflated layout,
 * and detaches them on unbind. The container found here is where the activity later adds the
 * Klarna checkout view, so it must be bound before onCreate builds that view.
 */
package de.sellato.myposterapp.features.complete_klarna;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.sellato.myposterapp.R;

public class CompleteKlarnaActivity_ViewBinding implements Unbinder {
  private CompleteKlarnaActivity target;

  @UiThread
  public CompleteKlarnaActivity_ViewBinding(CompleteKlarnaActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Typed as ViewGroup because the activity calls addView on it.
    target.container = Utils.findRequiredViewAsType(source, R.id.complete_klarna_container, "field 'container'", ViewGroup.class);
    target.rateContainer = Utils.findRequiredView(source, R.id.rate_container, "field 'rateContainer'");
    target.rateText = Utils.findRequiredViewAsType(source, R.id.rate_text, "field 'rateText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteKlarnaActivity target = this.target;
    // Clearing target first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.container = null;
    target.rateContainer = null;
    target.rateText = null;
  }
}
