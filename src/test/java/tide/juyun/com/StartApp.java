/*
 * Launches the app the way the launcher does, taking the activity class from the package's launch
 * intent instead of naming it. It then gives the network calls a fixed three seconds on the main
 * looper, prints every visible non-empty text in the window and renders the decor view into a PNG.
 * The @Config qualifiers fix the screen size and density. Native graphics mode is what lets draw
 * produce real pixels.
 */
package tide.juyun.com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command: starts the stand-in server, launches the app as Android does (its
 * MAIN/LAUNCHER intent), lets the network calls finish, prints the texts on screen and saves a
 * screenshot to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        NetTest.startServer();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is known only through the manifest, so it is loaded by name; the cast
        // is unchecked because Class.forName gives back Class<?>.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // A fixed wait instead of idleUntil, because no single condition marks the whole start-up
        // as finished.
        NetTest.idleFor(3000);

        View root = activity.getWindow().getDecorView();
        System.out.println("== " + launcher.getSimpleName() + ": texts on screen");
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, which setup() has already measured and
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream does not create the target directory, so it must already exist when the
        // test runs.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot " + root.getWidth() + "x" + root.getHeight() + ": target/screenshot.png");
    }

    private static void printTexts(View view) {
        // Returning on a hidden view prunes its whole subtree, and isShown also counts hidden
        // ancestors.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
