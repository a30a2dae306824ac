/*
 * Full-width white panel under a titled header that lays category items out as wrapping rows of
 * Chips, keeps one selected and reports taps. show and dismiss post a short delayed task that
 * starts a vertical slide; the animation callbacks then toggle visibility and the panel's own
 * click handler, and notify the listener. setValue has to be called before setCurrentItem or taps,
 * so there are chips to act on.
 */
package com.melrovex.support.category;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.LinkedList;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class SlidingTabPanel extends LifecycleRelativeLayout implements View.OnClickListener, Animation.AnimationListener {

    private LinkedList<CategoryItem> items = null;
    private PanelLineText titleView = null;

    private LinkedList<Chip> chips = null;

    /**
     * Index of the selected chip; -1 for none, restored by each setValue.
     */
    private int currentIndex = -1;

    private Listener listener = null;

    public interface Listener {
        void onItemSelected(int index);

        void onShown();

        void onDismissed();
    }

    private static class PanelLineText extends TextView {

        public PanelLineText(Context context) {
            super(context);
        }

        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            int width = getWidth();
            int height = getHeight();

            canvas.drawRect(0, height - 1, width, height, DeviceInfo.peekInstance().lightGrayPaint);
        }
    }

    public SlidingTabPanel(Context context) {
        super(context);

        // 设置宽、高
        setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.SCREEN_HEIGHT - ScreenUtils.scaleToScreen(176)));
        setBackgroundColor(Color.WHITE);
        // Registering itself as click listener makes the panel consume taps on its empty area;
        // onClick then drops them.
        setOnClickListener(this);

        titleView = new PanelLineText(context);
        titleView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(66)));
        addView(titleView);

        chips = new LinkedList<Chip>();

        initAnimations();
    }

    public void dismiss() {
        // Delayed by 100 ms; DismissTask clears any running animation before starting the slide.
        this.postDelayed(new DismissTask(this), 100);
    }

    public void show() {
        this.postDelayed(new ShowTask(this), 100);
    }

    public void setTitle(String title) {
        if (title != null)
            titleView.setText(title);
    }

    public void setValue(LinkedList<CategoryItem> items) {
        if (items == null || items.isEmpty())
            return;

        this.items = items;

        for (Chip chip : chips) {
            if (chip.getParent() != null)
                removeView(chip);

            chip.setOnClickListener(null);
        }
        chips.clear();

        int count = this.items.size();
        Context context = getContext();
        int offsetStartX = ScreenUtils.scaleToScreen(26);
        int offsetY = 0;
        int offsetX = 0;

        for (int i = 0; i < count; ++i) {
            Chip chip = new Chip(context);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, ScreenUtils.scaleToScreen(60));

            chip.setLayoutParams(lp);
            chip.setText(this.items.get(i).getTitle());
            chip.setSelectedColor(this.items.get(i).getTypeId());

            // Measures the chip and builds its shapes; this must precede placement because the
            // width decides wrapping.
            int w = chip.getViewWidth();

            // 超出屏幕宽度时换行
            if (w + offsetStartX + offsetX > AppConstants.SCREEN_WIDTH - offsetStartX) {
                offsetY++;
                offsetX = 0;
            }

            lp.leftMargin = offsetX + offsetStartX;
            // Rows sit below the 66-unit header with a 22-unit gap before each 60-unit row: row 0
            // at 88, row 1 at 66 + 44 + 60 = 170.
            lp.topMargin = ScreenUtils.scaleToScreen(66) + ScreenUtils.scaleToScreen(22) * (offsetY + 1) + ScreenUtils.scaleToScreen(60) * offsetY;
            offsetX = w + offsetStartX + offsetX;

            chip.setLayoutParams(lp);
            chip.setOnClickListener(this);

            addView(chip);
            chips.add(chip);
        }

        currentIndex = -1;
    }

    public void setCurrentItem(int index) {
        // Same index or one past the end is ignored; -1 deselects every chip.
        if (currentIndex == index || index >= chips.size())
            return;

        currentIndex = index;

        for (Chip chip : chips) {
            if (index == chips.indexOf(chip)) {
                chip.setSelected(true);
            } else {
                chip.setSelected(false);
            }
        }
    }

    public int getCurrentItem() {
        return currentIndex;
    }

    public void onClick(View view) {

        // Taps on the panel background land here too and are dropped.
        if (view == this)
            return;

        int index = chips.indexOf(view);
        setCurrentItem(index);

        if (listener != null) {
            listener.onItemSelected(index);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** 移动动画 */
    TranslateAnimation dismissAnimation = null;
    TranslateAnimation showAnimation = null;

    public void initAnimations() {

        // Slides the panel up by its own full height; fill-after holds it there until the next
        // animation.
        dismissAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);

        dismissAnimation.setDuration(300);
        dismissAnimation.setFillAfter(true);

        AccelerateInterpolator interpolator = new AccelerateInterpolator();

        dismissAnimation.setInterpolator(interpolator);
        dismissAnimation.setAnimationListener(this);

        // Slides from one height above back to its place.
        showAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0);

        showAnimation.setDuration(300);
        showAnimation.setFillAfter(true);
        showAnimation.setInterpolator(interpolator);
        showAnimation.setAnimationListener(this);

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        if (animation == dismissAnimation) {
            if (listener != null) {
                // Runs only with a listener set: the panel is then set GONE, stops consuming
                // background taps, and the listener is told.
                this.setVisibility(View.GONE);
                this.setOnClickListener(null);

                listener.onDismissed();
            }
        } else if (animation == showAnimation) {
            if (listener != null) {
                listener.onShown();
            }
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

        if (animation == showAnimation) {
            // Made visible at the start so the slide-in can be seen, and background taps are
            // consumed again.
            this.setVisibility(View.VISIBLE);
            this.setOnClickListener(this);
        }
    }

}
