package de.sellato.myposterapp.core.ui.view.util;

import android.graphics.Canvas;
import android.graphics.Rect;

public final /* synthetic */ class CanvasExtensionsKt$$ExternalSyntheticApiModelOutline0 {
    /**
     * Callers must confirm API level 26 or higher first, because Canvas.clipOutRect does not exist
     * on older platforms.
     */
    public static /* synthetic */ void clipOutRect(Canvas canvas, Rect rect) {
        canvas.clipOutRect(rect);
    }
}
