/*
 * Draws one shop card in a school shop list and opens that shop's detail page when tapped. The
 * constructor builds the photo, text views, rating, tags and two hidden promotion rows at fixed
 * scaled positions. setInfo fills them from a ShopInfo and skips the work when the same shop is
 * set again. onTouchEvent records the press position across DOWN, MOVE and UP events in downX,
 * downY and moved. On a tap it reports a statistics event and opens ShopDetailPage with the shop
 * held in the shop field, so setInfo must have run before the card is tapped.
 */
package com.melrovex.lingshijia.function.school.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.ManJianInfo;
import com.melrovex.lingshijia.function.info.ProductGroupInfo;
import com.melrovex.lingshijia.function.info.ShopInfo;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.statistics.StatisticsReporter;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.HashMap;

public class ShopCardView extends LifecycleRelativeLayout {

    private LifecycleImageView photo = null;

    private TextView nameText = null;

    private TextView statusText = null;

    private TextView dormText = null;

    private StarRatingView ratingBar = null;

    private TextView salesText = null;

    private TagListView tagsView = null;

    private PromoItemView jianPromo = null;

    private PromoItemView tePromo = null;

    /**
     * The last ShopInfo shown. setInfo compares against it to skip redundant updates, and
     * onTouchEvent reads its id and school name to open the detail page.
     */
    private ShopInfo shop = null;
    
    /**
     * True once a MOVE or CANCEL event has arrived since the last DOWN. Combined with downX and
     * downY, it decides at UP whether the touch counts as a tap.
     */
    private boolean moved = false;

    private float downX = 0.0f;
    
    private float downY = 0.0f;

    public ShopCardView(Context context) {
        super(context);
        initLayout();
        initPhoto();
        initName();
        initStatusText();
        initDormText();
        initRating();
        initSalesText();
        initTags();
        initJianPromo();
        initTePromo();
    }

