/*
 * Adapts one composable call to Kotlin's two-argument function interface so it can be invoked
 * again later. The constructor stores the caller's change flags, and invoke hands them to
 * AdyenRedirectResultContent together with the Composer it receives.
 */
package de.sellato.myposterapp.feature.checkout.adyen.redirect;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.google.gson.internal.$Gson$Preconditions;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AdyenRedirectResultContentLambda implements Function2 {
    /**
     * Holds the change-flag bits that the caller passed in, kept so each later invoke can rebuild
     * them.
     */
    public final int changed;

    public AdyenRedirectResultContentLambda(int i) {
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer it = (Composer) obj;
        ((Integer) obj2).intValue();
        // OR-ing in 1 sets the lowest flag bit, which Compose reads as a force flag, so the
        // restarted call does not skip; for example, stored flags 6 become 7 before
        // updateChangedFlags rewrites them.
        $Gson$Preconditions.AdyenRedirectResultContent(it, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
