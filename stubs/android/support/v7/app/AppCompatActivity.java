// Stand-in for the Android support library's AppCompatActivity (com.android.support:appcompat-v7),
// which no registry reached here serves: the framework's own Activity, with nothing added.
package android.support.v7.app;

import android.app.Activity;

/**
 * Unlike the support class, accepts any theme; that one needs Theme.AppCompat.
 */
public class AppCompatActivity extends Activity {
}
