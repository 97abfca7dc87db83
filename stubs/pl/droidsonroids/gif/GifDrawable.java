// Small working replacement for the GIF library's drawable, with only the members that the app
// calls (a(int) by its obfuscated name); decoding and playback are Android's ImageDecoder's. Not
// the published library.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ImageDecoder;
import android.graphics.Rect;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.io.IOException;

/**
 * Shows a GIF resource, and plays its frames between start and stop.
 */
public class GifDrawable extends Drawable implements Animatable, Drawable.Callback {
    private final Drawable frames;
    private boolean running;

    public GifDrawable(Resources res, int resId) throws IOException {
        // Unlike the library, which decodes GIFs with its own native code, this stub needs
        // ImageDecoder, which Android offers only from API 28.
        frames = ImageDecoder.decodeDrawable(ImageDecoder.createSource(res, resId));
        frames.setCallback(this);
    }

    /** How many times the animation plays; 0 plays it without end. */
    public void a(int loopCount) {
        if (frames instanceof AnimatedImageDrawable) {
            ((AnimatedImageDrawable) frames).setRepeatCount(
                    loopCount == 0 ? AnimatedImageDrawable.REPEAT_INFINITE : loopCount - 1);
        }
    }

    @Override
    public void start() {
        running = true;
        if (frames instanceof Animatable) {
            ((Animatable) frames).start();
        }
    }

    @Override
    public void stop() {
        running = false;
        if (frames instanceof Animatable) {
            ((Animatable) frames).stop();
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        frames.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        frames.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        return frames.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frames.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        frames.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        frames.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return frames.getOpacity();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
