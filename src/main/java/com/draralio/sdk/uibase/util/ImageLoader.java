/*
 * Static helpers that each start a Glide request tied to the ImageView's lifecycle and load a URL
 * into it. They differ in placeholder and error drawables and in transformations: rounded,
 * left-rounded, circle, or a custom downscale-and-box-blur. The nested Blur transformation holds
 * the only real logic. Its equals, hashCode and disk cache key all derive from radius and
 * sampling, so Glide's caches treat requests with equal settings as the same transformation.
 */
package com.draralio.sdk.uibase.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.draralio.sdk.ui.R;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Image loading on Glide.
 */
public class ImageLoader {

    public static void load(ImageView iv, String url) {
        Glide.with(iv).load(url).into(iv);
    }

    public static void loadWithDefault(ImageView iv, String url, @DrawableRes int placeHolder) {
        // One drawable serves as both placeholder and error image, so a failed load leaves it
        // showing.
        Glide.with(iv).load(url).placeholder(placeHolder).error(placeHolder).into(iv);
    }

    public static void loadRound(ImageView iv, String url, int radius) {
        // CenterCrop runs first so the corners are rounded on the cropped image; a radius of 0 or
        // less is raised to 1, since RoundedCorners needs a positive radius.
        Glide.with(iv).load(url).transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1))).into(iv);
    }

    public static void loadRound(ImageView iv, String url, int radius, @DrawableRes int placeHolder) {
        Glide.with(iv).load(url).placeholder(placeHolder).error(placeHolder)
                .transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1))).into(iv);
    }

    /** Rounds the two left corners only. */
    public static void loadRoundLeft(ImageView iv, String url, int radius) {
        // GranularRoundedCorners takes top-left, top-right, bottom-right and bottom-left, so the
        // radius goes to the first and the last.
        Glide.with(iv).load(url).transform(new CenterCrop(), new GranularRoundedCorners(radius, 0, 0, radius)).into(iv);
    }

    /** A provider's avatar: a circle, with the default avatar until it loads. */
    public static void loadCpRound(ImageView iv, String url) {
        Glide.with(iv).load(url).placeholder(R.drawable.yl_base_default_avatar).error(R.drawable.yl_base_default_avatar)
                .transform(new CircleCrop()).into(iv);
    }

    /**
     * @param radius   box blur radius in pixels of the scaled-down image
     * @param sampling the image is scaled down by this factor before blurring
     */
    public static void loadBlur(ImageView iv, String url, int radius, int sampling) {
        // A new Blur per call still hits the cache, since equal settings compare equal.
        Glide.with(iv).load(url).transform(new Blur(radius, sampling)).into(iv);
    }

    private static class Blur extends BitmapTransformation {
        private final int radius;
        private final int sampling;

        Blur(int radius, int sampling) {
            this.radius = radius;
            // Clamped to 1 so the divisions in transform never divide by zero.
            this.sampling = Math.max(sampling, 1);
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // A 1080x720 image with sampling 4 becomes 270x180 before blurring; the floor of 1
            // keeps very small images valid.
            int w = Math.max(toTransform.getWidth() / sampling, 1);
            int h = Math.max(toTransform.getHeight() / sampling, 1);
            // The copy gives a mutable ARGB_8888 bitmap, which setPixels needs.
            Bitmap bitmap = Bitmap.createScaledBitmap(toTransform, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            // A row pass then a column pass stand in for a square box of side 2*radius+1, at a
            // cost per pixel proportional to the radius rather than its square.
            pixels = boxBlur(boxBlur(pixels, w, h, 1, w), w, h, w, 1);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        }

        // One pass along rows (step 1) or columns (step w): each channel becomes the mean of the
        // pixels within radius on that line.
        private int[] boxBlur(int[] in, int w, int h, int step, int lineStep) {
            int[] out = new int[in.length];
            // Rows give h lines of w pixels; columns give w lines of h pixels, each starting at
            // its column index.
            int lines = step == 1 ? h : w;
            int len = step == 1 ? w : h;
            for (int line = 0; line < lines; line++) {
                int base = line * lineStep;
                for (int i = 0; i < len; i++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    // The window is clipped to the line and n counts only the pixels summed, so
                    // edge pixels average fewer neighbors; with radius 2 at i 0, k runs 0..2 and n
                    // is 3.
                    for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                        int p = in[base + k * step];
                        // Unsigned shift keeps alpha from being sign-extended; the other channels
                        // are masked to one byte.
                        a += p >>> 24;
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        n++;
                    }
                    // Each mean is at most 255, so the shifted channels pack without overlap;
                    // integer division truncates.
                    out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
            return out;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The key changes with radius and sampling, so a disk-cached result for one setting is
            // not served for another.
            messageDigest.update(("yl.blur." + radius + "." + sampling).getBytes(Charset.forName("UTF-8")));
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Blur && ((Blur) o).radius == radius && ((Blur) o).sampling == sampling;
        }

        @Override
        public int hashCode() {
            // Built from the same string as the cache key, so equal Blurs hash alike.
            return ("yl.blur." + radius + "." + sampling).hashCode();
        }
    }
}
