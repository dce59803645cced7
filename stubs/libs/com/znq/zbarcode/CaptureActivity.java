// Stand-in for zbarcode (com.znq.zbarcode), which no registry serves: the scanner screen. The camera
// is a device that this host lacks: the stand-in reads the code in the device's picture, the file
// that the system property lapple.device.picture names, with ZXing. It finishes with RESULT_OK and
// the code's text in the extra "result", or with no result when there is no picture or no code in it.
package com.znq.zbarcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String picture = System.getProperty("lapple.device.picture");
        Bitmap bitmap = picture == null ? null : BitmapFactory.decodeFile(picture);
        if (bitmap != null) {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            try {
                String text = new MultiFormatReader().decode(
                        new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
                setResult(RESULT_OK, new Intent().putExtra("result", text));
            } catch (ReaderException e) {
                // no code in the picture: no result
            }
        }
        finish();
    }
}
