/*
 * Shared Robolectric setup for the screen tests. Before each test a MockWebServer starts and the
 * app's base URL points at it, so every request a screen makes gets the answers the test enqueued,
 * in order. Static singletons are cleared so each test starts with a fresh database manager, event
 * bus and file-provider cache. Subclasses launch activities, read the intents they started, and
 * poll with waitUntil while background work finishes.
 */
package valmerio.gtgroup;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.GtmcApplication;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        server.start();
        GtmcApplication.baseurl = server.url("/").toString();
        // These statics outlive the application of the test before.
        reset(DBManager.class, "instance");
        reset(EventBus.class, "defaultInstance");
        reset(FileProvider.class, "sCache");
    }

    private static void reset(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // A field declared exactly as HashMap gets a new empty map instead of null, so code that
        // reads it without a null check still works. Any other type, even one declared as Map, is
        // set to null.
        field.set(null, field.getType() == HashMap.class ? new HashMap<>() : null);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static Intent nextStarted() {
        // Each call pops one intent and gives null once nothing more was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Lets background threads and the main looper run until done holds, for up to ten seconds. */
    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Each pass sleeps 10 ms and then runs whatever background threads posted to the main
        // looper. The 1000 passes put a bound on the wait.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checking once more turns a timeout into a failed assertion instead of a silent return.
        assertTrue(done.getAsBoolean());
    }
}
