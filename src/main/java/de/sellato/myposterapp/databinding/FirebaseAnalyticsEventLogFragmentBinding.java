/*
 * Binds the firebase_analytics_event_log_fragment layout to typed fields. inflate creates the view
 * tree, and bind finds the log text view and the scroll view under the root, then stores them with
 * the root cast to CoordinatorLayout. If either child is absent, bind throws a
 * NullPointerException naming the missing resource, so a caller gets a complete binding or none.
 */
package de.sellato.myposterapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.sellato.myposterapp.R;

public final class FirebaseAnalyticsEventLogFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView logText;

  @NonNull
  public final NestedScrollView scrollView;

  private FirebaseAnalyticsEventLogFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView logText, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.logText = logText;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirebaseAnalyticsEventLogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirebaseAnalyticsEventLogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params without attaching the root, which is then
    // attached by hand. As a result, attachToParent true with a null parent fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.firebase_analytics_event_log_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirebaseAnalyticsEventLogFragmentBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.logText;
      TextView logText = ViewBindings.findChildViewById(rootView, id);
      if (logText == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a CoordinatorLayout throws a
      // ClassCastException here.
      return new FirebaseAnalyticsEventLogFragmentBinding((CoordinatorLayout) rootView, logText,
          scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
