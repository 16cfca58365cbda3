// Stand-in for a third-party SDK's start-up call, which the app names without saying which SDK.
package sdk;

import android.content.Context;
import android.util.Log;

public class SdkInitializer {
    /** Logs the app id the SDK was started with. */
    public static void initialize(Context context, String id) {
        Log.i("SdkInitializer", "started for " + context.getPackageName() + " with app id " + id);
    }
}
