/*
 * Checks that the package's launch intent resolves to Start, and that Start's buttons open Main
 * and Settings. Setting the rating bar to 4 must log "4" with Main's class name as the tag, read
 * back from Robolectric's captured log.
 */
package com.quarolia.getbig20.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import quarolia.getbig.R;

public class StartTest extends GameTest {
    @Test
    public void launcherOpensStartWhichOpensMainAndSettingsAndLogsTheRating() {
        // The package manager builds this intent from the manifest's launcher entry, so the check
        // also pins which activity is the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("quarolia.getbig");
        assertEquals(Start.class.getName(), launch.getComponent().getClassName());
        Start start = Robolectric.buildActivity(Start.class, launch).setup().get();

        start.findViewById(R.id.playGameButton).performClick();
        assertEquals(Main.class.getName(), opened(start));
        start.findViewById(R.id.settingsButton).performClick();
        assertEquals(Settings.class.getName(), opened(start));

        ((RatingBar) start.findViewById(R.id.ratingBar)).setRating(4);
        assertTrue(ShadowLog.getLogsForTag(Main.class.getName()).stream().anyMatch(log -> log.msg.equals("4")));
    }
}
