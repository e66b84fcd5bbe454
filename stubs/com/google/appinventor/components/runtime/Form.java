// Stand-in for App Inventor's runtime, the host that loads this extension.
// The app's screen: its components' events arrive at dispatchEvent, which a screen overrides.
package com.google.appinventor.components.runtime;

import android.app.Activity;

public class Form extends Activity implements ComponentContainer {
    public Form $form() {
        return this;
    }

    public void dispatchEvent(Object component, String eventName, Object... args) {
    }
}
