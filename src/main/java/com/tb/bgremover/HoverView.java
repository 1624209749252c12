/*
 * Keeps an untouched copy of the photo and a working copy that every edit draws into, and shows
 * the working copy through a matrix that centres it in the view, then pans and zooms it. Touches
 * are routed by the static mode. The brush modes map finger positions into photo pixels through
 * the inverse matrix and paint into the working copy, the move mode changes only the matrix, and
 * the magic modes pick a colour from the untouched copy on a tap. Before each stroke or magic tap,
 * a copy of the working bitmap is pushed as an undo step. Undo and redo swap whole bitmaps between
 * two stacks, and each new step tells the host screen to refresh its buttons.
 */
package com.tb.bgremover;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The eraser view. It shows the photo centred and, by mode, lets a finger erase it, repair it from
 * the original, erase or restore a picked colour, or move and zoom it. Each finished stroke and each
 * magic erase is one step of the undo history.
 */
public class HoverView extends View {

    /**
     * The values are compared one by one in onTouchEvent and onDraw; a value that none of the
     * branches name makes the view ignore touches and draw the photo only.
     */
    public static final int ERASE_MODE = 0;
    public static final int UNERASE_MODE = 1;
    public static final int MAGIC_MODE = 2;
    public static final int MAGIC_MODE_RESTORE = 3;
    public static final int MOVING_MODE = 4;
    /** While the screen captures the view, it draws the photo alone, with no brush marker. */
    public static final int CAPTURE_MODE = 5;

    /**
     * Static, so it is shared by every HoverView in either package and keeps its value when a new
     * view is built, since the constructor does not set it.
     */
    public static int mode = ERASE_MODE;
    /** The mode that Done goes back to after the capture: the selected tab's. */
    public static int modeAfterCapture = ERASE_MODE;

    /**
     * Never drawn into: repair paints from it through originalShader, the magic modes read colours
     * from it, and reset copies it.
     */
    private final Bitmap original;
    private final BitmapShader originalShader;
    /**
     * The working copy that onDraw shows; bitmapCanvas draws into it, so setBitmap replaces the
     * two together.
     */
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private final int viewWidth, viewHeight;

    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    /**
     * pinchDistance and pinchScale are the finger gap and the zoom when the second finger came
     * down, so the zoom depends only on the current gap, not on earlier moves.
     */
    private float scale = 1, moveX, moveY, lastX, lastY, pinchDistance, pinchScale;

    private int eraseSize, eraseSmooth, circleSpace, magicThreshold, magicColor;
    private final Paint copyPaint = new Paint();
    private final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path stroke = new Path();
    private boolean touching;
    private float markerX, markerY;
    /**
     * beforeStroke is the working copy as it was when the current stroke began; magicBase is the
     * copy from before the last magic tap, or null when no tap can be recomputed.
     */
    private Bitmap beforeStroke, magicBase;

    private final ArrayList<Bitmap> undoSteps = new ArrayList<>();
    private final ArrayList<Bitmap> redoSteps = new ArrayList<>();

    /**
     * @param bitmap the photo, already scaled to width x height; bitmap1 is not used
     */
    public HoverView(Context context, Bitmap bitmap, Bitmap bitmap1, int width, int height, int viewWidth, int viewHeight) {
        super(context);
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        // An immutable copy holds the untouched photo and a separate mutable copy takes the edits.
        original = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        originalShader = new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        setBitmap(original.copy(Bitmap.Config.ARGB_8888, true));
        // SRC replaces destination pixels, alpha included, so drawing beforeStroke with it fully
        // restores erased pixels instead of blending over them.
        copyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(3);
        markerPaint.setColor(Color.RED);
        updateMatrix();
    }

    public void switchMode(int mode) {
        HoverView.mode = mode;
        invalidate();
    }

    public int getMode() {
        return mode;
    }

    /** The brush's size, in screen pixels. */
    public void setEraseOffset(int size) {
        eraseSize = size;
    }

    /** The width of the brush's soft edge. */
    public void setEraseSmooth(int smooth) {
        eraseSmooth = smooth;
    }

