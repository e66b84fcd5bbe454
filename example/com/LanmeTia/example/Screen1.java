// The host's part for LanmeTia: App Inventor makes this screen, its arrangement and the extension, a
// block in Initialize calls CoordinatesTouched, and blocks print every event. Robolectric shows the
// screen, and two fingers touch the arrangement. Run: mvn -B test -Dtest=Screen1
package com.LanmeTia.example;

import static android.view.MotionEvent.*;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import com.LanmeTia.LanmeTia;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HVArrangement;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class Screen1 {
    public static class Screen extends Form {
        public HVArrangement arrangement;
        public LanmeTia multitouch;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            arrangement = new HVArrangement(this);
            multitouch = new LanmeTia(this);
            // Initialize: once the arrangement is laid out on the screen.
            arrangement.getView().post(() -> multitouch.CoordinatesTouched(arrangement));
        }

        @Override
        public void dispatchEvent(Object component, String eventName, Object... args) {
            System.out.println(eventName + " " + Arrays.toString(args));
        }
    }

    /** A touch with pointer i at (xy[2i], xy[2i+1]) and id i; pointer actions name their index. */
    public static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        PointerProperties[] properties = new PointerProperties[count];
        PointerCoords[] coords = new PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new PointerProperties();
            properties[i].id = i;
            coords[i] = new PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void run() {
        Screen screen = Robolectric.setupActivity(Screen.class);
        System.out.println("Density " + screen.multitouch.Density());
        View view = screen.arrangement.getView();
        view.dispatchTouchEvent(touch(ACTION_DOWN, 100, 50));
        view.dispatchTouchEvent(touch(ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, 100, 50, 300, 250));
        view.dispatchTouchEvent(touch(ACTION_MOVE, 110, 60, 320, 270));
        view.dispatchTouchEvent(touch(ACTION_POINTER_UP | 1 << ACTION_POINTER_INDEX_SHIFT, 110, 60, 320, 270));
        view.dispatchTouchEvent(touch(ACTION_UP, 110, 60));
    }
}
