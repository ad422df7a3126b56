/*
 * Cuts the largest centred square out of the source bitmap, then paints a circle onto a new bitmap
 * of that size, filled from the square through a clamped bitmap shader. The fixed key lets Picasso
 * cache the result apart from untransformed copies of the same image.
 */
package com.velvevel.view.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that crops the centred square of the source to a circle, transparent
 * outside it.
 */
public class CircleTransform implements Transformation {

	@Override
	public Bitmap transform(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		// For a 300×200 source, size is 200, x is 50 and y is 0.
		int x = (source.getWidth() - size) / 2;
		int y = (source.getHeight() - size) / 2;

		Bitmap square = Bitmap.createBitmap(source, x, y, size, size);
		// createBitmap can return the source itself when the crop covers all of it, and recycling
		// it then would destroy the square.
		if (square != source) {
			source.recycle();
		}

		// getConfig can be null, so ARGB_8888 is the fallback; the area outside the circle stays
		// transparent.
		Bitmap.Config config = square.getConfig() != null ? square.getConfig() : Bitmap.Config.ARGB_8888;
		Bitmap circle = Bitmap.createBitmap(size, size, config);

		Paint paint = new Paint();
		paint.setShader(new BitmapShader(square, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
		paint.setAntiAlias(true);

		float radius = size / 2f;
		new Canvas(circle).drawCircle(radius, radius, radius, paint);

		// The circle holds its own pixels now, so the square is freed before returning.
		square.recycle();
		return circle;
	}

	@Override
	public String key() {
		return "circle";
	}
}
