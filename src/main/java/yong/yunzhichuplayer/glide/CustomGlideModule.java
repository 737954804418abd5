/*
 * Configures Glide's caches when Glide builds its instance: a 50 MB LRU disk cache under the app
 * cache directory, plus memory and bitmap-pool caches set to 1.2 times the sizes Glide's own
 * MemorySizeCalculator works out for this device.
 */
package yong.yunzhichuplayer.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;

import java.io.File;

public class CustomGlideModule implements GlideModule {

    private static final int DISK_CACHE_SIZE = 50 * 1024 * 1024;   // 磁盘缓存50MB

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 磁盘缓存放在应用缓存目录下的glide_discache目录中
        final File cacheDir = new File(context.getCacheDir(), "glide_discache");

        // 计算Glide内存缓存池的大小（使用Glide自带的MemorySizeCalculator类）
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        int glideMemoryCacheSize = calculator.getMemoryCacheSize();
        int glideBitmapPoolSize = calculator.getBitmapPoolSize();

        // 将这个目录作为Glide的磁盘缓存目录
        builder.setDiskCache(new DiskCache.Factory() {
            // Glide calls build lazily, only when it first needs the disk cache; cacheDir is final
            // so this anonymous factory can capture it.
            @Override
            public DiskCache build() {
                return DiskLruCacheWrapper.get(cacheDir, DISK_CACHE_SIZE);
            }
        });

        // 设置自定义的glide内存缓存池大小
        builder.setMemoryCache(new LruResourceCache((int) (1.2 * glideMemoryCacheSize)));
        builder.setBitmapPool(new LruBitmapPool((int) (1.2 * glideBitmapPoolSize)));
    }

    /**
     * No components are registered, so only the cache options above differ from Glide's defaults.
     */
    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
