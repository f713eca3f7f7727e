/*
 * Binds the contact_fragment layout. inflate() inflates it and hands the root to bind(), which
 * looks up twelve required child views by ID. If any is absent, bind() fails on the first missing
 * one; otherwise it returns an instance holding the root ScrollView and those views. Callers reach
 * the views through the public final fields and the root through getRoot().
 */
package de.sellato.myposterapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.sellato.myposterapp.R;

public final class ContactFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is the same object as scrollView, because bind() casts
   * rootView to fill both.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView emailAddress;

  @NonNull
  public final ConstraintLayout emailContainer;

  @NonNull
  public final FloatingActionButton emailIcon;

  @NonNull
  public final TextView emailTitle;

  @NonNull
  public final TextView headline;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView info;

  @NonNull
  public final ConstraintLayout phoneContainer;

  @NonNull
  public final FloatingActionButton phoneIcon;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final TextView phoneTitle;

  /**
   * Not found by a child lookup: bind() sets it to the root view itself.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Private, so instances come only from bind(), after bind() has checked every looked-up view for
   * null.
   */
  private ContactFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView emailAddress,
      @NonNull ConstraintLayout emailContainer, @NonNull FloatingActionButton emailIcon,
      @NonNull TextView emailTitle, @NonNull TextView headline, @NonNull ImageView image,
      @NonNull TextView info, @NonNull ConstraintLayout phoneContainer,
      @NonNull FloatingActionButton phoneIcon, @NonNull TextView phoneNumber,
      @NonNull TextView phoneTitle, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.emailAddress = emailAddress;
    this.emailContainer = emailContainer;
    this.emailIcon = emailIcon;
    this.emailTitle = emailTitle;
    this.headline = headline;
    this.image = image;
    this.info = info;
    this.phoneContainer = phoneContainer;
    this.phoneIcon = phoneIcon;
    this.phoneNumber = phoneNumber;
    this.phoneTitle = phoneTitle;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout root's layout_* attributes have nothing to resolve against, and the
   * caller must attach the returned view itself.
   */
  @NonNull
  public static ContactFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view afterwards. The parent therefore
    // only supplies layout parameters, and bind() receives the inflated root rather than the
    // parent. Passing attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.contact_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactFragmentBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID here before searching, so after a break it names the first view
    // that was not found. The lookup order decides which ID is reported when several views are
    // missing.
    int id;
    // Any failed lookup leaves this labeled block and falls through to the exception below; only a
    // complete set of views reaches the return.
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.emailAddress;
      TextView emailAddress = ViewBindings.findChildViewById(rootView, id);
      if (emailAddress == null) {
        break missingId;
      }

      id = R.id.emailContainer;
      ConstraintLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.emailIcon;
      FloatingActionButton emailIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailIcon == null) {
        break missingId;
      }

      id = R.id.emailTitle;
      TextView emailTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailTitle == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.phoneContainer;
      ConstraintLayout phoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneContainer == null) {
        break missingId;
      }

      id = R.id.phoneIcon;
      FloatingActionButton phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.phoneTitle;
      TextView phoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneTitle == null) {
        break missingId;
      }

      // The casts throw ClassCastException if the layout root is not a ScrollView.
      ScrollView scrollView = (ScrollView) rootView;

      return new ContactFragmentBinding((ScrollView) rootView, constraintLayout, emailAddress,
          emailContainer, emailIcon, emailTitle, headline, image, info, phoneContainer, phoneIcon,
          phoneNumber, phoneTitle, scrollView);
    }
    // The resource name has the form "package:type/entry", for example
    // "de.sellato.myposterapp:id/emailIcon".
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing any required view fails here, at binding time, rather than later at a field
    // access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
