// Stand-in for Highlight (zhy.com.highlight), which no registry serves: the guide's callbacks.
package zhy.com.highlight.interfaces;

import zhy.com.highlight.view.HightLightView;

public interface HighLightInterface {

    /** The screen has been laid out, so its views can be highlighted. */
    interface OnLayoutCallback {
        void onLayouted();
    }

    /** The overlay is on screen, with the tips' views in it. */
    interface OnShowCallback {
        void onShow(HightLightView hightLightView);
    }
}
