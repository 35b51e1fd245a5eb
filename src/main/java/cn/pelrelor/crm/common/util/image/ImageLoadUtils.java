package cn.pelrelor.crm.common.util.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;

/**
 *类说明：Glide加载图片Utils
 */
public class ImageLoadUtils {

    /**
     * The field is volatile so that the double-checked lock in getInstance never hands another
     * thread a reference to a half-built instance.
     */
    private static volatile ImageLoadUtils sInstance;

    /**
     * Instantiates a new Image load utils.
     */
    private ImageLoadUtils() {
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static ImageLoadUtils getInstance() {
        if (sInstance == null) {
            synchronized (ImageLoadUtils.class) {
                // This second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (sInstance == null) {
                    sInstance = new ImageLoadUtils();
                }
            }
        }
        return sInstance;
    }


    /**
     * 加载圆型图片
     *
     * @param url       the url
     * @param imageView the image view
     */
    public void loadCircle(String url, View imageView) {
        // A drawable id of 0 means no fallback resource is supplied.
        loadCircle(url, 0, imageView);
    }

    /**
     * 加载圆型图片
     *
     * @param url        the url
     * @param drawableId the drawable id
     * @param imageView  the image view
     */
    public void loadCircle(String url, @DrawableRes int drawableId, View imageView) {
        // The same resource is used for both the empty-url image and the error image.
        loadCircle(url, drawableId, drawableId, imageView);
    }

    /**
     * 加载圆型图片
     *
     * @param url        the url
     * @param drawableId the drawable id
     * @param error      the error
     * @param imageView  the image view
     */
    public void loadCircle(String url, @DrawableRes int drawableId, @DrawableRes int error, View imageView) {
        loadCircle(url, drawableId, error, error, imageView);
    }

    /**
     * 加载圆型图片
     *
     * @param url           the url
     * @param drawableId    the drawable id
     * @param error         the error
     * @param placeholderId the placeholder id
     * @param imageView     the image view
     */
    public void loadCircle(String url, @DrawableRes int drawableId, @DrawableRes int error, @DrawableRes int placeholderId, View imageView) {

        // Views that are not an ImageView are ignored silently, with no load and no exception.
        if (!(imageView instanceof ImageView)) {
            return;
        }
        ImageView iv = (ImageView) imageView;
        // Center-crop runs first to fill a square, and circle-crop then cuts the circle from it.
        // Non-square sources therefore come out as a circle, not an ellipse.
        RequestOptions options = RequestOptions.centerCropTransform().circleCrop();
        // A null or empty url shows the local drawable with the same circular crop instead of
        // making a network request.
        if (TextUtils.isEmpty(url)) {
            Glide.with(iv)
                    .load(drawableId)
                    .apply(options)
                    .into(iv);
        } else {
            Glide.with(iv)
                    .load(url)
                    .apply(options)
                    .error(loadCircleTransform(iv, error))
                    .thumbnail(loadCircleTransform(iv, placeholderId))
                    .into(iv);
        }
    }

    /**
     * This builds a circle-cropped request for a local resource, used as the thumbnail or the error
     * image of the url load.
     */
    private RequestBuilder<Drawable> loadCircleTransform(ImageView iv, @DrawableRes int drawableId) {
        RequestOptions options = RequestOptions.centerCropTransform().circleCrop();
        return Glide.with(iv)
                .load(drawableId)
                .apply(options);
    }


    /**
     * 加载圆角图片
     *
     * @param url        the url
     * @param drawableId the drawable id
     * @param radius     the radius
     * @param imageView  the image view
     */
    public void loadCornerImage(String url, @DrawableRes int drawableId, int radius, View imageView) {
        // CornerType.ALL rounds all four corners, and the drawable id also serves as the
        // placeholder.
        loadCornerImage(url, drawableId, drawableId, radius, imageView, RoundedCornersTransformation.CornerType.ALL);
    }


    /**
     * 加载圆角图片
     *
     * @param url           the url
     * @param drawableId    the drawable id
     * @param placeholderId the placeholder id
     * @param radius        the radius
     * @param imageView     the image view
     */
    public void loadCornerImage(String url, @DrawableRes int drawableId, @DrawableRes int placeholderId, int radius, View imageView) {
        loadCornerImage(url, drawableId, placeholderId, radius, imageView, RoundedCornersTransformation.CornerType.ALL);
    }

