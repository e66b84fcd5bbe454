// Stand-in for App Inventor's runtime, the host that loads this extension.
// An arrangement whose view is a FrameLayout added to its screen's content.
package com.google.appinventor.components.runtime;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

public class HVArrangement {
    private final FrameLayout view;

    public HVArrangement(ComponentContainer container) {
        view = new FrameLayout(container.$form());
        container.$form().addContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getView() {
        return view;
    }
}
