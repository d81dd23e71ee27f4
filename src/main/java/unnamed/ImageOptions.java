/*
 * Holds the options for one image load: context, bitmap config, size, Coil Scale and CachePolicy
 * values, OkHttp Headers, tags, parameters and three boolean flags, all set once in the
 * constructor. The static a builds a copy that differs only in config. equals and hashCode treat
 * two instances with the same field values as the same.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import coil.request.CachePolicy;
import coil.size.Scale;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.Headers;

public final class ImageOptions {
    public final Context context;
    public final Bitmap.Config config;
    public final h92 size;
    public final Scale scale;
    public final boolean allowInexactSize;
    public final boolean allowRgb565;
    public final boolean premultipliedAlpha;
    public final Headers headers;
    public final te2 tags;
    public final fo1 parameters;
    public final CachePolicy memoryCachePolicy;
    public final CachePolicy diskCachePolicy;
    public final CachePolicy networkCachePolicy;

    public ImageOptions(Context context, Bitmap.Config config, h92 size, Scale scale, boolean allowInexactSize, boolean allowRgb565, boolean premultipliedAlpha, Headers headers, te2 tags, fo1 parameters, CachePolicy memoryCachePolicy, CachePolicy diskCachePolicy, CachePolicy networkCachePolicy) {
        this.context = context;
        this.config = config;
        this.size = size;
        this.scale = scale;
        this.allowInexactSize = allowInexactSize;
        this.allowRgb565 = allowRgb565;
        this.premultipliedAlpha = premultipliedAlpha;
        this.headers = headers;
        this.tags = tags;
        this.parameters = parameters;
        this.memoryCachePolicy = memoryCachePolicy;
        this.diskCachePolicy = diskCachePolicy;
        this.networkCachePolicy = networkCachePolicy;
    }

    /**
     * Copies every field from imageOptions except config, which takes the argument. The source is
     * left unchanged, so passing its own config gives an equal but separate instance.
     */
    public static ImageOptions a(ImageOptions imageOptions, Bitmap.Config config) {
        Context context = imageOptions.context;
        h92 size = imageOptions.size;
        Scale scale = imageOptions.scale;
        boolean allowInexactSize = imageOptions.allowInexactSize;
        boolean allowRgb565 = imageOptions.allowRgb565;
        boolean premultipliedAlpha = imageOptions.premultipliedAlpha;
        Headers headers = imageOptions.headers;
        te2 tags = imageOptions.tags;
        fo1 parameters = imageOptions.parameters;
        return new ImageOptions(context, config, size, scale, allowInexactSize, allowRgb565, premultipliedAlpha, headers, tags, parameters, imageOptions.memoryCachePolicy, imageOptions.diskCachePolicy, imageOptions.networkCachePolicy);
    }

    @Override
    public final boolean equals(Object other) {
        // The same reference returns true before any field is compared.
        if (this == other) {
            return true;
        }
        // Null, or an object of any other class, fails instanceof and falls through to false.
        if (other instanceof ImageOptions) {
            ImageOptions imageOptions = (ImageOptions) other;
            // Config, scale and the cache policies are compared by identity; the other fields go
            // through Intrinsics.areEqual.
            return Intrinsics.areEqual(this.context, imageOptions.context) && this.config == imageOptions.config && Intrinsics.areEqual(this.size, imageOptions.size) && this.scale == imageOptions.scale && this.allowInexactSize == imageOptions.allowInexactSize && this.allowRgb565 == imageOptions.allowRgb565 && this.premultipliedAlpha == imageOptions.premultipliedAlpha && Intrinsics.areEqual(this.headers, imageOptions.headers) && Intrinsics.areEqual(this.tags, imageOptions.tags) && Intrinsics.areEqual(this.parameters, imageOptions.parameters) && this.memoryCachePolicy == imageOptions.memoryCachePolicy && this.diskCachePolicy == imageOptions.diskCachePolicy && this.networkCachePolicy == imageOptions.networkCachePolicy;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in constructor order with multipliers 31 and 961 (31 squared), the
        // three booleans through HashCombiner.mixBoolean, and tags and parameters through their a
        // and c fields. Every field, tags.a and parameters.c must be non-null, or this throws
        // NullPointerException. Example: a context hash of 1 and a config hash of 2 give
        // (1*31+2)*961 = 31713 before size's hash is added.
        return this.networkCachePolicy.hashCode() + ((this.diskCachePolicy.hashCode() + ((this.memoryCachePolicy.hashCode() + ((this.parameters.c.hashCode() + ((this.tags.a.hashCode() + ((this.headers.hashCode() + HashCombiner.mixBoolean(HashCombiner.mixBoolean(HashCombiner.mixBoolean((this.scale.hashCode() + ((this.size.hashCode() + ((this.config.hashCode() + (this.context.hashCode() * 31)) * 961)) * 31)) * 31, 31, this.allowInexactSize), 31, this.allowRgb565), 961, this.premultipliedAlpha)) * 31)) * 31)) * 31)) * 31)) * 31);
    }
}
