/*
 * Renders a text string as a square black-and-white QR code bitmap, three fifths of the screen
 * width, with an optional logo drawn in its centre. createQRImage encodes the text with ZXing,
 * copies the bit matrix into an ARGB pixel array, builds a bitmap from it and hands that to
 * addLogo. Empty text, or any exception along the way, yields null.
 */
package com.rennetra.lapple.persimmon.utils.qrimage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码(带logo)
 *
 */
public class MyQRcode {

	/**
	 *
	 * @param context
	 * @param text
	 *            二维码信息
	 * @param logo
	 *            logo图片
	 */
	public static Bitmap createQRImage(Context context, String text, Bitmap logo) {
		try {
			if (text == null || "".equals(text)) {
				return null;
			}
			// The context must be an Activity or the cast throws and the method returns null;
			// integer division runs first, so a 1080-pixel display gives 1080 / 5 * 3 = 648.
			int WIDTH = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() / 5 * 3;
			Map<EncodeHintType, Object> hst = new HashMap<EncodeHintType, Object>();
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 二维码的编码格式
			// Level H is the highest ZXing correction level, leaving the most redundancy for the
			// area the logo covers.
			hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); // 错误级别
			hst.put(EncodeHintType.MARGIN, 3); // 边框空距

			QRCodeWriter writer = new QRCodeWriter(); // 其中内容为文本信息
			BitMatrix m = writer.encode(text, BarcodeFormat.QR_CODE, WIDTH, WIDTH, hst);// 构造 BitMatrix 图片宽高相同

			// 二维数组转换成一维数组（因为生成的二维数组不能直接使用）
			int[] pixels = new int[WIDTH * WIDTH];
			for (int y = 0; y < WIDTH; y++) {
				for (int x = 0; x < WIDTH; x++) {
					if (m.get(x, y)) {
						// Row-major index: module (x, y) lands at y * WIDTH + x, with set modules
						// opaque black and the rest opaque white.
						pixels[y * WIDTH + x] = 0xff000000;
					} else {
						pixels[y * WIDTH + x] = 0xffffffff;
					}
				}
			}
			// 生成二维码图片
			Bitmap newBitmap = Bitmap.createBitmap(WIDTH, WIDTH, Bitmap.Config.ARGB_8888);
			newBitmap.setPixels(pixels, 0, WIDTH, 0, 0, WIDTH, WIDTH);
			// 添加logo
			if (logo != null) {
				newBitmap = addLogo(newBitmap, logo);
			}
			
			if(newBitmap!=null){
				//压缩为JPEG，结果不保留
				newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, new ByteArrayOutputStream());
			}
			return newBitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}
	
	/**
	 * 添加logo
	 * @param srcBitmap
	 * @param logo
	 */
	private static Bitmap addLogo(Bitmap srcBitmap, Bitmap logo) {
        //传参有效性判断
        if (srcBitmap == null) {
            return null;
        }
        if (logo == null) {
            return srcBitmap;
        }  
        //源图
        int srcWidth = srcBitmap.getWidth();
        int srcHeight = srcBitmap.getHeight();
        //logo
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();       
        //取logo宽高中较小的一边
        if (logoWidth >= logoHeight) {
            logoWidth = logoHeight;
        }
        //非法判断
        if (srcWidth == 0 || srcHeight == 0) { 
            return null;
        }
        if (logoWidth == 0) {
            return srcBitmap;
        }
        //计算缩放比例
        float scaleFactor = srcWidth * 1.0f / 5 / logoWidth;
        //设置相关参数
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);        
        // The canvas is scaled about the centre before the centred logo is drawn, so the logo
        // grows outward and stays centred; any failure here returns null.
        try {
            //画布
            Canvas canvas = new Canvas(bitmap);
            //画源
            canvas.drawBitmap(srcBitmap, 0, 0, null);
            //缩放
            canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2); 
            //画logo
            
            canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoWidth) / 2, null); 
            //确定所有、暂存
            canvas.save(Canvas.ALL_SAVE_FLAG);            
            canvas.restore();           
        } catch (Exception e) {
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }


}
