/*
 * Binds the eleven view fields of the more fragment to views found by id in its inflated layout.
 * unbind clears them again once the fragment's view is destroyed.
 */
package de.sellato.myposterapp.features.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.sellato.myposterapp.R;

public class MoreFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the next unbind call sees this and throws.
   */
  private MoreFragment target;

  @UiThread
  public MoreFragment_ViewBinding(MoreFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source or the view has a different class. The
    // message names the quoted field.
    target.socialText = Utils.findRequiredViewAsType(source, R.id.more_social, "field 'socialText'", TextView.class);
    // rate, share, feedback and imprint are used only as click targets, so they are looked up as
    // plain View without a type check.
    target.rate = Utils.findRequiredView(source, R.id.more_rate, "field 'rate'");
    target.rateText = Utils.findRequiredViewAsType(source, R.id.more_rate_text, "field 'rateText'", TextView.class);
    target.share = Utils.findRequiredView(source, R.id.more_share, "field 'share'");
    target.shareText = Utils.findRequiredViewAsType(source, R.id.more_share_text, "field 'shareText'", TextView.class);
    target.feedback = Utils.findRequiredView(source, R.id.more_feedback, "field 'feedback'");
    target.feedbackText = Utils.findRequiredViewAsType(source, R.id.more_feedback_text, "field 'feedbackText'", TextView.class);
    target.legalText = Utils.findRequiredViewAsType(source, R.id.more_legal, "field 'legalText'", TextView.class);
    target.imprint = Utils.findRequiredView(source, R.id.more_imprint, "field 'imprint'");
    target.imprintText = Utils.findRequiredViewAsType(source, R.id.more_imprint_text, "field 'imprintText'", TextView.class);
    target.appVersion = Utils.findRequiredViewAsType(source, R.id.more_app_version, "field 'appVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so a second call fails at the null check instead of
    // repeating the work.
    MoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.socialText = null;
    target.rate = null;
    target.rateText = null;
    target.share = null;
    target.shareText = null;
    target.feedback = null;
    target.feedbackText = null;
    target.legalText = null;
    target.imprint = null;
    target.imprintText = null;
    target.appVersion = null;
  }
}
