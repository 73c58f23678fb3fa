/*
 * Runs the app under Robolectric against a local CloudServer. It points the app's base url at the
 * server and starts the welcome screen. It then advances the main looper past the splash delay and
 * starts whatever activity the welcome screen launched, with the same intent. show prints each
 * screen's visible texts and writes its drawn window as a PNG.
 */
package valmerio.gtgroup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollerio.gtmccloud.GtmcApplication;
import com.sollerio.gtmccloud.activity.WelcomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import cloud.CloudServer;
import valmerio.gtgroup.Activity.WelcomeActivity;

/**
 * The start (README): the cloud stand-in on 127.0.0.1, then the app from its launcher to the main screen, each
 * screen printed with its texts and drawn to target/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        CloudServer cloud = new CloudServer(new File("stubs/cloud/data"));
        // Set before any activity is built, so every request the app makes goes to this server.
        GtmcApplication.baseurl = cloud.url();
        try {
            Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            show(welcome);
            // Moves the main looper's clock forward by the splash time, so the delayed start of
            // the next screen runs.
            ShadowLooper.idleMainLooper(WelcomActivity.SPLASH_MILLIS, TimeUnit.MILLISECONDS);
            // Returns null if the welcome screen started nothing, which makes the next line throw.
            Intent next = shadowOf(welcome).getNextStartedActivity();
            // Builds the started class by reflection, with the same intent so its extras arrive.
            show(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
        } finally {
            // Stops the server even when a step fails.
            cloud.stop();
        }
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println(activity.getClass().getName() + ":" + texts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/" + activity.getClass().getSimpleName() + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static String texts(View view) {
        String texts = "";
        // Hidden views are skipped along with all their children. A visible TextView adds its text
        // in brackets, and a visible ViewGroup adds its children's texts in order.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            texts = " [" + ((TextView) view).getText() + "]";
        } else if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts += texts(((ViewGroup) view).getChildAt(i));
            }
        }
        return texts;
    }
}
