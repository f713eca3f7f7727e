/*
 * ImageView that recolors its image to follow its drawable state, using a color state list read
 * from its XML attributes.
 */
package com.selviren.checkout.internal.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selviren.checkout.sdk.R;

public class TintableImageView extends ImageView {

    public ColorStateList tintList;

    public TintableImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        final TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.TintableImageView, 0, 0);
        // Reads the first entry of the TintableImageView styleable array; the result is null when
        // the layout does not set it.
        tintList = typedArray.getColorStateList(0);
        typedArray.recycle();
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();

        // A missing or stateless list leaves the color filter untouched. Otherwise the color for
        // the current states becomes the filter, or 0 if no state matches.
        if (tintList != null && tintList.isStateful()) {
            setColorFilter(tintList.getColorForState(getDrawableState(), 0));
        }
    }
}
