/*
 * Binds FramesActivity's toolbar, preview container, preview title and preview image fields to
 * views found by id in the source view, and clears them again on unbind. unbind may run once per
 * binding: it drops the target first, so a second call throws IllegalStateException.
 */
package de.sellato.myposterapp.features.frames;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import de.sellato.myposterapp.R;

public class FramesActivity_ViewBinding implements Unbinder {
   private FramesActivity target;

   @UiThread
   public FramesActivity_ViewBinding(FramesActivity target, View source) {
      this.target = target;
      // Each lookup passes the view id, a description of the field and the type the view must
      // have.
      target.toolbar = butterknife.a.b_2.a(source, R.id.toolbar, "field \'toolbar\'", Toolbar.class);
      target.previewContainer = butterknife.a.b_2.a(source, R.id.frames_preview_container, "field \'previewContainer\'", FrameLayout.class);
      target.previewTitle = butterknife.a.b_2.a(source, R.id.frames_preview_title, "field \'previewTitle\'", TextView.class);
      target.previewImage = butterknife.a.b_2.a(source, R.id.frames_preview_image, "field \'previewImage\'", ImageView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      FramesActivity target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.toolbar = null;
         target.previewContainer = null;
         target.previewTitle = null;
         target.previewImage = null;
      }
   }
}
