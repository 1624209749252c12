/*
 * Drives each editor screen through Robolectric with synthetic touches, seek bar changes, tab
 * picks and clicks, then draws the main layout into a bitmap and checks its pixels against the
 * three bands. The photo is 32 x 16 with bands at columns 0–11, 12–21 and 22–31. Fitted ten times
 * larger, the screen shows A at x 0–119, B at 120–219 and C at 220–319, in rows y − 80 to y + 79.
 * Helpers build the screen from an Intent, send one- or two-finger events straight to the eraser
 * view, and read labels and button states.
 */
package com.tb.bgremover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the editor does, run on each of the two screens as the app starts them: from an Intent,
 * on a photo of three bands that is fitted to 320 x 160 on the screen.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ImageEditorActivity1Test {

    /**
     * A and B differ by exactly 10 in each channel, so a tolerance of 10 or more joins them, while
     * C is at least 150 away from both in red and blue.
     */
    static final int A = Color.rgb(200, 40, 40), B = Color.rgb(210, 50, 50), C = Color.rgb(40, 40, 200);

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() {
        // Each test runs once for each screen class.
        return Arrays.asList(new Object[][]{{ImageEditorActivity1.class}, {com.tb.bgremover2.ImageEditorActivity1.class}});
    }

    private final Class<? extends Activity> screenClass;
    private Activity screen;
    private RelativeLayout mainLayout;
    private HoverView hover;
    /**
     * The middle row of the layout, where the photo is centred vertically.
     */
    private int y;

    public ImageEditorActivity1Test(Class<? extends Activity> screenClass) {
        this.screenClass = screenClass;
    }

    /** Writes a photo of columns A, B and C (12, 10 and 10 wide) or a tall one, as profile.png. */
    private static void writePhoto(File folder, boolean tall) throws Exception {
        // Wide is 32 x 16; tall is 16 x 64, a 1:4 shape that the layout height limits.
        Bitmap photo = Bitmap.createBitmap(tall ? 16 : 32, tall ? 64 : 16, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < photo.getWidth(); x++) {
            for (int row = 0; row < photo.getHeight(); row++) {
                // Each column is one colour from top to bottom, so every screen row crosses all
                // three bands.
                photo.setPixel(x, row, x < 12 ? A : x < 22 ? B : C);
            }
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder, "profile.png"))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void open() throws Exception {
        File folder = Files.createTempDirectory("cropfile").toFile();
        writePhoto(folder, false);
        open(new Intent(RuntimeEnvironment.getApplication(), screenClass).putExtra("cropfile", folder.getPath()));
    }

    private void open(Intent intent) {
        screen = Robolectric.buildActivity(screenClass, intent).setup().get();
        // Runs the work the screen posted to the main looper, so the eraser view is in place
        // before mainLayout is read.
        shadowOf(Looper.getMainLooper()).idle();
        mainLayout = screen.findViewById(R.id.mainLayout);
        hover = (HoverView) mainLayout.getChildAt(0);
        y = mainLayout.getHeight() / 2;
    }

    private Bitmap shot() {
        // Draws the layout as the user sees it, so pan, zoom and the brush marker all show in the
        // pixels.
        Bitmap shot = Bitmap.createBitmap(mainLayout.getWidth(), mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
        mainLayout.draw(new Canvas(shot));
        return shot;
    }

    private void touch(int action, float x, float y) {
        // Event times are 0; the view reads only the action and position.
        hover.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void drag(float x0, float y0, float x1, float y1) {
        touch(MotionEvent.ACTION_DOWN, x0, y0);
        touch(MotionEvent.ACTION_MOVE, x1, y1);
        touch(MotionEvent.ACTION_UP, x1, y1);
    }

    /** Two fingers on the middle row, from `from` px apart to `to` px apart. */
    private void pinch(float from, float to) {
        float c = mainLayout.getWidth() / 2f;
        touch(MotionEvent.ACTION_DOWN, c - from / 2, y);
        // The shifted index names pointer 1 as the finger that goes down or up.
        hover.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, c, from));
        hover.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, c, to));
        hover.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, c, to));
        touch(MotionEvent.ACTION_UP, c - to / 2, y);
    }

    private MotionEvent twoFingers(int action, float c, float apart) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            ids[i].id = i;
            // The fingers sit at c ± apart / 2 on row y, so their gap equals apart.
            at[i].x = c + (i == 0 ? -apart : apart) / 2;
            at[i].y = y;
        }
        return MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private void progress(int id, int progress) {
        ((SeekBar) screen.findViewById(id)).setProgress(progress);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private TabLayout tabs() {
        return screen.findViewById(R.id.simpleTabLayout);
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
    }

    private void assertButton(int id, boolean enabled) {
        assertEquals(enabled, screen.findViewById(id).isEnabled());
        // A disabled button is also dimmed to 0.3 alpha.
        assertEquals(enabled ? 1f : 0.3f, screen.findViewById(id).getAlpha(), 0.001f);
    }

    @Test
    public void opensOnThePhotoFittedToTheScreenWidthWithEraseSelected() throws Exception {
        open();
        assertEquals(1, mainLayout.getChildCount());
        TabLayout tabs = tabs();
        assertEquals(4, tabs.getTabCount());
        String[] names = {"Magic", "Erase", "Repair", "Zoom"};
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], tabs.getTabAt(i).getText());
        }
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(0, hover.getMode());
        assertButton(R.id.imgundo, false);
        assertButton(R.id.imgredo, false);

        // Fitted to a width of 320, the 32 x 16 photo is 160 tall, so its rows run from y − 80 to
        // y + 79 and the rows just outside read fully transparent.
        assertEquals(160, Const.HEIGHT);
        Bitmap shot = shot();
        assertEquals(A, shot.getPixel(0, y - 80));
        assertEquals(B, shot.getPixel(150, y));
        assertEquals(C, shot.getPixel(319, y + 79));
        assertEquals(0, shot.getPixel(160, y - 81));
        assertEquals(0, shot.getPixel(160, y + 80));
    }

    @Test
    public void opensFromImageDirWithoutCropfileFittingATallPhotoToTheLayoutHeight() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        writePhoto(app.getDir("imageDir", Context.MODE_PRIVATE), true);
        open(new Intent(app, screenClass));

        int height = mainLayout.getHeight();
        // Fitting 16 x 64 to the layout height gives a width of a quarter of it, rounded up.
        int width = (int) Math.ceil(height / 4f);
        assertEquals(height, Const.HEIGHT);
        Bitmap shot = shot();
        int left = (mainLayout.getWidth() - width) / 2;
        assertEquals(A, shot.getPixel(left, 0));
        assertEquals(0, shot.getPixel(left - 1, 0));
        assertEquals(0, shot.getPixel(left + width, height - 1));
    }

    @Test
    public void closesWhenThePhotoIsMissingOrUnreadable() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The folder is empty, so there is no profile.png to read.
        open(new Intent(app, screenClass).putExtra("cropfile", Files.createTempDirectory("cropfile").toString()));
        assertTrue(screen.isFinishing());

        // Three bytes are not a decodable image, so the screen closes before adding the eraser
        // view.
        Files.write(new File(app.getDir("imageDir", Context.MODE_PRIVATE), "profile.png").toPath(), new byte[]{1, 2, 3});
        open(new Intent(app, screenClass));
        assertTrue(screen.isFinishing());
        assertEquals(0, mainLayout.getChildCount());
    }

    @Test
    public void eraseDragClearsThePathUnderTheBrushAtTheOffsetFromTheFinger() throws Exception {
        open();
        progress(R.id.sb_Offset, 60);
        assertEquals("15", text(R.id.txtOffsetCount));
        // The finger runs along y + 60 and row y is cleared, so at this bar setting the brush
        // works 60 pixels above the finger, while rows y + 40 and y + 60 keep band A.
        drag(40, y + 60, 120, y + 60);
        Bitmap shot = shot();
        for (int x = 40; x <= 120; x += 20) {
            assertEquals(0, Color.alpha(shot.getPixel(x, y)));
        }
        assertEquals(A, shot.getPixel(0, y));
        assertEquals(A, shot.getPixel(80, y + 40));
        assertEquals(A, shot.getPixel(80, y + 60));

        // The offset bar works in erase and repair modes only.
        tabs().getTabAt(0).select();
        // Set to 0 in the magic tab, the bar shows 00, yet the next erase stroke at y + 10 still
        // clears y − 50, so the offset stayed at 60.
        progress(R.id.sb_Offset, 0);
        assertEquals("00", text(R.id.txtOffsetCount));
        tabs().getTabAt(1).select();
        drag(200, y + 10, 280, y + 10);
        shot = shot();
        assertEquals(0, Color.alpha(shot.getPixel(240, y - 50)));
        assertEquals(C, shot.getPixel(240, y + 10));
    }

    @Test
    public void sizeAndSmoothBarsSetTheBrushAndShowTheirValues() throws Exception {
        open();
        progress(R.id.sbEraseSize, 20);
        progress(R.id.sb_Smooth, 0);
        assertEquals("10", text(R.id.txtEraseSizeCount));
        assertEquals("00", text(R.id.txtSmoothCount));
        // With the default offset the brush works 20 pixels above the finger, so this stroke runs
        // along row y; unsmoothed, the edge is hard, cleared 8 pixels away and untouched 14 away.
        drag(60, y + 20, 260, y + 20);
        Bitmap shot = shot();
        assertEquals(0, Color.alpha(shot.getPixel(160, y + 8)));
        assertEquals(B, shot.getPixel(160, y + 14));

        progress(R.id.sb_Smooth, 20);
        assertEquals("10", text(R.id.txtSmoothCount));
        // This stroke runs along y − 50, so y − 36 lies 14 pixels from its centre, inside the
        // blurred edge.
        drag(60, y - 30, 260, y - 30);
        int edge = Color.alpha(shot().getPixel(160, y - 50 + 14));
        assertTrue("soft edge " + edge, edge > 0 && edge < 255);
    }

    @Test
    public void repairPutsTheErasedPixelsBack() throws Exception {
        open();
        drag(60, y + 20, 260, y + 20);
        assertEquals(0, Color.alpha(shot().getPixel(100, y)));
        tabs().getTabAt(2).select();
        assertEquals("Repair Brush Size", text(R.id.txtEraseSizeMessage));
        // The same path in repair mode paints the untouched photo back across all three bands.
        drag(60, y + 20, 260, y + 20);
        Bitmap shot = shot();
        assertEquals(A, shot.getPixel(100, y));
        assertEquals(B, shot.getPixel(160, y));
        assertEquals(C, shot.getPixel(240, y));
    }

    @Test
    public void magicTapErasesTheColoursNearThePickedOneFromThePhotoBefore() throws Exception {
        open();
        tabs().getTabAt(0).select();
        assertEquals("Select color you want erase", text(R.id.txtTitleText));
        // A tap at x 50 picks band A, and every A pixel goes, as at y − 70, while B stays, so the
        // starting tolerance is under 10.
        touch(MotionEvent.ACTION_DOWN, 50, y);
        touch(MotionEvent.ACTION_UP, 50, y);
        Bitmap shot = shot();
        assertEquals(0, Color.alpha(shot.getPixel(50, y - 70)));
        assertEquals(B, shot.getPixel(150, y));
        assertButton(R.id.imgundo, true);

        // Raising the tolerance recomputes the same tap: B, 10 away, goes too, while C stays.
        progress(R.id.sb_AutoErasePortion, 20);
        assertEquals("20", text(R.id.txtAutoEraseCount));
        shot = shot();
        assertEquals(0, Color.alpha(shot.getPixel(150, y)));
        assertEquals(C, shot.getPixel(250, y));

        // Lowering it brings B back, because the result is rebuilt from the photo as it was before
        // the tap.
        progress(R.id.sb_AutoErasePortion, 5);
        shot = shot();
        assertEquals(B, shot.getPixel(150, y));
        assertEquals(0, Color.alpha(shot.getPixel(50, y)));

        tabs().getTabAt(1).select();
        tabs().getTabAt(0).select();
        assertEquals(0, ((SeekBar) screen.findViewById(R.id.sb_AutoErasePortion)).getProgress());

        // The tap and its recomputations form one step, so one undo brings band A back.
        click(R.id.imgundo);
        assertEquals(A, shot().getPixel(50, y));
    }

    @Test
    public void zoomMovesAndPinchesThePhotoWithoutChangingAPixelAndTheBrushFollows() throws Exception {
        open();
        Bitmap before = shot();
        tabs().getTabAt(3).select();
        assertEquals("Zoom & Move", text(R.id.txtTitleText));

        drag(100, y, 130, y);
        // After a 30-pixel pan, screen x 145 shows photo column 11, the last A column.
        assertEquals(A, shot().getPixel(145, y));
        pinch(40, 80);
        // Twice the size about the middle: screen x 250 now shows the moved photo's x 175, in band B.
        assertEquals(B, shot().getPixel(250, y));
        pinch(80, 40);
        drag(130, y, 100, y);
        // Pinching and panning back restore the exact first picture, and none of it made an undo
        // step.
        assertTrue(shot().sameAs(before));
        assertButton(R.id.imgundo, false);

        // At twice the size, the brush still works where the finger points.
        pinch(40, 80);
        tabs().getTabAt(1).select();
        // The brush clears screen x 80 at double zoom only because touches go through the inverse
        // matrix; screen x 0 now shows unzoomed screen x 80, still band A.
        drag(60, y + 20, 100, y + 20);
        Bitmap zoomed = shot();
        assertEquals(0, Color.alpha(zoomed.getPixel(80, y)));
        assertEquals(A, zoomed.getPixel(0, y));
    }

    @Test
    public void undoRedoAndResetWalkTheStepsAndTheButtonsFollow() throws Exception {
        open();
        Bitmap original = shot();
        // Two strokes, along rows y and y − 50, make two steps.
        drag(60, y + 20, 260, y + 20);
        assertButton(R.id.imgundo, true);
        assertButton(R.id.imgredo, false);
        drag(60, y - 30, 260, y - 30);

        // One undo restores the second stroke's row and leaves the first erased.
        click(R.id.imgundo);
        Bitmap shot = shot();
        assertEquals(B, shot.getPixel(160, y - 50));
        assertEquals(0, Color.alpha(shot.getPixel(160, y)));
        assertButton(R.id.imgundo, true);
        assertButton(R.id.imgredo, true);

        click(R.id.imgredo);
        assertEquals(0, Color.alpha(shot().getPixel(160, y - 50)));
        assertButton(R.id.imgredo, false);

        click(R.id.imgundo);
        click(R.id.imgundo);
        assertTrue(shot().sameAs(original));
        assertButton(R.id.imgundo, false);
        assertButton(R.id.imgredo, true);

        // A new stroke after undoing empties the redo stack, and reset then clears both stacks.
        drag(60, y + 20, 260, y + 20);
        assertButton(R.id.imgredo, false);
        click(R.id.imgreset);
        assertTrue(shot().sameAs(original));
        assertButton(R.id.imgundo, false);
        assertButton(R.id.imgredo, false);
    }

    @Test
    public void doneOpensCreateFrameWithTheCaptureWithoutTheBrushMarker() throws Exception {
        open();
        drag(60, y + 20, 260, y + 20);
        tabs().getTabAt(2).select();
        // A repair stroke over untouched pixels is under way, so its marker shows on the screen.
        touch(MotionEvent.ACTION_DOWN, 100, y - 20);
        touch(MotionEvent.ACTION_MOVE, 100, y - 20);
        assertNotEquals(A, shot().getPixel(100, y - 40 - 25));

        click(R.id.imgDone);
        // After the capture, the view is back in the repair tab's mode.
        assertEquals(HoverView.UNERASE_MODE, hover.getMode());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Activity_create_frame.class.getName(), next.getComponent().getClassName());
        Activity frame = Robolectric.buildActivity(Activity_create_frame.class, next).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) frame.findViewById(R.id.imgFrame)).getDrawable()).getBitmap();
        // The frame screen, model.bm, model.bm1 and Const.erase_bmp_view all hold one bitmap.
        assertTrue(shown == model.bm && shown == model.bm1 && shown == Const.erase_bmp_view);
        assertEquals(0, Color.alpha(shown.getPixel(160, y)));
        // The marker's pixel reads A in the capture, so the capture drew no marker.
        assertEquals(A, shown.getPixel(100, y - 40 - 25));
        assertEquals(C, shown.getPixel(300, y - 60));
    }

    @Test
    public void backClosesTheEditorCancelled() throws Exception {
        open();
        click(R.id.imgBack);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
