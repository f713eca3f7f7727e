package de.sellato.myposterapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Holds the views of a testing section whose root is a LinearLayout. This class has no inflate or
 * bind method, so callers must pass in every view through the constructor.
 */
public final class MoreTestingSectionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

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
   * Every argument is expected to be non-null. Each one is stored as given, with no lookup or type
   * check.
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
   * Returns the same instance as the public rootView field.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
