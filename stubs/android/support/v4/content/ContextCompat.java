// Stand-in for the Android support library's ContextCompat (com.android.support:support-compat),
// which no registry reached here serves: hands the check on to the framework's Context.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
