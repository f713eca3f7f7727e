/*
 * Holds typed references to the views of the project_item layout, so callers can reach the cover
 * image, text lines, edit and menu controls and their progress indicators without repeated
 * lookups. Either inflate overload builds the layout and passes its root to bind. bind resolves
 * each required child by id in a fixed order and fails on the first one absent, and the
 * constructor only stores what bind found. The root must be a ConstraintLayout, since bind casts
 * it.
 */
package de.sellato.myposterapp.feature.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import de.sellato.myposterapp.R;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to the one view
 * tree it was built from; to show another tree, call bind or inflate again.
 */
public final class ProjectItemBinding implements ViewBinding {
  /**
   * Unlike the other references, the root is not looked up by id; bind takes it as the view passed
   * in.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final FloatingActionButton editButton;

  @NonNull
  public final CircularProgressIndicator editProgressBar;

  @NonNull
  public final TextView lastChangeDate;

  @NonNull
  public final TextView line1;

  @NonNull
  public final TextView line2;

  @NonNull
  public final TextView line3;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final View menuOverlay;

  @NonNull
  public final CircularProgressIndicator menuProgressBar;

  @NonNull
  public final TextView title;

  /**
   * Stores each reference without checks; bind calls it only after every lookup has returned a
   * view, which keeps the non-null annotations true.
   */
  public ProjectItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView coverImage,
      @NonNull FloatingActionButton editButton,
      @NonNull CircularProgressIndicator editProgressBar, @NonNull TextView lastChangeDate,
      @NonNull TextView line1, @NonNull TextView line2, @NonNull TextView line3,
      @NonNull ImageButton menuButton, @NonNull View menuOverlay,
      @NonNull CircularProgressIndicator menuProgressBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.editButton = editButton;
    this.editProgressBar = editProgressBar;
    this.lastChangeDate = lastChangeDate;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.menuButton = menuButton;
    this.menuOverlay = menuOverlay;
    this.menuProgressBar = menuProgressBar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params from parent
    // without adding the view, so the add below happens only when requested; when attachToParent
    // is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.project_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectItemBinding bind(@NonNull View rootView) {
    // The label block lets each failed lookup jump straight to the error path while id still holds
    // the identifier that failed; e.g. if coverImage is found but editButton is not, id is
    // R.id.editButton when the block is left.
    int id;
    missingId: {
      id = R.id.coverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.editButton;
      FloatingActionButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.editProgressBar;
      CircularProgressIndicator editProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (editProgressBar == null) {
        break missingId;
      }

      id = R.id.lastChangeDate;
      TextView lastChangeDate = ViewBindings.findChildViewById(rootView, id);
      if (lastChangeDate == null) {
        break missingId;
      }

      id = R.id.line1;
      TextView line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      TextView line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      TextView line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.menuButton;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.menuOverlay;
      View menuOverlay = ViewBindings.findChildViewById(rootView, id);
      if (menuOverlay == null) {
        break missingId;
      }

      id = R.id.menuProgressBar;
      CircularProgressIndicator menuProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (menuProgressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eleven child lookups succeeded; the cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new ProjectItemBinding((ConstraintLayout) rootView, coverImage, editButton,
          editProgressBar, lastChangeDate, line1, line2, line3, menuButton, menuOverlay,
          menuProgressBar, title);
    }
    // Turns the failing id into its resource name, so the exception names the view instead of a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
