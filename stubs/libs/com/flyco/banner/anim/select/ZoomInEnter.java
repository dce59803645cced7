// Stand-in for FlycoBanner 2.0.2 (com.flyco.banner), which no registry serves: the animation that
// enlarges the selected indicator dot.
package com.flyco.banner.anim.select;

import android.view.View;

public class ZoomInEnter {

    public void playOn(View view) {
        view.animate().scaleX(1.5f).scaleY(1.5f).setDuration(200).start();
    }
}
