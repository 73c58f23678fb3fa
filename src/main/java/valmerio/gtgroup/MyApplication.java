/*
 * Application subclass that, once the library application has started, fills ActivityTag's static
 * fields with the class names of this app's screens, the notification icon and colour resource
 * ids, the API base address and a version key string. Because these are static fields, the values
 * are shared process-wide and hold for the application's whole lifetime.
 */
package valmerio.gtgroup;

import com.sollerio.gtmccloud.GtmcApplication;
import com.sollerio.gtmccloud.widget.ActivityTag;

public class MyApplication extends GtmcApplication {
    @Override
    public void onCreate() {
        // The tags below are assigned only after the base onCreate returns. Each name is built
        // from the package name, for example valmerio.gtgroup.Activity.MainActivity, so
        // the classes must stay in this package.
        super.onCreate();
        /*-------------------------- Activity Tag --------------------------*/
        ActivityTag.MainActivityName = getPackageName() + ".Activity.MainActivity";
        ActivityTag.WelcomeActivityName = getPackageName() + ".Activity.WelcomeActivity";
        ActivityTag.WebActivityName = getPackageName() + ".Activity.WebActivity";
        ActivityTag.ArchiveActivityName = getPackageName() + ".Activity.ArchiveActivity";
        ActivityTag.PdfActivityName = getPackageName() + ".Activity.PdfActivity";
        // The play tag points at MediaPlayActivity rather than PlayActivity.
        ActivityTag.PlayActivityName = getPackageName() + ".Activity.MediaPlayActivity";
        ActivityTag.ImagePreviewActivityName = getPackageName() + ".Activity.ImagePreviewActivity";
        ActivityTag.MessageServiceActivityName = getPackageName() + ".Activity.MessageServiceActivity";
        ActivityTag.NewsActivityName = getPackageName() + ".Activity.NewsActivity";
        ActivityTag.NewsContentActivityName = getPackageName() + ".Activity.NewsContentActivity";
        /*-------------------------- Notification --------------------------*/
        ActivityTag.ic_icon = R.mipmap.ic_launcher;
        // Only resource ids are stored, as ints; the launcher icon comes from mipmap, the small
        // icon from drawable and its tint from colours.
        ActivityTag.small_icon = R.drawable.small_icon;
        ActivityTag.small_icon_color = R.color.small_icon_color;
        /*-------------------------- Partition Key --------------------------*/
        GtmcApplication.baseurl = "https://cloud.vendor.example/api/PARTITION_KEY/";

        // version_name gets a fixed string, not BuildConfig.VERSION_NAME.
        ActivityTag.version_name = "android_valmerio_version";
    }
}
