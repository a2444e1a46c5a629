/*
 * Renders text as a QR code bitmap with ZXing, optionally stamps a logo over its centre, and saves
 * it as a PNG. The result is true when the PNG was written; any exception is printed and reported
 * as false.
 */
package com.zx.wzdsb.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class QrCodeUtil {
    /** Writes a QR code of content as a PNG to filePath, the logo (if any) in its centre. */
    public static boolean createQrImage(String content, int width, int height, Bitmap logo, String filePath) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H can recover roughly 30% of damaged modules, which keeps the code readable
            // when the logo covers its centre; margin 1 keeps the quiet zone to one module.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // The matrix may be larger than the requested size, so the bitmap takes the matrix's
            // own dimensions.
            int w = matrix.getWidth(), h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++)
                for (int x = 0; x < w; x++)
                    pixels[y * w + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            if (logo != null) {
                // The logo is scaled into a centred square one fifth of the shorter side; e.g. a
                // 500x500 code gets a 100x100 logo from (200,200) to (300,300).
                int side = Math.min(w, h) / 5;
                new Canvas(bitmap).drawBitmap(logo, null,
                        new Rect((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2), null);
            }
            FileOutputStream out = new FileOutputStream(filePath);
            boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return written;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
