// Small working replacement for the side-menu library, with only the members that MainActivity
// calls (some by their obfuscated names); not the published library.
package com.special.ResideMenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Holds the screen's content above a background and two menus. Opening shrinks the content
 * towards the other side, which uncovers the menu; a tap on the shrunk content closes it.
 */
public class ResideMenu extends FrameLayout {
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;
    private static final long DURATION = 250;
    private final ImageView background;
    private final LinearLayout leftMenu;
    private final LinearLayout rightMenu;
    private View content;
    private OnMenuListener menuListener;
    private boolean use3D;
    private float scaleValue = 0.5f;
    private boolean opened;

    public interface OnMenuListener {
        /** The menu has opened. */
        void a();

        /** The menu has closed. */
        void b();
    }

    public ResideMenu(Context context) {
        super(context);
        background = new ImageView(context);
        background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(background, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        leftMenu = newMenu(context, Gravity.LEFT);
        rightMenu = newMenu(context, Gravity.RIGHT);
    }

    private LinearLayout newMenu(Context context, int side) {
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setGravity(Gravity.CENTER_VERTICAL);
        menu.setVisibility(GONE);
        addView(menu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, side));
        return menu;
    }

    public void setUse3D(boolean use3D) {
        this.use3D = use3D;
    }

    public void setBackground(int imageResId) {
        background.setImageResource(imageResId);
    }

    /** Moves the activity's content into this view, which takes its place in the window. */
    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenuListener(OnMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    /** How far the content shrinks while the menu is open, 1 being not at all. */
    public void setScaleValue(float scaleValue) {
        this.scaleValue = scaleValue;
    }

    /** Adds the item to the right menu for DIRECTION_RIGHT, else to the left one. */
    public void addMenuItem(ResideMenuItem item, int direction) {
        (direction == DIRECTION_RIGHT ? rightMenu : leftMenu).addView(item);
    }

    /** This replacement opens only through a(direction): there is no swipe to disable. */
    public void setSwipeDirectionDisable(int direction) {
    }

    /** Opens the menu of the given side. */
    public void a(int direction) {
        // Unlike the library, which fades the menu in while the content shrinks, this stub shows
        // the menu at once at full opacity.
        boolean right = direction == DIRECTION_RIGHT;
        (right ? rightMenu : leftMenu).setVisibility(VISIBLE);
        content.setPivotX(right ? 0 : content.getWidth());
        content.setPivotY(content.getHeight() / 2f);
        content.animate().scaleX(scaleValue).scaleY(scaleValue)
                .rotationY(use3D ? (right ? 10 : -10) : 0).setDuration(DURATION);
        opened = true;
        if (menuListener != null) {
            menuListener.a();
        }
    }

    /** Closes the menu. */
    public void a() {
        // Unlike the library, which hides the menus and calls the close listener only after the
        // content has grown back, this stub hides both menus and calls b() at once.
        content.animate().scaleX(1f).scaleY(1f).rotationY(0).setDuration(DURATION);
        leftMenu.setVisibility(GONE);
        rightMenu.setVisibility(GONE);
        opened = false;
        if (menuListener != null) {
            menuListener.b();
        }
    }

    /** Whether the menu is open. */
    public boolean b() {
        return opened;
    }

    /**
     * Hands touches on to the content and the menu items; while the menu is open, a tap on the
     * shrunk content closes it instead.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (opened && onContent(ev)) {
            if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                a();
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean onContent(MotionEvent ev) {
        RectF bounds = new RectF(0, 0, content.getWidth(), content.getHeight());
        content.getMatrix().mapRect(bounds);
        bounds.offset(content.getLeft(), content.getTop());
        return bounds.contains(ev.getX(), ev.getY());
    }
}