    /**
     * 加载圆角图片
     *
     * @param url           the url
     * @param drawableId    the drawable id
     * @param radius        the radius
     * @param imageView     the image view
     * @param cornerType    the corner type
     * @param placeholderId the placeholder id
     */
    public void loadCornerImage(String url, @DrawableRes int drawableId, @DrawableRes int placeholderId, int radius, View imageView, RoundedCornersTransformation.CornerType cornerType) {
        // The placeholder id is passed again as the error id, so both slots show the same
        // resource.
        loadCornerImage(url, drawableId, placeholderId, placeholderId, radius, imageView, cornerType);
    }


    /**
     * 加载圆角图片
     *
     * @param url           the url
     * @param drawableId    the drawable id
     * @param placeholderId the placeholder id
     * @param error         the error
     * @param radius        the radius
     * @param imageView     the image view
     * @param cornerType    the corner type
     */
    public void loadCornerImage(String url, @DrawableRes int drawableId, @DrawableRes int placeholderId, @DrawableRes int error, int radius, View imageView, RoundedCornersTransformation.CornerType cornerType) {
        if (!(imageView instanceof ImageView)) {
            return;
        }
        ImageView iv = (ImageView) imageView;
        // The margin is 0, so the rounding is applied at the very edge of the bitmap.
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(radius, 0, cornerType);
        MultiTransformation<Bitmap> multi = new MultiTransformation<>(transformation);

        // A null or empty url loads the local drawable with the rounded-corner transform.
        if (TextUtils.isEmpty(url)) {
            Glide.with(iv)
                    .load(drawableId)
                    .apply(RequestOptions.bitmapTransform(multi))
                    .into(iv);
        } else {
            RequestOptions options = RequestOptions.bitmapTransform(multi);
            // Both ids must be positive, since 0 means "no resource". If either is missing, the
            // url loads with only the corner transform and no placeholder or thumbnails.
            if (placeholderId > 0 && error > 0) {
                options.error(error);
                options.placeholder(placeholderId);
                Glide.with(iv)
                        .load(url)
                        .apply(options)
                        .thumbnail(loadTransform(iv, placeholderId, multi))
                        .error(loadTransform(iv, error, multi))
                        .into(iv);
            } else {
                Glide.with(iv)
                        .load(url)
                        .apply(options)
                        .into(iv);
            }
        }
    }

    /**
     * The shared MultiTransformation gives the thumbnail and error images the same rounded corners
     * as the main image.
     */
    private RequestBuilder<Drawable> loadTransform(ImageView iv,
                                                   @DrawableRes int drawableId,
                                                   MultiTransformation<Bitmap> multi) {
        return Glide.with(iv)
                .load(drawableId)
                .apply(RequestOptions.bitmapTransform(multi));
    }


    /**
     * 加载圆角大小图片
     *
     * @param url       the url
     * @param radius    the radius
     * @param imageSize the image size
     * @param imageView the image view
     */
    public void loadCornerSizeImage(String url, int radius, int imageSize, View imageView) {
        // No fallback drawable is used, and imageSize is used for both width and height.
        loadCornerSizeImage(url, 0, radius, imageSize, imageView);
    }

    /**
     * 加载圆角大小图片
     *
     * @param url        the url
     * @param radius     the radius
     * @param imageSize  the image size
     * @param imageView  the image view
     * @param drawableId the drawable id
     */
    public void loadCornerSizeImage(String url, @DrawableRes int drawableId, int radius, int imageSize, View imageView) {
        // The same size is used on both axes, so imageSize 120 decodes at 120 x 120.
        loadCornerSizeImage(url, drawableId, radius, imageSize, imageSize, imageView);
    }

    /**
     * 加载圆角大小图片
     *
     * @param url        the url
     * @param radius     the radius
     * @param width      the width
     * @param height     the height
     * @param imageView  the image view
     * @param drawableId the drawable id
     */
    public void loadCornerSizeImage(String url, @DrawableRes int drawableId, int radius, int width, int height, View imageView) {
        loadCornerSizeImage(url, drawableId, drawableId, radius, width, height, imageView);
    }

