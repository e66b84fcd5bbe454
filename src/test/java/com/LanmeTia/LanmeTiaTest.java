/*
 * Checks the extension's touch events by replaying built MotionEvents on a recording screen and
 * comparing the recorded strings. Recorder reuses Screen1's setup, pads the content 30 pixels from
 * the left, and stores each dispatched event instead of printing it. play feeds events to the
 * arrangement's view and returns the growing list, so each test compares everything recorded since
 * its screen was created.
 */
package com.LanmeTia;

import static android.view.MotionEvent.*;
import static com.LanmeTia.example.Screen1.touch;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.MotionEvent;
import com.LanmeTia.example.Screen1;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class LanmeTiaTest {
    /** Screen1's screen, its arrangement 30 pixels from the left, recording the events. */
    public static class Recorder extends Screen1.Screen {
        final List<String> events = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The padding shifts the arrangement right, so screen x in the events is view x plus
            // 30, e.g. 100 becomes 130.
            findViewById(android.R.id.content).setPadding(30, 0, 0, 0);
        }

        @Override
        public void dispatchEvent(Object component, String eventName, Object... args) {
            events.add(eventName + " " + Arrays.toString(args));
        }
    }

    /**
     * JUnit makes a new test instance for each test method, so each test starts with a fresh
     * screen and an empty event list.
     */
    private final Recorder screen = Robolectric.setupActivity(Recorder.class);

    private List<String> play(MotionEvent... events) {
        for (MotionEvent event : events) {
            screen.arrangement.getView().dispatchTouchEvent(event);
        }
        return screen.events;
    }

    @Test
    public void densityIsTheScreensFactor() {
        // The xhdpi qualifier in the class's Config gives a display density of 2.
        assertEquals(2f, screen.multitouch.Density(), 0);
    }

    @Test
    public void oneFingerReportsItsPlaceOnTheArrangementAndTheScreen() {
        // Each action's event is preceded by a Tables event for the same touch.
        assertEquals(List.of(
                "Tables [100:50, 100, 50]", "Down [100, 50, 130.0, 162.0, 0, 0]",
                "Tables [110:60, 110, 60]", "Move [110, 60, 140.0, 172.0, 0, 0]",
                "Tables [120:70, 120, 70]", "Up [120, 70, 150.0, 182.0, 0, 0]"),
                play(touch(ACTION_DOWN, 100, 50), touch(ACTION_MOVE, 110, 60), touch(ACTION_UP, 120, 70)));
    }

    @Test
    public void secondFingerIsPulledTowardTheFirstAndTheFirstLiftsInItsOwnPlace() {
        String tables = "Tables [100:50,250:200, 100,250, 50,200]";
        assertEquals(List.of(tables, "PointerDown [250, 200, 280.0, 312.0, 1, 1]",
                tables, "PointerUp [100, 50, 130.0, 162.0, 0, 0]"),
                play(touch(ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, 100, 50, 300, 250),
                        touch(ACTION_POINTER_UP, 100, 50, 300, 250)));
    }

    @Test
    public void tablesListEveryPointerBeforeTheActionsEvent() {
        assertEquals(List.of("Tables [110:60,268:218, 110,268, 60,218]", "Move [110, 60, 140.0, 172.0, 0, 0]"),
                play(touch(ACTION_MOVE, 110, 60, 320, 270)));
    }

    @Test
    public void touchingAgainKeepsOneListener() {
        screen.multitouch.CoordinatesTouched(screen.arrangement);
        // A single down records one Tables and one Down event, so two entries show that the
        // repeated CoordinatesTouched call did not double the reports.
        assertEquals(2, play(touch(ACTION_DOWN, 100, 50)).size());
    }
}