    private void initLayout() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ScreenUtils.scaleToScreen(276));
        setLayoutParams(params);
    }

    private void initPhoto() {
        photo = new LifecycleImageView(getContext());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(130),
                ScreenUtils.scaleToScreen(130));
        params.leftMargin = ScreenUtils.scaleToScreen(28);
        params.topMargin = ScreenUtils.scaleToScreen(31);

        photo.setLayoutParams(params);
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(photo);

        ImageUrlBuilder url = new ImageUrlBuilder();
        url.setQualityOption(R.drawable.shop_default_head, false);
        photo.setInfo(url);
        photo.display2();
    }

    private void initName() {
        nameText = new TextView(getContext());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ScreenUtils.scaleToScreen(179);
        params.topMargin = ScreenUtils.scaleToScreen(29);

        nameText.setLayoutParams(params);
        nameText.setTextColor(Color.parseColor("#000000"));
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(32));
        nameText.setIncludeFontPadding(false);
        nameText.setSingleLine();
        nameText.setPadding(0, 0, 0, 0);
        addView(nameText);
    }

    private void initStatusText() {
        statusText = new TextView(getContext());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = ScreenUtils.scaleToScreen(33);
        params.topMargin = ScreenUtils.scaleToScreen(29);
        statusText.setLayoutParams(params);
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(32));
        statusText.setIncludeFontPadding(false);
        statusText.setSingleLine();
        statusText.setPadding(0, 0, 0, 0);

        addView(statusText);
    }

    private void initDormText() {
        dormText = new TextView(getContext());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = ScreenUtils.scaleToScreen(33);
        params.topMargin = ScreenUtils.scaleToScreen(77);

        dormText.setLayoutParams(params);
        dormText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(22));
        dormText.setIncludeFontPadding(false);
        dormText.setTextColor(Color.parseColor("#666666"));
        dormText.setSingleLine();
        dormText.setPadding(0, 0, 0, 0);

        addView(dormText);
    }

    private void initRating() {
        ratingBar = new StarRatingView(getContext());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(120),
                ScreenUtils.scaleToScreen(22));
        params.leftMargin = ScreenUtils.scaleToScreen(179);
        params.topMargin = ScreenUtils.scaleToScreen(78);

        ratingBar.setLayoutParams(params);
        addView(ratingBar);
    }

    private void initSalesText() {
        salesText = new TextView(getContext());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 310 places sales text just right of the rating bar, which spans 179 to 299, leaving an
        // 11-unit gap.
        params.leftMargin = ScreenUtils.scaleToScreen(310);
        params.topMargin = ScreenUtils.scaleToScreen(78);

        salesText.setLayoutParams(params);
        salesText.setTextColor(Color.parseColor("#666666"));
        salesText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(22));
        salesText.setIncludeFontPadding(false);
        salesText.setSingleLine();
        salesText.setPadding(0, 0, 0, 0);

        addView(salesText);
    }

    private void initTags() {
        tagsView = new TagListView(getContext());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ScreenUtils.scaleToScreen(180);
        params.topMargin = ScreenUtils.scaleToScreen(122);
        tagsView.setLayoutParams(params);

        addView(tagsView);
    }

    private void initJianPromo() {
        jianPromo = new PromoItemView(getContext());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ScreenUtils.scaleToScreen(30));
        params.topMargin = ScreenUtils.scaleToScreen(191);
        params.leftMargin = ScreenUtils.scaleToScreen(179);
        jianPromo.setLayoutParams(params);
        jianPromo.setImageResId(R.drawable.agent_item_jian_img);
        // Hidden until setInfo finds at least one ManJianInfo for the shop.
        jianPromo.setVisibility(View.GONE);

        addView(jianPromo);
    }

    private void initTePromo() {
        tePromo = new PromoItemView(getContext());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ScreenUtils.scaleToScreen(30));
        params.topMargin = ScreenUtils.scaleToScreen(229);
        params.leftMargin = ScreenUtils.scaleToScreen(179);
        tePromo.setLayoutParams(params);
        tePromo.setImageResId(R.drawable.agent_item_te_img);
        // Hidden until setInfo finds at least one combined product group for the shop.
        tePromo.setVisibility(View.GONE);

        addView(tePromo);
    }

    @Override
    public void setInfo(Object info) {
        // The parent's setInfo runs first, even for null, before this view's own handling.
        super.setInfo(info);

        // A null info keeps whatever shop was shown before. A non-null info that is not a ShopInfo
        // fails the cast below with a ClassCastException.
        if (info != null) {
            // Relies on ShopInfo.isSame to decide equality. When it reports the same shop, no
            // child view is touched.
            if (shop == null || !shop.isSame((ShopInfo) info)) {
                shop = (ShopInfo) info;

                // Without a URL the photo shows the default head image.
                if (shop.getPicUrl() != null) {
                    ImageUrlBuilder url = new ImageUrlBuilder();
                    url.setSourceUrl(shop.getPicUrl());
                    // Requests the image at 130 by 130, the same design size passed to
                    // scaleToScreen for the photo view.
                    url.setSize(130, 130, 0);
                    url.buildFinalUrl();
                    photo.setInfo(url);
                    photo.display2();
                } else {
                    ImageUrlBuilder url = new ImageUrlBuilder();
                    url.setQualityOption(R.drawable.shop_default_head, false);
                    photo.setInfo(url);
                    photo.display2();
                }

                nameText.setText(shop.getName());
                // The monthly sales count is placed between two fixed text pieces; it is a plain
                // string join with no number formatting.
                salesText.setText("\u6708\u9500" + shop.getMonthSales() + "\u4efd");

                // Status 1, status 2 and every other value each get their own text colour. The
                // status text itself comes from getState, not from the code.
                if (shop.getStatus() == 1) {
                    statusText.setTextColor(Color.parseColor("#2eb641"));
                } else if (shop.getStatus() == 2) {
                    statusText.setTextColor(Color.parseColor("#fb9a00"));
                } else {
                    statusText.setTextColor(Color.parseColor("#ff334d"));
                }
                statusText.setText(shop.getState());

                // The dorm is shown in parentheses, so a dorm of "3" is shown as "(3)".
                dormText.setText("(" + shop.getDorm() + ")");
                Float star = shop.getStarLevel();
                ratingBar.setInfo(star);
                tagsView.setInfo(shop.getTags());

                // Only the first entry of each promotion list is shown. A null or empty list hides
                // the row. The visibility checks call setVisibility only when the state actually
                // changes.
                if (shop.getManJianList() == null || shop.getManJianList().size() == 0) {
                    if (jianPromo.getVisibility() == View.VISIBLE) {
                        jianPromo.setVisibility(View.GONE);
                    }
                } else {
                    // The list elements are cast to ManJianInfo, so any other element type fails
                    // here.
                    ManJianInfo manJian = (ManJianInfo) shop.getManJianList().get(0);
                    jianPromo.setTextViewText(manJian.getName());
                    if (jianPromo.getVisibility() == View.GONE) {
                        jianPromo.setVisibility(View.VISIBLE);
                    }
                }

                if (shop.getCombineProductList() == null || shop.getCombineProductList().size() == 0) {
                    if (tePromo.getVisibility() == View.VISIBLE) {
                        tePromo.setVisibility(View.GONE);
                    }
                } else {
                    // As above, only the first group's name is shown, and the element is cast to
                    // ProductGroupInfo.
                    ProductGroupInfo group = (ProductGroupInfo) shop.getCombineProductList().get(0);
                    tePromo.setTextViewText(group.getCombineProductsName());
                    if (tePromo.getVisibility() == View.GONE) {
                        tePromo.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = false;

        int action = event.getAction();
        // Raw coordinates are relative to the screen, not to this view, so the distance check at
        // UP is not affected if the view moves during the touch.
        float curX = event.getRawX();
        float curY = event.getRawY();
        
        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
            moved = false;

            // Returning true for DOWN makes Android send the rest of the gesture (MOVE, UP) to
            // this view.
            consumed = true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            moved = true;

            // The move is only recorded here; the decision waits for UP, and the event is still
            // passed to the parent class.
            consumed = super.onTouchEvent(event);
        } else if (action == MotionEvent.ACTION_CANCEL) {
            moved = true;
            // A cancelled gesture returns false and sets moved, but the DOWN position stays stored
            // until the next DOWN.
            consumed = false;
        } else if (action == MotionEvent.ACTION_UP) {
            // counts as a click unless the finger travelled more than 10px
            if ((Math.abs(curX - downX) <= 10 && Math.abs(curY - downY) <= 10
                    && moved == true) || moved == false) {
                
                // Example: a press at (100, 200) released at (108, 195) gives offsets 8 and 5,
                // both within 10, so the page opens. A release at (115, 200) gives an offset of
                // 15, so nothing opens, though the UP is still consumed. An UP with no MOVE since
                // DOWN always counts as a tap.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("campus_name", shop.getSchoolName());
                StatisticsReporter.getSharedInstance().addStatistics("v20_campus_agentlist_click", map, false);
                
                Bundle curData = new Bundle();
                // The id is turned into a string by joining it with an empty string, so the detail
                // page receives both values as strings.
                curData.putString("shopId", "" + shop.getId());
                curData.putString("schoolName", shop.getSchoolName());

                // Opens the detail page by name through the shared PageManager, passing the bundle
                // built above.
                PageManager.getSharedInstance().openPage("ShopDetailPage", true,
                        curData);
            }

            // UP is always consumed, whether or not it counted as a tap.
            consumed = true;
        } else {
            consumed = super.onTouchEvent(event);
        }

        return consumed;
    }
}
