// Stand-in for AndroidX AppCompat's AppCompatActivity (served only as an AAR this build can't use):
// the game calls nothing of it beyond android.app.Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
