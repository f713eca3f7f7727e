/*
 * Stores the arguments of one SellatoTheme call and, when invoked with a composer, calls
 * MediaBrowserCompatUtils.SellatoTheme again with them. Its final fields are set once, so each
 * invocation replays the same arguments.
 */
package de.sellato.myposterapp.core.ui.compose.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.media.MediaBrowserCompatUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Restarts SellatoTheme with the captured arguments when its scope recomposes.
public final class SellatoThemeExternalSyntheticLambda0 implements Function2 {
    public final boolean darkTheme;
    public final Function2 content;
    public final int changed;

    /**
     * Content arrives as ComposableLambdaImpl and is stored as Function2; because only this
     * constructor writes the field, the cast back in invoke always holds.
     */
    public SellatoThemeExternalSyntheticLambda0(boolean darkTheme, ComposableLambdaImpl content, int changed) {
        this.darkTheme = darkTheme;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Number) changedObject).intValue();
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Function2 content = this.content;
        MediaBrowserCompatUtils.SellatoTheme(this.darkTheme, (ComposableLambdaImpl) content, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
