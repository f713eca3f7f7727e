/*
 * Inflates the customer_data_fragment layout and collects its named child views into one object of
 * final fields, so callers reach each widget without separate findViewById calls. Both inflate
 * overloads end in bind. bind looks up every required id below the root in a fixed order, and it
 * builds the object through the private constructor only when all of them are found. The first
 * lookup that returns null stops the search and becomes a NullPointerException naming that id.
 * Nothing is reassigned after construction, so a new view tree needs a new call to bind.
 */
package de.sellato.myposterapp.feature.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Placeholder;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.view.ShapeImageView;

/**
 * Each instance wraps one view tree: its fields are references into the tree passed to bind, set
 * once at construction and never reassigned.
 */
public final class CustomerDataFragmentBinding implements ViewBinding {
  /**
   * Kept private and typed as CoordinatorLayout; callers get it through getRoot, and bind fills it
   * by casting its argument, so the layout root must be that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ShapeImageView avatarImageView;

  @NonNull
  public final ViewPager avatarViewPager;

  @NonNull
  public final ImageButton birthdayButton;

  /**
   * Typed only as View, so the lookup in bind accepts whatever view class the layout gives this
   * id.
   */
  @NonNull
  public final View birthdayClickTarget;

  @NonNull
  public final MaterialDivider birthdayDivider;

  @NonNull
  public final ImageView birthdayIcon;

  @NonNull
  public final TextView birthdayTextView;

  @NonNull
  public final MaterialButton changeAvatarButton;

  @NonNull
  public final MaterialButton confirmAvatarButton;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final MaterialButton deleteAccountButton;

  @NonNull
  public final TextView deleteAccountInfo;

  @NonNull
  public final ImageButton emailButton;

  @NonNull
  public final View emailClickTarget;

  @NonNull
  public final MaterialDivider emailDivider;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final TextInputEditText firstnameEditText;

  @NonNull
  public final TextInputLayout firstnameLayout;

  @NonNull
  public final TextInputEditText lastnameEditText;

  @NonNull
  public final TextInputLayout lastnameLayout;

  @NonNull
  public final MaterialButton logoutButton;

  @NonNull
  public final ImageButton nameButton;

  @NonNull
  public final View nameClickTarget;

  @NonNull
  public final MaterialDivider nameDivider;

  @NonNull
  public final ImageView nameIcon;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ImageButton passwordButton;

  @NonNull
  public final View passwordClickTarget;

  @NonNull
  public final MaterialDivider passwordDivider;

  /**
   * A ConstraintLayout Group: changing its visibility applies to the views the layout lists for
   * it, so several views can be shown or hidden through this one reference.
   */
  @NonNull
  public final Group passwordGroup;

  @NonNull
  public final ImageView passwordIcon;

  @NonNull
  public final TextView passwordTextView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AutoCompleteTextView titleAutoComplete;

  @NonNull
  public final TextInputLayout titleDropdown;

  @NonNull
  public final Placeholder widthProvider;

