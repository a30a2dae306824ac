/*
 * Draws one shop as a card: a logo with an optional recent-purchase badge, the name, monthly
 * sales, a coloured status with the dorm, up to three tag chips and up to four one-line summary
 * rows. The constructor builds every child once and hides the optional ones. setInfo fills them
 * from a ShopInfo and recomputes the card height from how many summary rows are shown. Taps go to
 * ShopCardClickListener, which reads the package-visible shopInfo field.
 */
package com.melrovex.lingshijia.function.shop.product.shopList.item;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.ManJianInfo;
import com.melrovex.lingshijia.function.info.ProductGroupInfo;
import com.melrovex.lingshijia.function.info.ShopInfo;
import com.melrovex.lingshijia.function.info.impl.ShopInfoImpl;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.ArrayList;

public class ShopCardView extends LifecycleRelativeLayout
{
    private LifecycleImageView logoView = null;
    private TextView lastBuyTag = null;
    private TextView nameView = null;
    private TextView salesView = null;
    private TextView statusView = null;
    private TextView dormView = null;

    /**
     * Exactly three tag chips are created, all hidden; setInfo shows one per tag, up to three.
     */
    private ArrayList<TextView> tagViews = null;
    /**
     * Four reusable summary-row slots, filled from the top by setInfo in the order getManJianList,
     * getCombineProductList, getSelfProductDescription, getFenxiaoProductDescription.
     */
    private ArrayList<ShopListItemView> simpleRows = null;
    /**
     * Package-visible so ShopCardClickListener can read it; null until the first non-null setInfo.
     */
    ShopInfo shopInfo = null;

    public ShopCardView(Context context)
    {
        super(context);
        initLayout();
        initLogo();
        initLastBuyTag();
        initNameView();
        initSalesView();
        initStatusView();
        initDormView();
        initTagViews();
        initRows();
        // The listener holds this card and reads shopInfo at tap time, so it sees whichever shop
        // was bound last.
        setOnClickListener(new ShopCardClickListener(this));
    }