    /**
     * 加载圆角大小图片
     *
     * @param url           the url
     * @param width         the width
     * @param height        the height
     * @param imageView     the image view
     * @param drawableId    the drawable id
     * @param placeholderId the placeholder id
     * @param radius        the radius
     */
    public void loadCornerSizeImage(String url, @DrawableRes int drawableId, @DrawableRes int placeholderId, int radius, int width, int height, View imageView) {
        loadCornerSizeImage(url, drawableId, placeholderId, radius, width, height, imageView, RoundedCornersTransformation.CornerType.ALL);
    }

    /**
     * 加载圆角大小图片
     *
     * @param url           the url
     * @param drawableId    the drawable id
     * @param placeholderId the placeholder id
     * @param radius        the radius
     * @param width         the width
     * @param height        the height
     * @param imageView     the image view
     * @param cornerType    the corner type
     */
    public void loadCornerSizeImage(String url, @DrawableRes int drawableId, @DrawableRes int placeholderId, int radius, int width, int height, View imageView, RoundedCornersTransformation.CornerType cornerType) {
        loadCornerSizeImage(url, drawableId, placeholderId, placeholderId, radius, width, height, imageView, cornerType);
    }

    /**
     * 加载圆角大小图片
     *
     * @param url           the url
     * @param drawableId    the drawable id
     * @param placeholderId the placeholder id
     * @param error         the error
     * @param radius        the radius
     * @param width         the width
     * @param height        the height
     * @param imageView     the image view
     * @param cornerType    the corner type
     */
    public void loadCornerSizeImage(String url, @DrawableRes int drawableId, @DrawableRes int placeholderId, @DrawableRes int error,
                                    int radius, int width, int height, View imageView, RoundedCornersTransformation.CornerType cornerType) {
        if (!(imageView instanceof ImageView)) {
            return;
        }
        ImageView iv = (ImageView) imageView;


        // Only the corners chosen by cornerType are rounded, with no margin.
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(radius, 0, cornerType);

        RequestOptions options = RequestOptions.bitmapTransform(new MultiTransformation<>(transformation));

        // The override fixes the decode size no matter how big the view is. For example, width 200
        // and height 100 produce a 200 x 100 bitmap before the corners are rounded.
        options.override(width, height);

        // An empty url still honours the override, so the local drawable gets the same size and
        // corners.
        if (TextUtils.isEmpty(url)) {
            Glide.with(iv)
                    .load(drawableId)
                    .apply(options)
                    .into(iv);
        } else {
            // As with loadCornerImage, both ids must be positive for placeholder, error and
            // thumbnails to be set.
            if (placeholderId > 0 && error > 0) {
                options.error(error);
                options.placeholder(placeholderId);
                Glide.with(iv)
                        .load(url)
                        .apply(options)
                        .thumbnail(loadTransform(iv, placeholderId, options))
                        .error(loadTransform(iv, error, options))
                        .into(iv);
            } else {
                Glide.with(iv)
                        .load(url)
                        .apply(options)
                        .into(iv);
            }
        }
    }

    /**
     * The thumbnails reuse the full options, including the override size and the corner transform,
     * so they match the final image's dimensions.
     */
    private RequestBuilder<Drawable> loadTransform(ImageView iv,
                                                   @DrawableRes int drawableId,
                                                   RequestOptions options) {
        return Glide.with(iv)
                .load(drawableId)
                .apply(options);
    }


    /**
     * Load bitmap from view bitmap.
     *
     * @param v the v
     * @return the bitmap
     */
    public Bitmap loadBitmapFromView(View v) {
        // The view must already have been measured and laid out. If width or height is 0,
        // Bitmap.createBitmap throws IllegalArgumentException.
        final int w = v.getWidth(), h = v.getHeight();
        // ARGB_8888 uses 4 bytes per pixel, so a 1080 x 1920 view takes about 8 MB.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(bmp);
        // A white fill goes down first, so transparent areas of the view show as white instead of
        // transparent.
        c.drawColor(Color.WHITE);
        // The view is laid out again at the origin with its current size, so it draws at (0, 0) on
        // the canvas whatever its position in the parent.
        v.layout(0, 0, w, h);
        v.draw(c);

        // The caller owns the returned bitmap and is responsible for recycling it.
        return bmp;
    }
}
