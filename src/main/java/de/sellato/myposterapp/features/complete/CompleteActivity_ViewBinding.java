/*
 * Connects CompleteActivity's view fields to the views of an inflated layout, then detaches them.
 * The constructor looks up each required id under the source view and stores the result on the
 * target. unbind clears those fields so the activity no longer holds the views, and it may run
 * only once.
 */
package de.sellato.myposterapp.features.complete;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.sellato.myposterapp.R;

public class CompleteActivity_ViewBinding implements Unbinder {
  private CompleteActivity target;

  @UiThread
  public CompleteActivity_ViewBinding(CompleteActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception carrying the quoted field description when the id is
    // absent or the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.complete_title, "field 'title'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.complete_info, "field 'info'", TextView.class);
    // Bound as a plain View, so no type cast is checked.
    target.rateContainer = Utils.findRequiredView(source, R.id.rate_container, "field 'rateContainer'");
    target.rateText = Utils.findRequiredViewAsType(source, R.id.rate_text, "field 'rateText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.info = null;
    target.rateContainer = null;
    target.rateText = null;
  }
}
