package com.tb.bgremover;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: Robolectric is its host here. The README's command runs it:
 * mvn -q test -Dtest=StartApp -Dimage=photo.png -Dout=screen.png [-Dscreen=bgremover2]
 * It opens the editor with a cropfile folder holding the image as profile.png, lets the first
 * layout pass and the setup that it posts run, and writes what the window shows to the out PNG.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        File folder = Files.createTempDirectory("cropfile").toFile();
        // -Dimage is required: new File(null) throws a NullPointerException.
        Files.copy(new File(System.getProperty("image")).toPath(), new File(folder, "profile.png").toPath());
        // Any value other than bgremover2, or none, opens com.tb.bgremover's screen.
        Class<? extends Activity> screen = "bgremover2".equals(System.getProperty("screen"))
                ? com.tb.bgremover2.ImageEditorActivity1.class : ImageEditorActivity1.class;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("cropfile", folder.getPath());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs the posted tasks, and those delayed up to one second on Robolectric's clock, before
        // the shot is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The decor view holds the whole window, bars included, not just the editor's layout.
        View window = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        // -Dout is required, as a null path throws here.
        try (FileOutputStream out = new FileOutputStream(System.getProperty("out"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
