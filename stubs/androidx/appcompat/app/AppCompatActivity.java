/*
 * Stand-in for androidx.appcompat's AppCompatActivity: appcompat is served only as an AAR whose
 * resources Debian's aapt can't link, and its classes don't run without them. A plain Activity.
 */
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Unlike appcompat's class, this one extends plain Activity, not FragmentActivity.
 */
public class AppCompatActivity extends Activity {
}
