// Stand-in for the Android support library's ActivityCompat (com.android.support:support-compat),
// which no registry reached here serves: hands the request on to the framework's Activity.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Always calls the framework; the support class answers itself below API 23.
        activity.requestPermissions(permissions, requestCode);
    }
}
