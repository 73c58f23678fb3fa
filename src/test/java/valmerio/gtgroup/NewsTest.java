/*
 * Covers the main menu and the news screens. Each menu entry must start its own screen. The news
 * list is requested with the device language and shown as title and date rows. An opened item
 * shows its fields and hands its link to the web screen, and that screen's back button finishes
 * it. A failed load must leave the list empty and show a toast.
 */
package valmerio.gtgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import valmerio.gtgroup.Activity.ArchiveActivity;
import valmerio.gtgroup.Activity.MainActivity;
import valmerio.gtgroup.Activity.MessageServiceActivity;
import valmerio.gtgroup.Activity.NewsActivity;
import valmerio.gtgroup.Activity.NewsContentActivity;
import valmerio.gtgroup.Activity.WebActivity;

public class NewsTest extends AppTestBase {
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void menuOpensEachScreenByItsTag() {
        MainActivity main = launch(MainActivity.class, null);
        // Entries and screens are paired by index. nextStarted pops one intent per click, so each
        // pass sees only the screen its own click started.
        int[] entries = {R.id.news, R.id.archive, R.id.message};
        Class<?>[] screens = {NewsActivity.class, ArchiveActivity.class, MessageServiceActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void newsListsItemsInTheDeviceLanguageAndOpensOne() throws Exception {
        server.enqueue(new MockResponse().setBody("[{\"title\":\"Opened\",\"date\":\"2026-12-01\",\"content\":\"Body\",\"url\":\"\"}]"));
        NewsActivity news = launch(NewsActivity.class, null);
        // A toast is already up when launch returns, and its background must be the bar color.
        assertEquals(news.getResources().getColor(R.color.bar_color), ((ColorDrawable) ShadowToast.getLatestToast().getView().getBackground()).getColor());
        ListView list = news.findViewById(R.id.list);
        waitUntil(() -> list.getCount() == 1);
        RecordedRequest request = server.takeRequest();
        assertEquals("/news/items", request.getPath());
        // The request body is JSON with a lang field. It is compared with Locale.getDefault
        // instead of a fixed code, so the test passes under any default locale.
        assertEquals(Locale.getDefault().getLanguage(), new JSONObject(request.getBody().readUtf8()).getString("lang"));
        // Asking the adapter for a new row view reads the bound text without a layout pass.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Opened", text(row, android.R.id.text1));
        assertEquals("2026-12-01", text(row, android.R.id.text2));
        shadowOf(list).performItemClick(0);
        Intent item = nextStarted();
        assertEquals(NewsContentActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("Body", item.getStringExtra("content"));
    }

    @Test
    public void failedNewsLoadSaysSo() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("error"));
        NewsActivity news = launch(NewsActivity.class, null);
        waitUntil(() -> "Loading failed".equals(ShadowToast.getTextOfLatestToast()));
        // A 500 answer must leave the list with no rows.
        assertEquals(0, ((ListView) news.findViewById(R.id.list)).getCount());
    }

    @Test
    public void newsItemShowsItselfAndItsLinkOpensTheWebPage() {
        NewsContentActivity item = launch(NewsContentActivity.class, new Intent().putExtra("title", "Opened")
                .putExtra("date", "2026-12-01").putExtra("content", "Body").putExtra("url", "https://example.com/a"));
        View root = item.getWindow().getDecorView();
        // Joining the three texts checks the title, date and content in one comparison.
        assertEquals("Opened 2026-12-01 Body", text(root, R.id.newsTitle) + " " + text(root, R.id.newsDate) + " " + text(root, R.id.newsContent));
        item.findViewById(R.id.newsLink).performClick();
        Intent link = nextStarted();
        assertEquals(WebActivity.class.getName(), link.getComponent().getClassName());
        // Launching the web screen with the captured intent checks that it loads the link and
        // shows the title passed along from the item.
        WebActivity web = launch(WebActivity.class, link);
        assertEquals("https://example.com/a", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("Opened", text(web.getWindow().getDecorView(), R.id.title));
        web.findViewById(R.id.back).performClick();
        assertTrue(web.isFinishing());
    }
}
