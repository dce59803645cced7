// Stand-in for Matisse (com.zhihu.matisse), which no registry serves: the picker's settings. The
// gallery is a device: forResult answers the activity with the image file that the system
// property lapple.device.picture names (RESULT_OK), or without it RESULT_CANCELED.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Every setting method here ignores its argument and returns this, whereas in Matisse each one
 * configures the picker screen.
 */
public final class SelectionCreator {
    private final Activity activity;

    SelectionCreator(Activity activity) {
        this.activity = activity;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator theme(int themeId) {
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        return this;
    }

    /**
     * Unlike Matisse, which starts its picker activity for a result, this shows no screen and
     * reflectively calls the activity's onActivityResult from a main-looper post.
     */
    public void forResult(final int requestCode) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String picture = System.getProperty("lapple.device.picture");
                Intent data = null;
                int resultCode = Activity.RESULT_CANCELED;
                if (picture != null && new File(picture).isFile()) {
                    ArrayList<Uri> uris = new ArrayList<>();
                    uris.add(Uri.fromFile(new File(picture)));
                    data = new Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, uris);
                    resultCode = Activity.RESULT_OK;
                }
                try {
                    Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onResult.setAccessible(true);
                    onResult.invoke(activity, requestCode, resultCode, data);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
