// Stand-in for the consent SDK's entry point. No consent form is required on this machine, so
// showing the form "if required" reports a dismissal with no error at once.
package consent;

import android.app.Activity;
import android.content.Context;

import listeners.LoadErrorListener;

public final class ConsentSource {
    private final ConsentInfo consentInfo = new ConsentInfo();

    public static ConsentSource from(Context context) {
        return new ConsentSource();
    }

    public ConsentInfo getConsentInfo() {
        return consentInfo;
    }

    public static void showFormIfRequired(Activity activity, LoadErrorListener dismissedListener) {
        dismissedListener.onLoadFailed(null);
    }
}
