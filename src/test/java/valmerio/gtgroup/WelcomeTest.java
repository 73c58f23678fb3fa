/*
 * Checks that the splash screen sizes its images from the screen width and shows its loading and
 * version texts. After two seconds it must start the main screen and finish itself. On an xlarge
 * landscape screen the images get smaller shares of the width.
 */
package valmerio.gtgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import valmerio.gtgroup.Activity.MainActivity;
import valmerio.gtgroup.Activity.WelcomeActivity;

public class WelcomeTest extends AppTestBase {
    @Test
    public void splashShowsThenOpensMain() {
        WelcomeActivity welcome = launch(WelcomeActivity.class, null);
        int width = welcome.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width / 2, welcome.getMainImgVi().getLayoutParams().width);
        // Dividing before multiplying truncates first: a width of 321 gives 321 / 4 * 3 = 80 * 3 =
        // 240.
        assertEquals(width / 4 * 3, welcome.getMainImgCustom().getLayoutParams().width);
        assertEquals(Color.BLACK, welcome.getTvLoading().getCurrentTextColor());
        assertEquals("V6.0.0", welcome.getTvVersion().getText().toString());
        // Two seconds of idling runs the delayed step that opens the main screen.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void padSizesItsImages() {
        WelcomeActivity welcome = launch(WelcomeActivity.class, null);
        int width = welcome.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width / 4, welcome.getMainImgVi().getLayoutParams().width);
        assertEquals(width / 2, welcome.getMainImgCustom().getLayoutParams().width);
    }
}
