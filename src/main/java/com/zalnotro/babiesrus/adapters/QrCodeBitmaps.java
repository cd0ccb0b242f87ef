/*
 * Renders a string as a black-and-white barcode bitmap with ZXing, encoding the text as UTF-8. It
 * returns null for null contents or for arguments the writer rejects with
 * IllegalArgumentException; a WriterException still propagates to the caller.
 */
package com.zalnotro.babiesrus.adapters;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

public class QrCodeBitmaps {

  public static Bitmap encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
    if (contents == null) {
      return null;
    }

    Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
    hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");

    MultiFormatWriter writer = new MultiFormatWriter();

    BitMatrix result;
    try {
      result = writer.encode(contents, format, width, height, hints);
    } catch (IllegalArgumentException iae) {
      return null;
    }
    // The matrix can be larger than the requested width and height, so the bitmap takes the
    // matrix's own dimensions.
    int width2 = result.getWidth();
    int height2 = result.getHeight();
    int[] pixels = new int[width2 * height2];
    for (int y = 0; y < height2; y++) {
      // Pixels are stored row by row: (x, y) sits at y * width2 + x, so (3, 2) in a 100-wide
      // matrix is index 203. This matches setPixels with a stride of width2.
      int offset = y * width2;
      for (int x = 0; x < width2; x++) {
        pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
      }
    }

    Bitmap bitmap = Bitmap.createBitmap(width2, height2, Bitmap.Config.ARGB_8888);
    bitmap.setPixels(pixels, 0, width2, 0, 0, width2, height2);
    return bitmap;
  }

}