    @Override
    public void setInfo(Object info)
    {
        // The base class receives every value, null included, before the null and sameness checks
        // below.
        super.setInfo(info);
        if (info != null)
        {
            // Binding is skipped when the stored shop reports isSame for the new one, so rebinding
            // the same shop leaves the views untouched; a value that is not a ShopInfo fails the
            // cast.
            if (shopInfo == null || !shopInfo.isSame((ShopInfo) info))
            {
                shopInfo = (ShopInfo) info;
                //头像
                if (shopInfo.getPicUrl() != null)
                {
                    // Requested at 130x130 and shown in the 130-unit square logo view. Without a
                    // URL, the default head image is shown.
                    ImageUrlBuilder urlBuilder = new ImageUrlBuilder();
                    urlBuilder.setSourceUrl(shopInfo.getPicUrl());
                    urlBuilder.setSize(130, 130, 0);
                    urlBuilder.buildFinalUrl();
                    logoView.setInfo(urlBuilder);
                    logoView.display2();
                } else
                {
                    ImageUrlBuilder urlBuilder = new ImageUrlBuilder();
                    urlBuilder.setQualityOption(R.drawable.shop_default_head, false);
                    logoView.setInfo(urlBuilder);
                    logoView.display2();
                }
                //标签
                if (shopInfo.isLastBuy())
                {
                    lastBuyTag.setVisibility(VISIBLE);
                } else
                {
                    lastBuyTag.setVisibility(GONE);
                }
                //商家名称
                nameView.setText(shopInfo.getName());
                //月销
                salesView.setText("月销" + shopInfo.getMonthSales() + "份");
                //状态
                if (shopInfo.getStatus() == 1)
                {
                    statusView.setTextColor(Color.parseColor("#2eb641"));
                } else if (shopInfo.getStatus() == 2)
                {
                    statusView.setTextColor(Color.parseColor("#fb9a00"));
                } else
                {
                    statusView.setTextColor(Color.parseColor("#ff334d"));
                }
                statusView.setText(shopInfo.getState());
                dormView.setText("(" + shopInfo.getDorm() + ")");
                //标签
                ArrayList<ShopInfoImpl.TagInfo> tags = (ArrayList<ShopInfoImpl.TagInfo>) shopInfo.getTags();
                // The first three tags fill the chips in order and the rest are hidden. For
                // example, two tags fill chips 0 and 1 and hide chip 2; tags beyond the third are
                // not shown.
                if (tags != null)
                {
                    for (int i = 0; i < 3; i++)
                    {
                        TextView tagView = tagViews.get(i);
                        if (tags.size() > i)
                        {
                            ShopInfoImpl.TagInfo tagInfo = tags.get(i);
                            tagView.setText(tagInfo.impress);
                            tagView.setVisibility(VISIBLE);
                        } else
                        {
                            tagView.setVisibility(GONE);
                        }
                    }
                } else
                {
                    // A null tag list hides all three chips, clearing any left from an earlier
                    // shop.
                    for (TextView tagView : tagViews)
                    {
                        tagView.setVisibility(GONE);
                    }
                }
                //简要信息列表
                int totalHeight = ScreenUtils.scaleToScreen(192);
                // Every slot is hidden first because this card may be rebound to another shop;
                // only the rows found below are shown again.
                for (ShopListItemView row : simpleRows)
                {
                    row.setVisibility(GONE);
                }
                // index is the next free slot, so rows pack upward. If only the combo list is
                // present, it takes slot 0, the top row, and that slot's setSimple gets the
                // combo's number.
                int index = 0;
                //满减
                ArrayList<ManJianInfo> manJianInfos = (ArrayList<ManJianInfo>) shopInfo.getManJianList();
                if (manJianInfos != null && !manJianInfos.isEmpty())
                {
                    ShopListItemView simpleRow = simpleRows.get(index++);
                    simpleRow.setSimple(0);
                    // Only the first entry of this list is shown, and likewise for the combo list
                    // below, even when a list holds several.
                    simpleRow.setText(manJianInfos.get(0).getName());
                    simpleRow.setVisibility(VISIBLE);
                    totalHeight += ScreenUtils.scaleToScreen(40);
                }
                //套餐
                ArrayList<ProductGroupInfo> productGroupInfos = (ArrayList<ProductGroupInfo>) shopInfo.getCombineProductList();
                if (productGroupInfos != null && !productGroupInfos.isEmpty())
                {
                    ShopListItemView simpleRow = simpleRows.get(index++);
                    simpleRow.setSimple(1);
                    simpleRow.setText(productGroupInfos.get(0).getCombineProductsName());
                    simpleRow.setVisibility(VISIBLE);
                    totalHeight += ScreenUtils.scaleToScreen(40);
                }
                //商家推荐
                if (shopInfo.getSelfProductDescription() != null)
                {
                    ShopListItemView simpleRow = simpleRows.get(index++);
                    simpleRow.setSimple(2);
                    simpleRow.setText(shopInfo.getSelfProductDescription());
                    simpleRow.setVisibility(VISIBLE);
                    totalHeight += ScreenUtils.scaleToScreen(40);
                }
                //分销推荐
                if (shopInfo.getFenxiaoProductDescription() != null)
                {
                    ShopListItemView simpleRow = simpleRows.get(index++);
                    simpleRow.setSimple(3);
                    simpleRow.setText(shopInfo.getFenxiaoProductDescription());
                    simpleRow.setVisibility(VISIBLE);
                    totalHeight += ScreenUtils.scaleToScreen(40);
                }
                // The 12 extra units of bottom space are added only when some row is shown. A
                // discount plus an own recommendation gives 192 + 40 + 40 + 12 = 284 before
                // scaling, while no rows leaves 192.
                if (index != 0)
                {
                    totalHeight += ScreenUtils.scaleToScreen(12);
                }
                //设置高度
                ViewGroup.LayoutParams params = getLayoutParams();
                params.height = totalHeight;
                setLayoutParams(params);
            }
        }
    }

