/*
 * Lifts a Button child of a CoordinatorLayout so that a Snackbar does not cover it. The lift
 * follows the snackbar's height and slide offset and is reset when the snackbar goes away.
 */
package de.sellato.myposterapp.features.cart;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class RaiseBehavior extends CoordinatorLayout.Behavior {

    /**
     * This constructor signature lets a layout XML attribute name the behavior.
     */
    public RaiseBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // The child is cast to Button, so the behavior is only meant for Button children.
        return isSnackbarDependency(parent, (Button) child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return translateWithSnackbar(parent, (Button) child, dependency);
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
        child.setTranslationY(0);
    }

    public boolean isSnackbarDependency(CoordinatorLayout parent, Button button, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    public boolean translateWithSnackbar(CoordinatorLayout parent, Button button, View dependency) {
        // A 48px snackbar sliding in at translation 48 gives 0, and fully shown at 0 it gives -48.
        // Returning false tells the parent that the child's size and position are unchanged.
        button.setTranslationY(-dependency.getHeight() + dependency.getTranslationY());
        return false;
    }

}
