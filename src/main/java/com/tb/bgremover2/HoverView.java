package com.tb.bgremover2;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The eraser view of com.tb.bgremover, calling back into this package's screen so that its undo
 * and redo buttons follow the history.
 */
public class HoverView extends com.tb.bgremover.HoverView {

    public HoverView(Context context, Bitmap bitmap, Bitmap bitmap1, int width, int height, int viewWidth, int viewHeight) {
        super(context, bitmap, bitmap1, width, height, viewWidth, viewHeight);
    }

    /**
     * Same calls as the parent, but the context must be com.tb.bgremover2's ImageEditorActivity1,
     * or the cast throws.
     */
    @Override
    protected void historyChanged() {
        ImageEditorActivity1 screen = (ImageEditorActivity1) getContext();
        screen.updateUndoButton();
        screen.updateRedoButton();
    }
}