    /** How far above the finger the brush works. */
    public void setCircleSpace(int space) {
        circleSpace = space;
    }

    /**
     * Per-channel tolerance in colour steps of 0 to 255; it applies from the next tap or the next
     * magicEraseBitmap or magicRestoreBitmap call.
     */
    public void setMagicThreshold(int threshold) {
        magicThreshold = threshold;
    }

    /** Clears the pixels near the picked colour, from the photo as it was before the magic tap. */
    public void magicEraseBitmap() {
        magic(false);
    }

    /** Puts back the original pixels near the picked colour. */
    public void magicRestoreBitmap() {
        magic(true);
    }

    public void invalidateView() {
        invalidate();
    }

    public boolean checkUndoEnable() {
        return !undoSteps.isEmpty();
    }

    public boolean checkRedoEnable() {
        return !redoSteps.isEmpty();
    }

    public void undo() {
        if (checkUndoEnable()) {
            // The current bitmap itself moves to the redo stack, so undo and redo only shuffle
            // bitmaps between the two stacks.
            redoSteps.add(bitmap);
            setBitmap(undoSteps.remove(undoSteps.size() - 1));
        }
    }

    public void redo() {
        if (checkRedoEnable()) {
            undoSteps.add(bitmap);
            setBitmap(redoSteps.remove(redoSteps.size() - 1));
        }
    }

    public void reset() {
        undoSteps.clear();
        redoSteps.clear();
        // setBitmap also clears magicBase, so a threshold change after reset recomputes nothing.
        setBitmap(original.copy(Bitmap.Config.ARGB_8888, true));
    }

    /** Lets the screen's undo and redo buttons follow the history. */
    protected void historyChanged() {
        // The context must be this package's ImageEditorActivity1 or the cast throws; the view in
        // com.tb.bgremover2 overrides this for its own screen.
        ImageEditorActivity1 screen = (ImageEditorActivity1) getContext();
        screen.updateUndoButton();
        screen.updateRedoButton();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (touching && (mode == ERASE_MODE || mode == UNERASE_MODE)) {
            // The marker is drawn in view coordinates, so its radius stays half the brush size in
            // screen pixels at any zoom.
            canvas.drawCircle(markerX, markerY, eraseSize / 2f, markerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == ERASE_MODE || mode == UNERASE_MODE) {
            brush(event);
        } else if (mode == MOVING_MODE) {
            move(event);
        } else if ((mode == MAGIC_MODE || mode == MAGIC_MODE_RESTORE) && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            pickColor(event.getX(), event.getY());
        }
        invalidate();
        // Returning true on ACTION_DOWN is what makes Android deliver the rest of the gesture to
        // this view.
        return true;
    }

    private void brush(MotionEvent event) {
        markerX = event.getX();
        // For example, a touch at y 300 with a space of 60 works at y 240.
        markerY = event.getY() - circleSpace;
        float[] point = toPhoto(markerX, markerY);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                beforeStroke = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                stroke.reset();
                stroke.moveTo(point[0], point[1]);
                // The stroke is drawn in photo pixels, so the sizes are divided by the zoom: at
                // scale 2 an eraseSize of 40 gives a 20-pixel path that shows 40 pixels wide.
                brushPaint.setStrokeWidth(eraseSize / scale);
                brushPaint.setMaskFilter(eraseSmooth > 0 ? new BlurMaskFilter(eraseSmooth / scale, BlurMaskFilter.Blur.NORMAL) : null);
                // For repair, the shader fills the path with the untouched photo at the same
                // pixels, since bitmapCanvas and original share one pixel grid; for erase, CLEAR
                // makes the path transparent.
                brushPaint.setShader(mode == UNERASE_MODE ? originalShader : null);
                brushPaint.setXfermode(new PorterDuffXfermode(mode == UNERASE_MODE ? PorterDuff.Mode.SRC : PorterDuff.Mode.CLEAR));
                break;
            case MotionEvent.ACTION_MOVE:
                // ACTION_DOWN and ACTION_MOVE both leave the switch and go on to extend and redraw
                // the stroke.
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // The copy from before the stroke becomes the undo step; the lift draws nothing.
                addStep(beforeStroke);
                return;
            default:
                return;
        }
        stroke.lineTo(point[0], point[1]);
        // The whole stroke is drawn again over the photo as it was before it, so that soft edges
        // don't pile up where the path crosses itself.
        bitmapCanvas.drawBitmap(beforeStroke, 0, 0, copyPaint);
        bitmapCanvas.drawPath(stroke, brushPaint);
    }

