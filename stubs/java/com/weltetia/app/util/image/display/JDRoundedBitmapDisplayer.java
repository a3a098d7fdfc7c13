/*
 * Stand-in for the platform's JDRoundedBitmapDisplayer: shows a loaded image with rounded corners.
 */
package com.weltetia.app.util.image.display;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

public class JDRoundedBitmapDisplayer {
    private final int cornerRadius;

    public JDRoundedBitmapDisplayer(int cornerRadiusPixels) {
        this.cornerRadius = cornerRadiusPixels;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void display(Bitmap bitmap, ImageView imageView) {
        if (cornerRadius <= 0) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), bitmap);
        drawable.setCornerRadius(cornerRadius);
        imageView.setImageDrawable(drawable);
    }
}
