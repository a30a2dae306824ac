/*
 * Shows a bottom action sheet over a translucent gray backdrop. It holds two options labelled from
 * the caller's list, a cancel row and thin dividers, all pinned to the parent's bottom by margins.
 * show adds the sheet to a given parent and hide2 removes it, and the showing flag guards against
 * adding it twice. Every click ends in hide2, whether on an option, on cancel or on the backdrop.
 * Only the two options call the OptionListener first.
 */
package com.melrovex.lingshijia.function.my.personal.modify.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.ArrayList;

public class ActionSheetView extends LifecycleRelativeLayout implements View.OnClickListener
{
    private TextView firstOption = null;
    private TextView secondOption = null;
    private TextView cancelOption = null;

    /**
     * Needs at least two entries: index 0 labels the first row and index 1 the second, and any
     * further entries are never read.
     */
    private ArrayList<String> options = null;

    /**
     * True between show and hide2; a second show while it is true does nothing.
     */
    private boolean showing = false;

    /**
     * May stay null; clicks then only hide the sheet.
     */
    private OptionListener listener = null;

    public interface OptionListener
    {
        void onFirstOptionClick(View dialog);

        void onSecondOptionClick(View dialog);
    }

    public ActionSheetView(Context context, ArrayList<String> options)
    {
        super(context);

        this.options = options;
        initLayout();

        // All rows are bottom-aligned, so margins set the stack, in scaled units. Cancel spans
        // 0–84 with a divider at 84. The second option spans 100–184 between dividers at 98 and
        // 184. The first option spans 185–269 with a divider at 269.
        addDivider(269);
        initFirstOption();

        addDivider(184);
        initSecondOption();

        addDivider(98);
        initCancelOption();

        addDivider(84);
    }

    private void initLayout()
    {
        setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID));
        // Alpha 153 of 255 makes the backdrop about 60% opaque gray. Clicks on it reach onClick
        // with the sheet itself as target. That target matches no option, so the click just hides
        // the sheet.
        setBackgroundColor(Color.argb(153, 122, 122, 122));
        setOnClickListener(this);
    }

    /**
     * Each divider is a one-pixel line measured up from the bottom edge, with its margin scaled
     * like the rows.
     */
    private void addDivider(int bottomMargin)
    {
        View divider = new View(getContext());

        RelativeLayout.LayoutParams dividerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);

        dividerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dividerLayoutParams.bottomMargin = ScreenUtils.scaleToScreen(bottomMargin);

        divider.setLayoutParams(dividerLayoutParams);
        divider.setBackgroundColor(Color.parseColor("#d0d0d0"));

        addView(divider);
    }

    private void initFirstOption()
    {
        firstOption = new TextView(getContext());

        RelativeLayout.LayoutParams firstLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(84));
        firstLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        firstLayoutParams.bottomMargin = ScreenUtils.scaleToScreen(185);

        firstOption.setLayoutParams(firstLayoutParams);
        firstOption.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        firstOption.setIncludeFontPadding(false);
        firstOption.setTextColor(Color.parseColor("#000000"));
        firstOption.setSingleLine();
        firstOption.setGravity(Gravity.CENTER);
        firstOption.setEllipsize(TextUtils.TruncateAt.END);
        firstOption.setText(options.get(0));
        firstOption.setBackgroundColor(Color.WHITE);
        firstOption.setOnClickListener(this);

        addView(firstOption);
    }

    private void initSecondOption()
    {
        secondOption = new TextView(getContext());

        RelativeLayout.LayoutParams secondLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(84));
        secondLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        secondLayoutParams.bottomMargin = ScreenUtils.scaleToScreen(100);
        secondOption.setLayoutParams(secondLayoutParams);
        secondOption.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        secondOption.setIncludeFontPadding(false);
        secondOption.setTextColor(Color.parseColor("#000000"));
        secondOption.setSingleLine();
        secondOption.setGravity(Gravity.CENTER);
        secondOption.setEllipsize(TextUtils.TruncateAt.END);
        secondOption.setText(options.get(1));
        secondOption.setBackgroundColor(Color.WHITE);
        secondOption.setOnClickListener(this);

        addView(secondOption);
    }

    private void initCancelOption()
    {
        cancelOption = new TextView(getContext());

        RelativeLayout.LayoutParams cancelLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(84));
        cancelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        cancelLayoutParams.bottomMargin = 0;
        cancelOption.setLayoutParams(cancelLayoutParams);
        cancelOption.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        cancelOption.setIncludeFontPadding(false);
        cancelOption.setTextColor(Color.parseColor("#000000"));
        cancelOption.setSingleLine();
        cancelOption.setGravity(Gravity.CENTER);
        cancelOption.setEllipsize(TextUtils.TruncateAt.END);
        // The cancel label is fixed and does not come from the options list; its click falls
        // through to hide2.
        cancelOption.setText("取消");
        cancelOption.setBackgroundColor(Color.WHITE);
        cancelOption.setOnClickListener(this);

        addView(cancelOption);
    }

    public void show(ViewGroup parent)
    {
        if (!showing)
        {
            // A sheet already attached is not added again, since addView throws for a view that
            // has a parent; the flag is still set.
            if (getParent() == null)
            {
                parent.addView(this);
            }

            showing = true;
        }
    }

    @Override
    public void hide2()
    {
        // When the sheet is not attached, this only clears the flag.
        if (getParent() != null)
        {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null)
            {
                parent.removeView(this);
            }
        }

        showing = false;
    }

    public void setOnModifyDialogListener(OptionListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(View target)
    {
        // The listener gets the sheet itself as its argument. hide2 runs after any listener call
        // for every target, so the sheet is removed even when listener is null.
        if (target == firstOption)
        {
            if (listener != null)
            {
                listener.onFirstOptionClick(this);
            }
        }
        else if (target == secondOption)
        {
            if (listener != null)
            {
                listener.onSecondOptionClick(this);
            }
        }

        hide2();
    }
}
