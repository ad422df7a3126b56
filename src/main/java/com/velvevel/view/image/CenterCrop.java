/*
 * A Picasso transformation that scales a bitmap and crops a window of the given size, placed
 * around a focus point given in percent of the source's width and height.
 */
package com.velvevel.view.image;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class CenterCrop implements Transformation {

	private int focusX;
	private int focusY;
	private Double windowHeight;
	private Double windowWidth;

	public CenterCrop(double windowHeight, double windowWidth, int focusX, int focusY) {
		this.focusX = focusX;
		this.focusY = focusY;
		this.windowHeight = windowHeight;
		this.windowWidth = windowWidth;
	}

	/**
	 * For each axis, it takes the widest span centred on the focus that fits in the image and
	 * derives the matching span on the other axis from the window ratio. It then scales so the
	 * smaller of the two candidate heights fills windowHeight. Example: a 400x300 source, a
	 * 100x100 window and focus 50,50 give yResFactor 400 and yResFactor2 300, so the scale is
	 * 100/300 and the result is 133x100; startingX = 200/3 - 50, truncated to 16, and startingY is
	 * 0, so a 100x100 crop is taken.
	 */
	@Override
	public Bitmap transform(Bitmap source) {
		double finalImageCenterYPixel = windowHeight / 2;
		double finalImageCenterXPixel = windowWidth / 2;

		Double focusXPixelsFromLeft = (focusX / 100.0) * source.getWidth();
		Double focusYPixelsFromTop = (focusY / 100.0) * source.getHeight();
		double focusXPixelsFromRight = source.getWidth() - focusXPixelsFromLeft;
		double focusYPixelsFromBottom = source.getHeight() - focusYPixelsFromTop;
		Double xResFactor = null;
		Double yResFactor = null;
		if (focusX > 50) {
			xResFactor = focusXPixelsFromRight * 2;
			yResFactor = xResFactor * (windowHeight / windowWidth);
		} else {
			xResFactor = focusXPixelsFromLeft * 2;
			yResFactor = xResFactor * (windowHeight / windowWidth);
		}
		Double xResFactor2 = null;
		Double yResFactor2 = null;
		if (focusY > 50) {
			yResFactor2 = focusYPixelsFromBottom * 2;
			xResFactor2 = yResFactor2 / (windowWidth / windowHeight);
		} else {
			yResFactor2 = focusYPixelsFromTop * 2;
			xResFactor2 = yResFactor2 / (windowWidth / windowHeight);
		}

		boolean scaleDownDependentOnX = yResFactor < yResFactor2;
		double scalePercentage = 1.0;

		if (scaleDownDependentOnX) {
			scalePercentage = windowHeight / yResFactor;
		} else {
			scalePercentage = windowHeight / yResFactor2;
		}
		Double scaledWidth = source.getWidth() * scalePercentage;
		Double scaledHeight = source.getHeight() * scalePercentage;

		Bitmap newBitmap = Bitmap
				.createScaledBitmap(source, scaledWidth.intValue(), scaledHeight.intValue(), true);
		// The source is recycled once a separate scaled copy exists, because Picasso expects a
		// transformation to release the input it replaces.
		if (newBitmap != source) source.recycle();

		Double startingY = null;
		Double startingX = null;
		if (scaleDownDependentOnX) {
			startingY = (focusYPixelsFromTop * scalePercentage) - finalImageCenterYPixel;
			if (focusX > 50) {
				Double res = xResFactor * scalePercentage;
				startingX = scaledWidth - res;
			} else {
				startingX = 0.0;
			}
		} else {
			startingX = (focusXPixelsFromLeft * scalePercentage) - finalImageCenterXPixel;
			if (focusY > 50) {
				Double res = yResFactor2 * scalePercentage;
				startingY = scaledHeight - res;
			} else {
				startingY = 0.0;
			}
		}

		return Bitmap.createBitmap(newBitmap, startingX.intValue(), startingY.intValue(),
				windowWidth.intValue(), windowHeight.intValue());
	}

	@Override
	public String key() {
		// Every parameter goes into the key, so Picasso caches differently cropped results
		// separately.
		return "focusXY(" + windowWidth + "," + windowHeight + "," + focusX + "," + focusY + ")";
	}

}
