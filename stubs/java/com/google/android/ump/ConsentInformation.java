// Stand-in for Google's User Messaging Platform (consent) SDK, which no registry here serves.
package com.google.android.ump;

import android.app.Activity;

/**
 * The app's consent state. The stand-in's update always succeeds and finds that no consent is
 * required, so ads may be requested once it has run, unless a test holds the form unanswered.
 */
public class ConsentInformation {
    /** Set by a test for a user who has not yet answered a required consent form. */
    public static boolean formUnanswered;

    private boolean updated;

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        updated = true;
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public boolean canRequestAds() {
        return updated && !formUnanswered;
    }
}
