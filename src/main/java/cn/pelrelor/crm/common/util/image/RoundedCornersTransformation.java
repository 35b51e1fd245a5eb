package cn.pelrelor.crm.common.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide transformation that rounds the corners of a bitmap with the given radius (px), drawing the
 * image inset by margin (px) on a transparent background.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private static final String ID = "cn.pelrelor.crm.common.util.image.RoundedCornersTransformation";

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    /**
     * radius and margin are in pixels; a margin over half the width or height leaves an empty rect
     * and a fully transparent result.
     */
    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The output keeps the source size; outWidth and outHeight are not used.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Pooled bitmaps can come back without alpha, and the cut corners must be transparent.
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader is not offset, so a margin crops the image edges rather than shrinking the
        // image.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // CornerType.ALL is the only kind: all four corners are rounded.
        canvas.drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        // Detaches the canvas so it no longer refers to the pooled bitmap.
        canvas.setBitmap(null);
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Must include every field that changes the output, or Glide's disk cache would return a
        // bitmap made with other values.
        messageDigest.update((ID + radius + "," + margin + "," + cornerType).getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransformation)) {
            return false;
        }
        RoundedCornersTransformation other = (RoundedCornersTransformation) o;
        // Compares the same fields as the disk cache key, so memory and disk caching agree.
        return other.radius == radius && other.margin == margin && other.cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // Equal fields give equal hashes; different values can still collide, e.g. radius 0 with
        // margin 100 and radius 1 with margin 0 both add 10000.
        return ID.hashCode() + radius * 10000 + margin * 100 + cornerType.ordinal();
    }

    public enum CornerType {
        ALL
    }
}
