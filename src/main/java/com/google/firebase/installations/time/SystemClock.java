/*
 * Holds two static fields and two unrelated helpers. The first helper is a Compose item wrapper.
 * It records which arguments changed, skips rendering when none did, and otherwise renders the
 * item inside a saveable-state provider keyed by key. It then registers a block so recomposition
 * can re-run it. The second helper, zzb, creates one shared zzom on first use and returns the zzoc
 * it yields for a zznq built from the given string.
 */
package com.google.firebase.installations.time;

import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactoryKt$SkippableItem$1;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactoryKt$SkippableItem$2;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.saveable.SaveableStateHolder;

import com.google.android.gms.internal.mlkit_vision_face.zznq;
import com.google.android.gms.internal.mlkit_vision_face.zzoc;
import com.google.android.gms.internal.mlkit_vision_face.zzom;

public final class SystemClock {
    /**
     * Created on first zzb call and reused by every later call.
     */
    public static zzom zza = null;
    public static SystemClock singleton = null;

    public static final void _access$SkippableItem_JVlU9Rs(LazyLayoutItemProvider itemProvider, Object stateHolder,
            int index, Object key, Composer composer, int changedFlags) {
        // Opens a restartable group under a fixed key; endRestartGroup below closes it on both the
        // skip and render paths.
        ComposerImpl composerImpl = composer.startRestartGroup(1439843069);
        int dirty;
        // Each argument owns a 3-bit slot in the flags. If the caller left the slot empty, the
        // composer is asked and writes 4 for changed or 2 for unchanged.
        if ((changedFlags & 0xe) == 0) {
            dirty = (composerImpl.changed(itemProvider) ? 4 : 2) | changedFlags;
        } else {
            dirty = changedFlags;
        }
        // Same slot logic for stateHolder, using 32 for changed and 16 for unchanged.
        if ((changedFlags & 0x70) == 0) {
            dirty |= composerImpl.changed(stateHolder) ? 32 : 16;
        }
        // Same slot logic for index, using 256 for changed and 128 for unchanged.
        if ((changedFlags & 0x380) == 0) {
            dirty |= composerImpl.changed(index) ? 256 : 128;
        }
        // Skip the item when none of its inputs changed.
        if ((((changedFlags & 0x1c00) == 0 ? dirty | (composerImpl.changed(key) ? 2048 : 1024) : dirty) & 0x16db) == 1170
                && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            ((SaveableStateHolder) stateHolder)
                    .SaveableStateProvider(key,
                    ComposableLambdaKt.composableLambda(composerImpl, 980966366,
                    new LazyLayoutItemContentFactoryKt$SkippableItem$1(index, itemProvider, key)), composerImpl, 568);
        }
        // When a restart scope is returned, its block re-invokes this item with the same arguments
        // and flags on recomposition.
        RecomposeScopeImpl scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new LazyLayoutItemContentFactoryKt$SkippableItem$2(itemProvider, stateHolder, index, key,
                    changedFlags);
        }
    }

    /**
     * Builds options from str and returns the logger that the shared zzom produces for them,
     * creating the zzom first if needed.
     */
    public static synchronized zzoc zzb(String str) {
        byte b;
        // Both flag bits end up set, so b is 3 and the lookup branch runs.
        b = 1;
        b = (byte) (b | 2);
        if (b == 3) {
            zzoc logger;
            zznq options = new zznq(str);
            // Locks the class monitor, which the static synchronized method already holds, so
            // creation of zza and the get call happen as one step.
            synchronized (SystemClock.class) {
                if (zza == null) {
                    zza = new zzom();
                }
                logger = (zzoc) zza.get(options);
            }
            return logger;
        }
        // Each clear bit adds its property name, so the exception message lists every missing
        // property.
        StringBuilder sb = new StringBuilder();
        if ((b & 1) == 0) {
            sb.append(" enableFirelog");
        }
        if ((b & 2) == 0) {
            sb.append(" firelogEventType");
        }
        throw new IllegalStateException("Missing required properties:".concat(sb.toString()));
    }
}
