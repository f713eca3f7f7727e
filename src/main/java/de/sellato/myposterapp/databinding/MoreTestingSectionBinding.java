/*
 * Binds the views of the more_testing_section layout to typed fields so callers reach each control
 * without repeated lookups. Both inflate overloads build the view tree from the layout resource,
 * add it to a parent only on request, and then hand the inflated root to bind. bind looks up every
 * required child by ID in a fixed order and creates the instance only when all of them are found.
 * If a child is missing, it stops at the first absent one and throws a NullPointerException naming
 * that ID's resource name. The root is cast to LinearLayout, so the layout's top element must be
 * one.
 */
package de.sellato.myposterapp.databinding;

import android.view.View;
import de.sellato.myposterapp.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class MoreTestingSectionBinding implements ViewBinding {
  /**
   * The layout's top-level view, the same object getRoot returns. It is public, so callers can
   * also read it with its LinearLayout type rather than as a plain View.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Row container for the backend setting. It is looked up separately from backendSpinner, so both
   * IDs must exist in the layout for bind to succeed.
   */
  @NonNull
  public final LinearLayout backendButton;

  @NonNull
  public final Spinner backendSpinner;

  @NonNull
  public final LinearLayout clearCachesButton;

  @NonNull
  public final LinearLayout crashTestButtonButton;

  @NonNull
  public final SwitchMaterial crashTestButtonSwitch;

  @NonNull
  public final LinearLayout deletePhotoClustersButton;

  @NonNull
  public final LinearLayout fcmTokenButton;

  @NonNull
  public final LinearLayout firebaseEventLogButton;

  @NonNull
  public final LinearLayout firebaseInstallationIdButton;

  @NonNull
  public final LinearLayout imageBackendButton;

  @NonNull
  public final Spinner imageBackendSpinner;

  @NonNull
  public final LinearLayout notificationTaskButton;

  @NonNull
  public final LinearLayout photoClustersBackendButton;

  @NonNull
  public final Spinner photoClustersBackendSpinner;

  @NonNull
  public final LinearLayout refreshAppDataButton;

  @NonNull
  public final TextView supportedImageFormatsTextView;

  @NonNull
  public final LinearLayout transactionSizeLoggingButton;

  @NonNull
  public final SwitchMaterial transactionSizeLoggingSwitch;

  @NonNull
  public final LinearLayout updateFirebaseRemoteConfigButton;

  /**
   * Stores the given references without any checks. A caller that builds an instance directly
   * rather than through bind is responsible for the non-null promises on every field.
   */
  public MoreTestingSectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backendButton, @NonNull Spinner backendSpinner,
      @NonNull LinearLayout clearCachesButton, @NonNull LinearLayout crashTestButtonButton,
      @NonNull SwitchMaterial crashTestButtonSwitch,
      @NonNull LinearLayout deletePhotoClustersButton, @NonNull LinearLayout fcmTokenButton,
      @NonNull LinearLayout firebaseEventLogButton,
      @NonNull LinearLayout firebaseInstallationIdButton,
      @NonNull LinearLayout imageBackendButton, @NonNull Spinner imageBackendSpinner,
      @NonNull LinearLayout notificationTaskButton,
      @NonNull LinearLayout photoClustersBackendButton,
      @NonNull Spinner photoClustersBackendSpinner, @NonNull LinearLayout refreshAppDataButton,
      @NonNull TextView supportedImageFormatsTextView,
      @NonNull LinearLayout transactionSizeLoggingButton,
      @NonNull SwitchMaterial transactionSizeLoggingSwitch,
      @NonNull LinearLayout updateFirebaseRemoteConfigButton) {
    this.rootView = rootView;
    this.backendButton = backendButton;
    this.backendSpinner = backendSpinner;
    this.clearCachesButton = clearCachesButton;
    this.crashTestButtonButton = crashTestButtonButton;
    this.crashTestButtonSwitch = crashTestButtonSwitch;
    this.deletePhotoClustersButton = deletePhotoClustersButton;
    this.fcmTokenButton = fcmTokenButton;
    this.firebaseEventLogButton = firebaseEventLogButton;
    this.firebaseInstallationIdButton = firebaseInstallationIdButton;
    this.imageBackendButton = imageBackendButton;
    this.imageBackendSpinner = imageBackendSpinner;
    this.notificationTaskButton = notificationTaskButton;
    this.photoClustersBackendButton = photoClustersBackendButton;
    this.photoClustersBackendSpinner = photoClustersBackendSpinner;
    this.refreshAppDataButton = refreshAppDataButton;
    this.supportedImageFormatsTextView = supportedImageFormatsTextView;
    this.transactionSizeLoggingButton = transactionSizeLoggingButton;
    this.transactionSizeLoggingSwitch = transactionSizeLoggingSwitch;
    this.updateFirebaseRemoteConfigButton = updateFirebaseRemoteConfigButton;
  }

  /**
   * Returns the root as View, which is the interface's type. Callers that need the LinearLayout
   * type use the rootView field instead.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreTestingSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the returned root has no parent. The LayoutInflater also creates no
    // layout parameters from the root's layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreTestingSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout parameters for the root, and
    // attachToRoot is false. With true, inflate would return the parent rather than the layout
    // root, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.more_testing_section, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreTestingSectionBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. After a break it still names the child that was not found,
    // which the error message needs.
    int id;
    // Any break skips the constructor call and falls through to the throw below. Lookups run in
    // source order, so only the first missing child is reported. For example, if both
    // clearCachesButton and fcmTokenButton are absent, the message names clearCachesButton.
    missingId: {
      id = R.id.backendButton;
      // findChildViewById searches the views beneath rootView. The assignment fixes the expected
      // type, so a view of another class under this ID fails with a ClassCastException rather than
      // returning null.
      LinearLayout backendButton = ViewBindings.findChildViewById(rootView, id);
      if (backendButton == null) {
        break missingId;
      }

      id = R.id.backendSpinner;
      Spinner backendSpinner = ViewBindings.findChildViewById(rootView, id);
      if (backendSpinner == null) {
        break missingId;
      }

      id = R.id.clearCachesButton;
      LinearLayout clearCachesButton = ViewBindings.findChildViewById(rootView, id);
      if (clearCachesButton == null) {
        break missingId;
      }

      id = R.id.crashTestButtonButton;
      LinearLayout crashTestButtonButton = ViewBindings.findChildViewById(rootView, id);
      if (crashTestButtonButton == null) {
        break missingId;
      }

      id = R.id.crashTestButtonSwitch;
      SwitchMaterial crashTestButtonSwitch = ViewBindings.findChildViewById(rootView, id);
      if (crashTestButtonSwitch == null) {
        break missingId;
      }

      id = R.id.deletePhotoClustersButton;
      LinearLayout deletePhotoClustersButton = ViewBindings.findChildViewById(rootView, id);
      if (deletePhotoClustersButton == null) {
        break missingId;
      }

      id = R.id.fcmTokenButton;
      LinearLayout fcmTokenButton = ViewBindings.findChildViewById(rootView, id);
      if (fcmTokenButton == null) {
        break missingId;
      }

      id = R.id.firebaseEventLogButton;
      LinearLayout firebaseEventLogButton = ViewBindings.findChildViewById(rootView, id);
      if (firebaseEventLogButton == null) {
        break missingId;
      }

      id = R.id.firebaseInstallationIdButton;
      LinearLayout firebaseInstallationIdButton = ViewBindings.findChildViewById(rootView, id);
      if (firebaseInstallationIdButton == null) {
        break missingId;
      }

      id = R.id.imageBackendButton;
      LinearLayout imageBackendButton = ViewBindings.findChildViewById(rootView, id);
      if (imageBackendButton == null) {
        break missingId;
      }

      id = R.id.imageBackendSpinner;
      Spinner imageBackendSpinner = ViewBindings.findChildViewById(rootView, id);
      if (imageBackendSpinner == null) {
        break missingId;
      }

      id = R.id.notificationTaskButton;
      LinearLayout notificationTaskButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationTaskButton == null) {
        break missingId;
      }

      id = R.id.photoClustersBackendButton;
      LinearLayout photoClustersBackendButton = ViewBindings.findChildViewById(rootView, id);
      if (photoClustersBackendButton == null) {
        break missingId;
      }

      id = R.id.photoClustersBackendSpinner;
      Spinner photoClustersBackendSpinner = ViewBindings.findChildViewById(rootView, id);
      if (photoClustersBackendSpinner == null) {
        break missingId;
      }

      id = R.id.refreshAppDataButton;
      LinearLayout refreshAppDataButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshAppDataButton == null) {
        break missingId;
      }

      id = R.id.supportedImageFormatsTextView;
      TextView supportedImageFormatsTextView = ViewBindings.findChildViewById(rootView, id);
      if (supportedImageFormatsTextView == null) {
        break missingId;
      }

      id = R.id.transactionSizeLoggingButton;
      LinearLayout transactionSizeLoggingButton = ViewBindings.findChildViewById(rootView, id);
      if (transactionSizeLoggingButton == null) {
        break missingId;
      }

      id = R.id.transactionSizeLoggingSwitch;
      SwitchMaterial transactionSizeLoggingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (transactionSizeLoggingSwitch == null) {
        break missingId;
      }

      id = R.id.updateFirebaseRemoteConfigButton;
      LinearLayout updateFirebaseRemoteConfigButton = ViewBindings.findChildViewById(rootView, id);
      if (updateFirebaseRemoteConfigButton == null) {
        break missingId;
      }

      // This cast runs only after every child has been found. A root that is not a LinearLayout
      // therefore throws a ClassCastException at this point.
      return new MoreTestingSectionBinding((LinearLayout) rootView, backendButton, backendSpinner, clearCachesButton, crashTestButtonButton, crashTestButtonSwitch, deletePhotoClustersButton, fcmTokenButton, firebaseEventLogButton, firebaseInstallationIdButton, imageBackendButton, imageBackendSpinner, notificationTaskButton, photoClustersBackendButton, photoClustersBackendSpinner, refreshAppDataButton, supportedImageFormatsTextView, transactionSizeLoggingButton, transactionSizeLoggingSwitch, updateFirebaseRemoteConfigButton);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. Throwing
    // here, rather than returning null, means callers never receive a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