  private CustomerDataFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ShapeImageView avatarImageView, @NonNull ViewPager avatarViewPager,
      @NonNull ImageButton birthdayButton, @NonNull View birthdayClickTarget,
      @NonNull MaterialDivider birthdayDivider, @NonNull ImageView birthdayIcon,
      @NonNull TextView birthdayTextView, @NonNull MaterialButton changeAvatarButton,
      @NonNull MaterialButton confirmAvatarButton, @NonNull ConstraintLayout constraintLayout,
      @NonNull MaterialButton deleteAccountButton, @NonNull TextView deleteAccountInfo,
      @NonNull ImageButton emailButton, @NonNull View emailClickTarget,
      @NonNull MaterialDivider emailDivider, @NonNull ImageView emailIcon,
      @NonNull TextView emailTextView, @NonNull TextInputEditText firstnameEditText,
      @NonNull TextInputLayout firstnameLayout, @NonNull TextInputEditText lastnameEditText,
      @NonNull TextInputLayout lastnameLayout, @NonNull MaterialButton logoutButton,
      @NonNull ImageButton nameButton, @NonNull View nameClickTarget,
      @NonNull MaterialDivider nameDivider, @NonNull ImageView nameIcon,
      @NonNull TextView nameTextView, @NonNull ImageButton passwordButton,
      @NonNull View passwordClickTarget, @NonNull MaterialDivider passwordDivider,
      @NonNull Group passwordGroup, @NonNull ImageView passwordIcon,
      @NonNull TextView passwordTextView, @NonNull ScrollView scrollView,
      @NonNull AutoCompleteTextView titleAutoComplete, @NonNull TextInputLayout titleDropdown,
      @NonNull Placeholder widthProvider) {
    // Plain field copies in parameter order; no view is touched or configured here.
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.avatarViewPager = avatarViewPager;
    this.birthdayButton = birthdayButton;
    this.birthdayClickTarget = birthdayClickTarget;
    this.birthdayDivider = birthdayDivider;
    this.birthdayIcon = birthdayIcon;
    this.birthdayTextView = birthdayTextView;
    this.changeAvatarButton = changeAvatarButton;
    this.confirmAvatarButton = confirmAvatarButton;
    this.constraintLayout = constraintLayout;
    this.deleteAccountButton = deleteAccountButton;
    this.deleteAccountInfo = deleteAccountInfo;
    this.emailButton = emailButton;
    this.emailClickTarget = emailClickTarget;
    this.emailDivider = emailDivider;
    this.emailIcon = emailIcon;
    this.emailTextView = emailTextView;
    this.firstnameEditText = firstnameEditText;
    this.firstnameLayout = firstnameLayout;
    this.lastnameEditText = lastnameEditText;
    this.lastnameLayout = lastnameLayout;
    this.logoutButton = logoutButton;
    this.nameButton = nameButton;
    this.nameClickTarget = nameClickTarget;
    this.nameDivider = nameDivider;
    this.nameIcon = nameIcon;
    this.nameTextView = nameTextView;
    this.passwordButton = passwordButton;
    this.passwordClickTarget = passwordClickTarget;
    this.passwordDivider = passwordDivider;
    this.passwordGroup = passwordGroup;
    this.passwordIcon = passwordIcon;
    this.passwordTextView = passwordTextView;
    this.scrollView = scrollView;
    this.titleAutoComplete = titleAutoComplete;
    this.titleDropdown = titleDropdown;
    this.widthProvider = widthProvider;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerDataFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerDataFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that attaching happens below in one place and bind receives the
    // inflated root itself; with true, LayoutInflater would return the parent instead.
    View root = inflater.inflate(R.layout.customer_data_fragment, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; the root keeps the params LayoutInflater made
      // from parent and is appended after the parent's existing children.
      parent.addView(root);
    }
    // Any id missing from the freshly inflated layout surfaces here as bind's exception.
    return bind(root);
  }

  @NonNull
  public static CustomerDataFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A labeled block: each break jumps past the return straight to the error code below. That
    // code therefore runs only on a miss, with id still holding the id that failed. For example,
    // if birthdayButton is absent, the two avatar lookups succeed, id becomes R.id.birthdayButton,
    // its lookup gives null, and the remaining lookups never run.
    missingId: {
      id = R.id.avatarImageView;
      // findChildViewById is generic and its result is cast to the declared type, so a view with
      // this id but of another class throws ClassCastException at this assignment instead of the
      // missing-view exception.
      ShapeImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.avatarViewPager;
      ViewPager avatarViewPager = ViewBindings.findChildViewById(rootView, id);
      if (avatarViewPager == null) {
        break missingId;
      }

      id = R.id.birthdayButton;
      ImageButton birthdayButton = ViewBindings.findChildViewById(rootView, id);
      if (birthdayButton == null) {
        break missingId;
      }

      id = R.id.birthdayClickTarget;
      View birthdayClickTarget = ViewBindings.findChildViewById(rootView, id);
      if (birthdayClickTarget == null) {
        break missingId;
      }

      id = R.id.birthdayDivider;
      MaterialDivider birthdayDivider = ViewBindings.findChildViewById(rootView, id);
      if (birthdayDivider == null) {
        break missingId;
      }

      id = R.id.birthdayIcon;
      ImageView birthdayIcon = ViewBindings.findChildViewById(rootView, id);
      if (birthdayIcon == null) {
        break missingId;
      }

      id = R.id.birthdayTextView;
      TextView birthdayTextView = ViewBindings.findChildViewById(rootView, id);
      if (birthdayTextView == null) {
        break missingId;
      }

      id = R.id.changeAvatarButton;
      MaterialButton changeAvatarButton = ViewBindings.findChildViewById(rootView, id);
      if (changeAvatarButton == null) {
        break missingId;
      }

      id = R.id.confirmAvatarButton;
      MaterialButton confirmAvatarButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmAvatarButton == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      // Looked up below rootView like the rest, so this ConstraintLayout is a descendant, not the
      // root.
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.deleteAccountButton;
      MaterialButton deleteAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountButton == null) {
        break missingId;
      }

      id = R.id.deleteAccountInfo;
      TextView deleteAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountInfo == null) {
        break missingId;
      }

      id = R.id.emailButton;
      ImageButton emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.emailClickTarget;
      View emailClickTarget = ViewBindings.findChildViewById(rootView, id);
      if (emailClickTarget == null) {
        break missingId;
      }

      id = R.id.emailDivider;
      MaterialDivider emailDivider = ViewBindings.findChildViewById(rootView, id);
      if (emailDivider == null) {
        break missingId;
      }

      id = R.id.emailIcon;
      ImageView emailIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailIcon == null) {
        break missingId;
      }

      id = R.id.emailTextView;
      TextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.firstnameEditText;
      TextInputEditText firstnameEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstnameEditText == null) {
        break missingId;
      }

      id = R.id.firstnameLayout;
      TextInputLayout firstnameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstnameLayout == null) {
        break missingId;
      }

      id = R.id.lastnameEditText;
      TextInputEditText lastnameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastnameEditText == null) {
        break missingId;
      }

      id = R.id.lastnameLayout;
      TextInputLayout lastnameLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastnameLayout == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      MaterialButton logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.nameButton;
      ImageButton nameButton = ViewBindings.findChildViewById(rootView, id);
      if (nameButton == null) {
        break missingId;
      }

      id = R.id.nameClickTarget;
      View nameClickTarget = ViewBindings.findChildViewById(rootView, id);
      if (nameClickTarget == null) {
        break missingId;
      }

      id = R.id.nameDivider;
      MaterialDivider nameDivider = ViewBindings.findChildViewById(rootView, id);
      if (nameDivider == null) {
        break missingId;
      }

      id = R.id.nameIcon;
      ImageView nameIcon = ViewBindings.findChildViewById(rootView, id);
      if (nameIcon == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.passwordButton;
      ImageButton passwordButton = ViewBindings.findChildViewById(rootView, id);
      if (passwordButton == null) {
        break missingId;
      }

      id = R.id.passwordClickTarget;
      View passwordClickTarget = ViewBindings.findChildViewById(rootView, id);
      if (passwordClickTarget == null) {
        break missingId;
      }

      id = R.id.passwordDivider;
      MaterialDivider passwordDivider = ViewBindings.findChildViewById(rootView, id);
      if (passwordDivider == null) {
        break missingId;
      }

      id = R.id.passwordGroup;
      // Group is a View subclass, so it is found by id like the widgets.
      Group passwordGroup = ViewBindings.findChildViewById(rootView, id);
      if (passwordGroup == null) {
        break missingId;
      }

      id = R.id.passwordIcon;
      ImageView passwordIcon = ViewBindings.findChildViewById(rootView, id);
      if (passwordIcon == null) {
        break missingId;
      }

      id = R.id.passwordTextView;
      TextView passwordTextView = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titleAutoComplete;
      AutoCompleteTextView titleAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (titleAutoComplete == null) {
        break missingId;
      }

      id = R.id.titleDropdown;
      TextInputLayout titleDropdown = ViewBindings.findChildViewById(rootView, id);
      if (titleDropdown == null) {
        break missingId;
      }

      id = R.id.widthProvider;
      // Last check in the chain; reaching the return below means every field has a non-null value.
      Placeholder widthProvider = ViewBindings.findChildViewById(rootView, id);
      if (widthProvider == null) {
        break missingId;
      }

      // Arguments are matched by position only, and many share a type (four ImageButtons, four
      // MaterialDividers, five TextViews), so swapping two of the same type still compiles and
      // binds the wrong views. The cast of rootView is the only type check left.
      return new CustomerDataFragmentBinding((CoordinatorLayout) rootView, avatarImageView,
          avatarViewPager, birthdayButton, birthdayClickTarget, birthdayDivider, birthdayIcon,
          birthdayTextView, changeAvatarButton, confirmAvatarButton, constraintLayout,
          deleteAccountButton, deleteAccountInfo, emailButton, emailClickTarget, emailDivider,
          emailIcon, emailTextView, firstnameEditText, firstnameLayout, lastnameEditText,
          lastnameLayout, logoutButton, nameButton, nameClickTarget, nameDivider, nameIcon,
          nameTextView, passwordButton, passwordClickTarget, passwordDivider, passwordGroup,
          passwordIcon, passwordTextView, scrollView, titleAutoComplete, titleDropdown,
          widthProvider);
    }
    // getResourceName gives the full "package:type/entry" form. For example, a missing scrollView
    // yields "Missing required view with ID: de.sellato.myposterapp:id/scrollView".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate need no throws clause; the
    // message carries the id's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
