// Small working replacement for the GIF library's view; not the published library.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

/**
 * An ImageView that shows the GIF of its layout's android:src as a GifDrawable.
 */
public class GifImageView extends ImageView {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only android:src is read here; the library's GifImageView also loads a GIF
        // android:background.
        int resId = attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
        if (resId != 0) {
            try {
                setImageDrawable(new GifDrawable(getResources(), resId));
            } catch (IOException e) {
                // An unreadable GIF leaves the still image that ImageView loaded.
            }
        }
    }
}