    private void initLayout()
    {
        // 358 is only the starting height; setInfo replaces it with the computed one.
        setLayoutParams(new ViewGroup.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(358)));
    }

    private void initLogo()
    {
        logoView = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(130), ScreenUtils.scaleToScreen(130));
        params.leftMargin = ScreenUtils.scaleToScreen(28);
        params.topMargin = ScreenUtils.scaleToScreen(28);
        logoView.setLayoutParams(params);
        logoView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(logoView);

        // The default head image appears straight away, before any shop is bound.
        ImageUrlBuilder urlBuilder = new ImageUrlBuilder();
        urlBuilder.setQualityOption(R.drawable.shop_default_head, false);
        logoView.setInfo(urlBuilder);
        logoView.display2();
    }

    private void initLastBuyTag()
    {
        lastBuyTag = new TextView(getContext());
        // Same width and left edge as the logo. The logo spans 28 to 158, so starting at 130 the
        // badge covers the logo's lower part and reaches 162, on a half-transparent black strip.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(130), ScreenUtils.scaleToScreen(32));
        params.leftMargin = ScreenUtils.scaleToScreen(28);
        params.topMargin = ScreenUtils.scaleToScreen(130);
        lastBuyTag.setLayoutParams(params);
        lastBuyTag.setBackgroundColor(Color.argb(128, 0, 0, 0));
        lastBuyTag.setTextColor(Color.WHITE);
        lastBuyTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(22));
        lastBuyTag.setIncludeFontPadding(false);
        lastBuyTag.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        lastBuyTag.setText("最近购买");
        lastBuyTag.setVisibility(GONE);
        addView(lastBuyTag);
    }

    private void initNameView()
    {
        nameView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        // The text column starts at 190, clear of the logo's right edge at 158; the right margin
        // keeps the name away from the status text aligned on the right.
        params.leftMargin = ScreenUtils.scaleToScreen(190);
        params.topMargin = ScreenUtils.scaleToScreen(28);
        params.rightMargin = ScreenUtils.scaleToScreen(158);
        nameView.setLayoutParams(params);
        nameView.setTextColor(Color.BLACK);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(32));
        nameView.setIncludeFontPadding(false);
        nameView.setSingleLine();
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        addView(nameView);
    }

    private void initSalesView()
    {
        salesView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        params.leftMargin = ScreenUtils.scaleToScreen(190);
        params.topMargin = ScreenUtils.scaleToScreen(80);
        salesView.setLayoutParams(params);
        salesView.setTextColor(Color.parseColor("#666666"));
        salesView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(22));
        salesView.setIncludeFontPadding(false);
        addView(salesView);
    }

    private void initStatusView()
    {
        statusView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Status and dorm sit on the right edge at the same heights as the name (28) and the sales
        // line (80).
        params.rightMargin = ScreenUtils.scaleToScreen(33);
        params.topMargin = ScreenUtils.scaleToScreen(28);
        statusView.setLayoutParams(params);
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(32));
        statusView.setIncludeFontPadding(false);
        statusView.setGravity(Gravity.RIGHT);
        addView(statusView);
    }

    private void initDormView()
    {
        dormView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = ScreenUtils.scaleToScreen(33);
        params.topMargin = ScreenUtils.scaleToScreen(80);
        dormView.setLayoutParams(params);
        dormView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(22));
        dormView.setIncludeFontPadding(false);
        dormView.setTextColor(Color.parseColor("#666666"));
        dormView.setGravity(Gravity.RIGHT);
        addView(dormView);
    }

    private void initTagViews()
    {
        tagViews = new ArrayList<TextView>();
        // Ids start one above this seed, so the chips get 10000, 10001 and 10002. Each chip after
        // the first is placed RIGHT_OF the id still held in preId, which is the previous chip's,
        // so the chips run left to right with 20 units between them.
        int preId = 9999;
        for (int i = 0; i < 3; i++)
        {
            TextView textView = new TextView(getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, ScreenUtils.scaleToScreen(40));
            if (i == 0)
            {
                params.leftMargin = ScreenUtils.scaleToScreen(190);
            } else
            {
                params.leftMargin = ScreenUtils.scaleToScreen(20);
                params.addRule(RelativeLayout.RIGHT_OF, preId);
            }
            // All chips share the row at 122, between the sales line at 80 and the first summary
            // row at 192.
            params.topMargin = ScreenUtils.scaleToScreen(122);
            textView.setLayoutParams(params);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(26));
            textView.setTextColor(Color.parseColor("#999999"));
            textView.setIncludeFontPadding(false);
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            textView.setBackgroundResource(R.drawable.comment_tag_shape);
            textView.setPadding(ScreenUtils.scaleToScreen(20), 0, ScreenUtils.scaleToScreen(20), 0);
            textView.setId(++preId);
            addView(textView);
            textView.setVisibility(GONE);
            tagViews.add(textView);
        }
    }

    private void initRows()
    {
        simpleRows = new ArrayList<ShopListItemView>();
        for (int i = 0; i < 4; i++)
        {
            ShopListItemView simpleRowView = new ShopListItemView(getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, ScreenUtils.scaleToScreen(28));
            // Slots are 28 tall and stacked 40 units apart, with tops at 192, 232, 272 and 312
            // before scaling.
            params.topMargin = ScreenUtils.scaleToScreen(40 * i + 192);
            simpleRowView.setLayoutParams(params);
            // setInfo overwrites this first kind, giving each slot the kind of the entry that
            // fills it.
            simpleRowView.setSimple(i);
            simpleRowView.setText("");
            addView(simpleRowView);
            simpleRowView.setVisibility(GONE);
            simpleRows.add(simpleRowView);
        }
    }
}
