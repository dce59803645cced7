// Stand-in for TakePhoto (com.jph.takephoto), which no registry serves: an activity that takes
// pictures. Camera and gallery are devices that this host lacks: the device's picture is the file
// that the system property lapple.device.picture names (the same one the Matisse stand-in picks).
// A take copies it to the asked file and answers takeSuccess; with no such file it answers takeCancel.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoActivity extends AppCompatActivity implements TakePhoto.TakeResultListener {
    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhoto() {
                @Override
                public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
                    take(outPutUri);
                }

                @Override
                public void onPickFromDocumentsWithCrop(Uri outPutUri, CropOptions options) {
                    take(outPutUri);
                }

                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    // No camera or gallery screen is started, so no result comes back here.
                }
            };
        }
        return takePhoto;
    }

    private void take(final Uri outPutUri) {
        // Answers after the caller returns, as the camera's screen would.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String picture = System.getProperty("lapple.device.picture");
                if (picture == null || !new File(picture).isFile()) {
                    takeCancel();
                    return;
                }
                File out = new File(outPutUri.getPath());
                try {
                    copy(new File(picture), out);
                } catch (IOException e) {
                    takeFail(new TResult(new TImage(out.getPath())), e.getMessage());
                    return;
                }
                takeSuccess(new TResult(new TImage(out.getPath())));
            }
        });
    }

    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }
}