    private void move(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pinchDistance = distance(event);
                pinchScale = scale;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on moving the photo from where it is.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // For example, fingers 40 pixels apart that spread to 80 double the zoom from
                    // where the pinch began; while two fingers are down the photo does not pan.
                    scale = pinchScale * distance(event) / pinchDistance;
                } else {
                    moveX += event.getX() - lastX;
                    moveY += event.getY() - lastY;
                    lastX = event.getX();
                    lastY = event.getY();
                }
                updateMatrix();
                break;
        }
    }

    private void pickColor(float x, float y) {
        float[] point = toPhoto(x, y);
        // The casts truncate toward zero, so a point less than one pixel left of or above the
        // photo still maps to column or row 0.
        int px = (int) point[0], py = (int) point[1];
        if (px < 0 || py < 0 || px >= original.getWidth() || py >= original.getHeight()) {
            return;
        }
        // Read from the untouched photo, so a tap on an erased spot still picks the colour that
        // was there.
        magicColor = original.getPixel(px, py);
        Bitmap before = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        addStep(before);
        // addStep has just cleared magicBase, so it must be set after the step is recorded for
        // later threshold changes to recompute this tap.
        magicBase = before;
        magic(mode == MAGIC_MODE_RESTORE);
    }

    /** Recomputes the last magic tap from the photo as it was before it. */
    private void magic(boolean restore) {
        if (magicBase == null) {
            return;
        }
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        int[] originals = new int[width * height];
        magicBase.getPixels(pixels, 0, width, 0, 0, width, height);
        // Pixels are tested against the untouched photo but written over magicBase, so pixels
        // outside the tolerance keep the edits made before the tap.
        original.getPixels(originals, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int color = originals[i];
            // Alpha is not compared; with (200, 40, 40) picked, a pixel of (210, 50, 50) differs
            // by 10 in each channel and matches once the threshold is 10 or more.
            if (Math.abs(Color.red(color) - Color.red(magicColor)) <= magicThreshold
                    && Math.abs(Color.green(color) - Color.green(magicColor)) <= magicThreshold
                    && Math.abs(Color.blue(color) - Color.blue(magicColor)) <= magicThreshold) {
                pixels[i] = restore ? color : Color.TRANSPARENT;
            }
        }
        // Overwrites the working copy in place, so the one undo step from the tap covers every
        // recomputation of it.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    private void addStep(Bitmap before) {
        undoSteps.add(before);
        // A new step ends the redo branch, and clearing magicBase keeps a threshold change from
        // rewriting a photo that a stroke has since changed.
        redoSteps.clear();
        magicBase = null;
        historyChanged();
    }

    private void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // A Canvas stays tied to the bitmap it was made for, so each new bitmap needs its own.
        bitmapCanvas = new Canvas(bitmap);
        magicBase = null;
        invalidate();
    }

    private void updateMatrix() {
        // Centres the photo, adds the pan, then zooms about the view's centre. For a view 400 wide
        // and a photo 320 wide, the left edge is 40, and at scale 2 a view x is 200 + 2 × (x −
        // 200). The integer division drops the half pixel of an odd remainder.
        matrix.setTranslate((viewWidth - original.getWidth()) / 2 + moveX, (viewHeight - original.getHeight()) / 2 + moveY);
        matrix.postScale(scale, scale, viewWidth / 2f, viewHeight / 2f);
        matrix.invert(inverse);
    }

    private float[] toPhoto(float x, float y) {
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point;
    }

    private static float distance(MotionEvent event) {
        // Measures only pointers 0 and 1.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
