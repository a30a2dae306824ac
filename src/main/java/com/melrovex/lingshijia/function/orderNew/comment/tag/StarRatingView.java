/*
 * Shows a fixed title and a row of five clickable star images, and keeps the chosen rating as an
 * integer from 0 to 5. The constructor creates the list first, then the title, then the stars.
 * Each star's view id equals its rating, so onClick passes the id straight to setStarsLevel. That
 * method stores the level, marks the first level stars selected and clears the rest.
 * getCommentStarLevel reads the stored value, which stays 0 until a star is clicked or
 * setStarsLevel is called.
 */
package com.melrovex.lingshijia.function.orderNew.comment.tag;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.ResourceSelectableView;

import java.util.ArrayList;

public class StarRatingView extends LifecycleRelativeLayout implements View.OnClickListener {

    /**
     * Stars in left-to-right order; index i holds the star with id i + 1, which setStarsLevel
     * relies on when it selects stars by index.
     */
    private ArrayList<ResourceSelectableView> stars = null;

    /**
     * Current rating; 0 means no star is selected, and clicks can only set a value from 1 to 5
     * because those are the star ids.
     */
    private int level = 0;

    public StarRatingView(Context context) {
        super(context);

        // Must exist before initStars runs, because initStars appends each star to it.
        stars = new ArrayList<ResourceSelectableView>();

        initTitle();

        initStars();
    }

    private void initTitle() {
        TextView title = new TextView(getContext());

        // The title wraps its text, is vertically centered, and sits 30 scaled units from the left
        // edge.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = ScreenUtils.scaleToScreen(30);

        title.setLayoutParams(params);

        title.setIncludeFontPadding(false);
        title.setTextColor(Color.parseColor("#000000"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        title.setText("整体满意度");
        title.setPadding(0, 0, 0, 0);

        this.addView(title);
    }

    private void initStars() {

        ResourceSelectableView star1 = new ResourceSelectableView(getContext());

        // Each star is 53 by 51 scaled units with 5 units of padding. Left margins step by 69
        // (215, 284, 353, 422, 491), which leaves a 16-unit gap between the 53-unit stars.
        RelativeLayout.LayoutParams star1Params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(53), ScreenUtils.scaleToScreen(51));
        star1Params.leftMargin = ScreenUtils.scaleToScreen(215);
        star1Params.addRule(RelativeLayout.CENTER_VERTICAL);

        star1.setLayoutParams(star1Params);

        star1.setSelectedResourceId(R.drawable.comment_star_red_img);
        star1.setUnselectedResourceId(R.drawable.comment_star_gray_img);
        star1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        star1.setPadding(ScreenUtils.scaleToScreen(5), ScreenUtils.scaleToScreen(5), ScreenUtils.scaleToScreen(5), ScreenUtils.scaleToScreen(5));
        // The id doubles as the rating this star sets when clicked.
        star1.setId(1);
        star1.setSelected(false);

        // All five stars share this view as their listener, and onClick tells them apart only by
        // id.
        star1.setOnClickListener(this);

        this.addView(star1);
        stars.add(star1);

        ResourceSelectableView star2 = new ResourceSelectableView(getContext());

        RelativeLayout.LayoutParams star2Params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(53), ScreenUtils.scaleToScreen(51));
        star2Params.leftMargin = ScreenUtils.scaleToScreen(284);
        star2Params.addRule(RelativeLayout.CENTER_VERTICAL);

        star2.setLayoutParams(star2Params);

        star2.setSelectedResourceId(R.drawable.comment_star_red_img);
        star2.setUnselectedResourceId(R.drawable.comment_star_gray_img);
        star2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        star2.setPadding(ScreenUtils.scaleToScreen(5), ScreenUtils.scaleToScreen(5), ScreenUtils.scaleToScreen(5), ScreenUtils.scaleToScreen(5));
        star2.setId(2);
        star2.setSelected(false);

        star2.setOnClickListener(this);

        this.addView(star2);
        stars.add(star2);

        ResourceSelectableView star3 = new ResourceSelectableView(getContext());

        RelativeLayout.LayoutParams star3Params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(53), ScreenUtils.scaleToScreen(51));
        star3Params.leftMargin = ScreenUtils.scaleToScreen(353);
        star3Params.addRule(RelativeLayout.CENTER_VERTICAL);

        star3.setLayoutParams(star3Params);

        star3.setSelectedResourceId(R.drawable.comment_star_red_img);
        star3.setUnselectedResourceId(R.drawable.comment_star_gray_img);
        star3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        star3.setPadding(ScreenUtils.scaleToScreen(5), ScreenUtils.scaleToScreen(5), ScreenUtils.scaleToScreen(5), ScreenUtils.scaleToScreen(5));
        star3.setId(3);
        star3.setSelected(false);

        star3.setOnClickListener(this);

        this.addView(star3);
        stars.add(star3);

        ResourceSelectableView star4 = new ResourceSelectableView(getContext());

        RelativeLayout.LayoutParams star4Params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(53), ScreenUtils.scaleToScreen(51));
        star4Params.leftMargin = ScreenUtils.scaleToScreen(422);
        star4Params.addRule(RelativeLayout.CENTER_VERTICAL);

        star4.setLayoutParams(star4Params);

        star4.setSelectedResourceId(R.drawable.comment_star_red_img);
        star4.setUnselectedResourceId(R.drawable.comment_star_gray_img);
        star4.setScaleType(ImageView.ScaleType.CENTER_CROP);
        star4.setPadding(ScreenUtils.scaleToScreen(5), ScreenUtils.scaleToScreen(5), ScreenUtils.scaleToScreen(5), ScreenUtils.scaleToScreen(5));
        star4.setId(4);
        star4.setSelected(false);

        star4.setOnClickListener(this);

        this.addView(star4);
        stars.add(star4);

        ResourceSelectableView star5 = new ResourceSelectableView(getContext());

        RelativeLayout.LayoutParams star5Params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(53), ScreenUtils.scaleToScreen(51));
        star5Params.leftMargin = ScreenUtils.scaleToScreen(491);
        star5Params.addRule(RelativeLayout.CENTER_VERTICAL);

        star5.setLayoutParams(star5Params);

        star5.setSelectedResourceId(R.drawable.comment_star_red_img);
        star5.setUnselectedResourceId(R.drawable.comment_star_gray_img);
        star5.setScaleType(ImageView.ScaleType.CENTER_CROP);
        star5.setPadding(ScreenUtils.scaleToScreen(5), ScreenUtils.scaleToScreen(5), ScreenUtils.scaleToScreen(5), ScreenUtils.scaleToScreen(5));
        star5.setId(5);
        star5.setSelected(false);

        star5.setOnClickListener(this);

        this.addView(star5);
        stars.add(star5);

    }


    /**
     * Ignores values outside 0..5 and values equal to the current level. Example: a level of 3
     * selects the stars at indexes 0, 1 and 2 and clears indexes 3 and 4, so the clicked star and
     * those left of it show the selected image.
     */
    public void setStarsLevel(int level) {
        if (level >= 0 && level <= 5 && this.level != level) {
            this.level = level;

            for (int i = 0; i < this.level; ++i) {
                stars.get(i).setSelected(true);
            }

            // Clearing the tail matters when the rating goes down. From 4 to 2, the stars at
            // indexes 2 and 3 were still selected and are cleared here.
            for (int i = this.level; i < 5; ++i) {
                stars.get(i).setSelected(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // 星星的 id 即其对应的等级
        this.setStarsLevel(view.getId());
    }

    /**
     * Returns 0 while no star has been chosen.
     */
    public int getCommentStarLevel() {
        return this.level;
    }

}
