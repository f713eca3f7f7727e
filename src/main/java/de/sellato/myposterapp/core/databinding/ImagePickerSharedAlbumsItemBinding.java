/*
 * Binds the shared albums item: a LinearLayout holding a headline text view and a recycler view
 * for the albums. inflate creates the item and calls bind, which finds the headline first and the
 * recycler view second, throwing with the missing id's name if either is absent.
 */
package de.sellato.myposterapp.core.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

public final class ImagePickerSharedAlbumsItemBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final SellatoRecyclerView albumsRecyclerView;

  @NonNull public final TextView headlineSharedAlbum;

  /**
   * Takes the headline before the recycler view, the reverse of the field declarations; bind
   * passes them in this constructor order.
   */
  public ImagePickerSharedAlbumsItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headlineSharedAlbum, @NonNull SellatoRecyclerView albumsRecyclerView) {
    this.rootView = rootView;
    this.albumsRecyclerView = albumsRecyclerView;
    this.headlineSharedAlbum = headlineSharedAlbum;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePickerSharedAlbumsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePickerSharedAlbumsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_picker_shared_albums_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePickerSharedAlbumsItemBinding bind(@NonNull View rootView) {
    int id;
    // If both children are missing, the error names headlineSharedAlbum, because it is looked up
    // first and the block is left at once.
    missingId: {
      id = R.id.headlineSharedAlbum;
      TextView headlineSharedAlbum = ViewBindings.findChildViewById(rootView, id);
      if (headlineSharedAlbum == null) {
        break missingId;
      }
      id = R.id.albumsRecyclerView;
      SellatoRecyclerView albumsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (albumsRecyclerView == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout root; the two children were already found, so only a
      // wrong root type can fail here.
      return new ImagePickerSharedAlbumsItemBinding((LinearLayout) rootView, headlineSharedAlbum, albumsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
