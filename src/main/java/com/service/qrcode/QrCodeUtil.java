/*
 * Renders text as a black-and-white QR code bitmap with ZXing and, when a logo is given, draws it
 * scaled into the centre. createQrCode encodes with UTF-8 and the highest error-correction level,
 * then copies the BitMatrix into an ARGB pixel array row by row. It then passes the bitmap to
 * overlayLogo. Null or empty text, an encoding failure or a failed overlay give null.
 */
package com.service.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QrCodeUtil {
	/**
	 * Returns null when the QR bitmap is missing, has a zero dimension or drawing fails. Returns
	 * the QR bitmap unchanged when the logo is missing or has a zero dimension.
	 */
	private static Bitmap overlayLogo(Bitmap qrcodeBitmap, Bitmap logoBitmap) {

		if (qrcodeBitmap == null) {
			return null;
		}
		if (logoBitmap == null) {
			return qrcodeBitmap;

		}
		int qrcodeWidth = qrcodeBitmap.getWidth();
		int qrcodeHeight = qrcodeBitmap.getHeight();
		int screenWidth = logoBitmap.getWidth();
		int screenHeight = logoBitmap.getHeight();
		if (qrcodeWidth == 0 || qrcodeHeight == 0) {
			return null;
		}
		if (screenWidth == 0 || screenHeight == 0) {
			return qrcodeBitmap;
		}
		// logo 缩放到二维码宽度的五分之一
		float scaleSize = qrcodeWidth * 1.0f / 5.0f / screenWidth;
		Bitmap bitmap = Bitmap.createBitmap(qrcodeWidth, qrcodeHeight,
				Bitmap.Config.ARGB_8888);
		try {
			Canvas canvas = new Canvas(bitmap);
			canvas.drawBitmap(qrcodeBitmap, 0, 0, null);
			// Scaling about the centre shrinks the logo, which is drawn centred in unscaled
			// coordinates, down to one fifth of the QR width. Example: a 500-wide QR code and a
			// 200-wide logo give a scale of 500/5/200 = 0.5. The logo is drawn from 150 to 350 and
			// maps to 200 to 300 on screen, 100 pixels wide and centred.
			canvas.scale(scaleSize, scaleSize, qrcodeWidth / 2,
					qrcodeHeight / 2);
			canvas.drawBitmap(logoBitmap, (qrcodeWidth - screenWidth) / 2,
					(qrcodeHeight - screenHeight) / 2, null);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		} catch (Exception e) {
			e.getStackTrace();
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * 二维码绘制
	 * 
	 * @param text
	 *            二维码信息
	 * @param widthPix
	 *            宽
	 * @param heightPix
	 *            高
	 * @param logo
	 *            中间的logo
	 */
	public static Bitmap createQrCode(String text, int widthPix, int heightPix,
			Bitmap logo) {
		Bitmap bitmap = null;
		try {

			if (text == null || "".equals(text)) {
				return null;
			}
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// 纠错信息
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

			// The highest correction level lets the code still be read with its centre covered by
			// the logo.
			BitMatrix matrix = new QRCodeWriter().encode(text,
					BarcodeFormat.QR_CODE, widthPix, heightPix, hints);

			// Pixels are stored row by row. matrix.get takes x then y, so the cell at row i and
			// column j sits at index i*widthPix+j. Example: with a width of 300, row 2, column 5
			// is index 605.
			int[] pixels = new int[widthPix * heightPix];

			for (int i = 0; i < heightPix; i++) {
				for (int j = 0; j < widthPix; j++) {
					if (matrix.get(j, i)) {
						// Set modules become opaque black and clear ones opaque white.
						pixels[i * widthPix + j] = 0xFF000000;
					} else {
						pixels[i * widthPix + j] = 0xFFFFFFFF;
					}
				}
			}
			bitmap = Bitmap.createBitmap(widthPix, heightPix,
					Bitmap.Config.ARGB_8888);

			bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
			if (logo != null) {
				bitmap = overlayLogo(bitmap, logo);
			}
		} catch (WriterException e) {
			e.printStackTrace();
			bitmap = null;
		}

		return bitmap;
	}
}
