/*
 * Serves several unrelated roles chosen by the constructor, and storage and size mean different
 * things in each. It can be an Object[] pool with a count, a bitmap transcoder with a quality, a
 * NumberEncoding source for toSnapshot, or a LineWidth scaler. Each method casts storage to its
 * own type, so calling a method on an instance built for another role throws ClassCastException.
 */
package pool;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import app.model.LineWidth;

import protobuf.FieldTag;
import protobuf.NumberEncoding;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public class SimplePool implements Pool, ResourceTranscoder {

    public SimplePool(int maxPoolSize) {
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        storage = new Object[maxPoolSize];
    }

    // Kind 4 holds the default number encoding; any other kind holds JPEG compression at quality 100.
    public SimplePool(int kind, int ignored) {
        if (kind != 4) {
            storage = Bitmap.CompressFormat.JPEG;
            // The quality of 100 reaches Bitmap.compress through size.
            size = 100;
            return;
        }
        storage = NumberEncoding.DEFAULT;
    }

    public SimplePool(int size, Object storage) {
        this.storage = storage;
        this.size = size;
    }

    public SimplePool(int size, LineWidth storage) {
        this.size = size;
        this.storage = storage;
    }

    public static SimplePool create() {
        // Uses kind 4, so toSnapshot returns FieldTag(0, NumberEncoding.DEFAULT).
        return new SimplePool(4, 0);
    }

    public final FieldTag toSnapshot() {
        return new FieldTag(this.size, (NumberEncoding) this.storage);
    }

    @Override
    public Object acquire() {
        if (size > 0) {
            final int lastPooledIndex = size - 1;
            // Last in, first out: it hands back the most recently released instance and clears
            // that slot, so the array keeps no stale reference.
            Object instance = ((Object[]) storage)[lastPooledIndex];
            ((Object[]) storage)[lastPooledIndex] = null;
            size--;
            return instance;
        }

        return null;
    }

    @Override
    public boolean release(Object instance) {
        boolean inPool = false;
        // The check uses identity (==), so an equal but distinct object can still be added.
        for (int i = 0; i < size; i++) {
            if (((Object[]) storage)[i] == instance) {
                inPool = true;
                break;
            }
        }
        if (inPool) {
            throw new IllegalStateException("Already in the pool!");
        }
        // When the pool is full, the instance is not stored and false is returned.
        if (size < ((Object[]) storage).length) {
            ((Object[]) storage)[size] = instance;
            size++;
            return true;
        }
        return false;
    }

    @Override
    public final Resource transcode(Resource resource, Options options) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        ((Bitmap) resource.get()).compress((Bitmap.CompressFormat) storage, size, stream);
        // The source bitmap resource is recycled once it is compressed, so the caller gets only
        // the bytes.
        resource.recycle();
        return new BytesResource(stream.toByteArray());
    }

    public final float scale(float value) {
        // SMALL divides by 1.4 before rounding, so 14 becomes 10; any other width only rounds.
        return Math.round(value / ((LineWidth) storage == LineWidth.SMALL ? 1.4F : 1.0F));
    }

    public int size;
    public final Object storage;
}
