package com.ac.englishtobanglatranslator;

import static org.junit.Assert.assertThrows;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;

import org.junit.Test;
import org.robolectric.annotation.Config;

// A sandbox of its own, so that no other test's launch has started the ads SDK before this one.
@Config(instrumentedPackages = "com.google.android.ump")
public class ConsentTest extends AppTestBase {

    @Test
    public void adsStartOnlyOnceConsentAllows() {
        ConsentInformation.formUnanswered = true;
        try {
            launch();
            assertThrows(IllegalStateException.class, MobileAds::getInitializationStatus);
        } finally {
            ConsentInformation.formUnanswered = false;
        }
        launch();
        MobileAds.getInitializationStatus();
    }
}
