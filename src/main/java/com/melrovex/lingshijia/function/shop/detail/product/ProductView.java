/*
 * A list row for one product that shows its image, title, sales line and price, plus cart controls
 * that follow the product's stock and its entry in the shared ShoppingCartManager. setInfo fills
 * the row from a ProductInfo, trims the cart count down to the stock, then calls refreshPrice and
 * refreshCartState. The view registers as a cart listener when it is built, so every cart change
 * reruns refreshCartState. refreshCartState picks a display state, and setDisplayState turns that
 * state into visibility for the add, first-add and reduce buttons, the count text and the status
 * label. Each button and the row itself pass their clicks to a listener object built with this
 * view.
 */
package com.melrovex.lingshijia.function.shop.detail.product;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.lingshijia.management.ShoppingCartManager;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class ProductView extends LifecycleRelativeLayout implements ShoppingCartManager.CartChangeListener
{
    private LifecycleImageView imageView = null;

    private LifecycleImageView addButton = null;
    private LifecycleImageView addFirstButton = null;
    private LifecycleImageView reduceButton = null;

    private TextView priceText = null;
    private TextView statusText = null;
    private TextView salesText = null;
    private TextView titleText = null;
    private TextView countText = null;

    /**
     * The product on show. It is null until the first setInfo, and while it is null
     * refreshCartState does nothing. It is package-private rather than private.
     */
    ProductInfo productInfo = null;

    /**
     * Starts at -1, which matches no case, so the first setDisplayState call with any value
     * applies its visibility. The init methods already leave the controls in the layout that state
     * 0 gives.
     */
    private int displayState = -1;

    public ProductView(Context context)
    {
        super(context);
        // Children are added in this order, so where two overlap, the later one draws on top.
        // addButton and addFirstButton share one position, and setDisplayState never shows both.
        initSelf();
        initImage();
        initPriceText();
        initSalesText();
        initTitleText();
        initAddButton();
        initAddFirstButton();
        initReduceButton();
        initCountText();
        initStatusText();

        // From here on, cart changes call onCartChanged. This can happen before setInfo, which is
        // why refreshCartState checks productInfo for null.
        ShoppingCartManager.getInstance().addListener(this);
    }

    @Override
    public void setInfo(Object info)
    {
        // Rebinding a product that isSame reports as equal does nothing, so the image is not
        // rebuilt and the stock trim does not run again. A non-null info that is not a ProductInfo
        // makes the cast throw.
        if(info != null && (productInfo == null || !productInfo.isSame((ProductInfo) info)))
        {
            super.setInfo(info);

            productInfo = (ProductInfo) info;

            ImageUrlBuilder imageInfo = new ImageUrlBuilder();
            // Only the first entry of imageUrl is used. It is requested at 180x180 to match the
            // image view's scaled 180 size.
            imageInfo.setSourceUrl(productInfo.imageUrl[0]);
            imageInfo.setSize(180, 180, 0);
            imageInfo.buildFinalUrl();

            imageView.setInfo(imageInfo);

            // A plain product shows title[0] as it is. A recommended one gets a "推荐 " prefix with
            // highlighting, and if its title[0] is null the title text is left as it was.
            if(!productInfo.recommended)
            {
                titleText.setText(productInfo.title[0]);

            }
            else
            {
                if(productInfo.title[0] != null)
                {
                    SpannableStringBuilder spanBuilder = buildRecommendSpan("推荐 " + productInfo.title[0]);

                    if(spanBuilder != null)
                    {
                        titleText.setText(spanBuilder, TextView.BufferType.SPANNABLE);
                    }
                }
            }

            // Products with localType 103 get an empty sales line. All other types show "月销量"
            // followed by salesVolume.
            if(productInfo.localType == 103)
            {
                salesText.setText("");
            }
            else
            {
                salesText.setText("月销量" + productInfo.salesVolume);
            }

            // The count is read again after each reduceProduct, so the loop ends only because each
            // call lowers the stored count. For example, stock 2 and a cart count of 5 give three
            // reductions, ending at 2. With stock 0 or less, the count > 0 check stops it at 0.
            int shopCartCount = ShoppingCartManager.getInstance().getShopCartCount(productInfo);

            // Trim the cart count down to the available stock
            while(productInfo.stock <  shopCartCount && shopCartCount > 0)
            {
                ShoppingCartManager.getInstance().reduceProduct(productInfo);

                shopCartCount = ShoppingCartManager.getInstance().getShopCartCount(productInfo);
            }

            // The price is set from productInfo first, and refreshCartState then overwrites it
            // with the cart copy's price when the product is in the cart.
            refreshPrice();
            refreshCartState();
        }
    }

    /**
     * Only status 3 has an effect, and it shows state 6 ("休息中"). A later refreshCartState call,
     * such as one from any cart change, replaces state 6 with the state the cart gives.
     */
    public void setStatus(int status)
    {
        if(status == 3)
        {
            setDisplayState(6);
        }
    }

    public void refreshPrice()
    {
        // Needs productInfo to be set, because it reads it without a null check.
        int price =  productInfo.getDisplayPrice();

        priceText.setText("¥" + DeviceInfo.formatPrice(price));
    }

    private void setDisplayState(int state)
    {
        // A repeated state is ignored, so repeated cart refreshes cause no needless visibility
        // changes. An unknown value is still stored but changes nothing on screen.
        if(displayState != state)
        {
            displayState = state;

            switch(displayState)
            {
                // State 0 shows only the first-add button, and state 1 shows add, reduce and the
                // count. States 2 to 6 hide every control and show the status label with their own
                // text.
                case 0:
                    addButton.setVisibility(GONE);
                    reduceButton.setVisibility(GONE);
                    countText.setVisibility(GONE);
                    addFirstButton.setVisibility(VISIBLE);
                    statusText.setVisibility(GONE);
                    break;

                case 1:
                    addButton.setVisibility(VISIBLE);
                    reduceButton.setVisibility(VISIBLE);
                    countText.setVisibility(VISIBLE);
                    addFirstButton.setVisibility(GONE);
                    statusText.setVisibility(GONE);
                    break;

                case 2:
                    addButton.setVisibility(GONE);
                    reduceButton.setVisibility(GONE);
                    countText.setVisibility(GONE);
                    addFirstButton.setVisibility(GONE);
                    statusText.setVisibility(VISIBLE);
                    statusText.setText("已售完");
                    break;

                case 3:
                    addButton.setVisibility(GONE);
                    reduceButton.setVisibility(GONE);
                    countText.setVisibility(GONE);
                    addFirstButton.setVisibility(GONE);
                    statusText.setVisibility(VISIBLE);
                    statusText.setText("已下架");
                    break;

                case 4:
                    addButton.setVisibility(GONE);
                    reduceButton.setVisibility(GONE);
                    countText.setVisibility(GONE);
                    addFirstButton.setVisibility(GONE);
                    statusText.setVisibility(VISIBLE);
                    statusText.setText("已过期");
                    break;

                case 5:
                    addButton.setVisibility(GONE);
                    reduceButton.setVisibility(GONE);
                    countText.setVisibility(GONE);
                    addFirstButton.setVisibility(GONE);
                    statusText.setVisibility(VISIBLE);
                    statusText.setText("缺货中");
                    break;

                case 6:
                    statusText.setVisibility(VISIBLE);
                    statusText.setText("休息中");
                    addButton.setVisibility(GONE);
                    reduceButton.setVisibility(GONE);
                    countText.setVisibility(GONE);
                    addFirstButton.setVisibility(GONE);
                    break;

                default:
                    break;
            }
        }
    }

    public void refreshCartState()
    {
        // Not in the cart gives state 2 when stock is 0 or less, else state 0. For example, a cart
        // entry with localStatus 0, stock 5 and count 2 gives state 1 with count text "2".
        if(productInfo != null)
        {
            // The cart's own copy of the product supplies the count, status, stock and price used
            // below, and these can differ from productInfo.
            ProductInfo shopCartInfo = ShoppingCartManager.getInstance().getShopCartProductInfo(productInfo);

            if(shopCartInfo == null)
            {
                if(productInfo.stock <= 0)
                {
                    setDisplayState(2);
                }
                else
                {
                    setDisplayState(0);
                }
            }
            else
            {
                int count = shopCartInfo.shopCartCount;
                int localStatus = shopCartInfo.localStatus;
                int stock = shopCartInfo.stock;
                int displayPrice = shopCartInfo.getDisplayPrice();

                priceText.setText("¥" + DeviceInfo.formatPrice(displayPrice));

                // localStatus 2, 3 and 4 map to states 3, 4 and 5 whatever the stock or count is,
                // and the count text is not updated for them.
                switch(localStatus)
                {
                    case 2:
                        setDisplayState(3);
                        break;

                    case 3:
                        setDisplayState(4);
                        break;

                    case 4:
                        setDisplayState(5);
                        break;

                    default:
                        if(stock <= 0)
                        {
                            setDisplayState(2);
                        }
                        else
                        {
                            if(count == 0)
                            {
                                setDisplayState(0);
                            }
                            else
                            {
                                setDisplayState(1);
                            }

                            // The count text is set even when the count is 0, though state 0 keeps
                            // it hidden.
                            countText.setText(count+"");
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onCartChanged()
    {
        refreshCartState();
    }

    private void initSelf()
    {
        // AbsListView.LayoutParams suits a list parent, and the row height is 236 scaled units.
        // Clicks on the row itself go to DetailClickListener.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AppConstants.NONE_ID,
                ScreenUtils.scaleToScreen(236));
        setLayoutParams(layoutParams);

        setOnClickListener(new DetailClickListener(this));
    }

    private void initImage()
    {
        imageView = new LifecycleImageView(getContext());

        // The image is 180 scaled units square at left 35, so it ends at 215. The text columns
        // start at left 252, to the right of it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(180),
                ScreenUtils.scaleToScreen(180));
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(35);
        layoutParams.topMargin = ScreenUtils.scaleToScreen(28);
        imageView.setLayoutParams(layoutParams);

        addView(imageView);
    }

    private void initPriceText()
    {
        priceText = new TextView(getContext());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID,
                AppConstants.INVALID_ID);
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(252);
        // The price sits at top 172, below the sales line at 134, and both sit below the title at
        // 28, all from the same left edge at 252.
        layoutParams.topMargin = ScreenUtils.scaleToScreen(172);
        priceText.setLayoutParams(layoutParams);

        priceText.setTextColor(Color.parseColor("#ff334d"));
        priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(32));
        priceText.setGravity(Gravity.LEFT);
        priceText.setIncludeFontPadding(false);
        priceText.setTypeface(Typeface.DEFAULT_BOLD);

        addView(priceText);
    }

    private void initSalesText()
    {
        salesText = new TextView(getContext());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID,
                AppConstants.INVALID_ID);
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(252);
        layoutParams.topMargin = ScreenUtils.scaleToScreen(134);
        salesText.setLayoutParams(layoutParams);

        salesText.setTextColor(Color.parseColor("#666666"));
        salesText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(22));
        salesText.setGravity(Gravity.LEFT);

        addView(salesText);
    }

    private void initTitleText()
    {
        titleText = new TextView(getContext());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID,
                AppConstants.INVALID_ID);
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(252);
        layoutParams.rightMargin = ScreenUtils.scaleToScreen(30);
        layoutParams.topMargin = ScreenUtils.scaleToScreen(28);
        titleText.setLayoutParams(layoutParams);

        titleText.setTextColor(Color.BLACK);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        titleText.setGravity(Gravity.LEFT);

        titleText.setIncludeFontPadding(false);
        // Long titles are cut to two lines and end with an ellipsis.
        titleText.setMaxLines(2);
        titleText.setLineSpacing(ScreenUtils.scaleToScreen(8), 1f);
        titleText.setEllipsize(TextUtils.TruncateAt.END);

        addView(titleText);
    }

    private void initAddButton()
    {
        addButton = new LifecycleImageView(getContext());

        // The 74x94 touch area sits at the bottom right, with 20 units of padding on the top,
        // right and bottom, so the drawn icon is smaller than the area that takes taps.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(74),
                ScreenUtils.scaleToScreen(94));
        layoutParams.rightMargin = ScreenUtils.scaleToScreen(10);
        layoutParams.bottomMargin = ScreenUtils.scaleToScreen(18);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addButton.setLayoutParams(layoutParams);

        // Hidden at first. Only state 1 shows it.
        addButton.setVisibility(GONE);

        addButton.setPadding(0, ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(20),
                ScreenUtils.scaleToScreen(20));

        addView(addButton);

        ImageUrlBuilder imageInfo = new ImageUrlBuilder();
        imageInfo.setQualityOption(R.drawable.add1, false);
        addButton.setInfo(imageInfo);
        addButton.display2();

        addButton.setOnClickListener(new AddWithTrackingClickListener(this));
    }

    private void initAddFirstButton()
    {
        addFirstButton = new LifecycleImageView(getContext());

        // It has the same size and place as addButton and starts visible, which matches state 0,
        // the state for a product not yet in the cart.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(74),
                ScreenUtils.scaleToScreen(94));
        layoutParams.rightMargin = ScreenUtils.scaleToScreen(10);
        layoutParams.bottomMargin = ScreenUtils.scaleToScreen(18);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addFirstButton.setLayoutParams(layoutParams);

        addFirstButton.setVisibility(VISIBLE);

        addFirstButton.setPadding(0, ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(20),
                ScreenUtils.scaleToScreen(20));

        addView(addFirstButton);

        ImageUrlBuilder imageInfo = new ImageUrlBuilder();
        imageInfo.setQualityOption(R.drawable.add2, false);
        addFirstButton.setInfo(imageInfo);
        addFirstButton.display2();

        addFirstButton.setOnClickListener(new FirstAddWithTrackingClickListener(this));
    }

    private void initReduceButton()
    {
        reduceButton = new LifecycleImageView(getContext());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(74),
                ScreenUtils.scaleToScreen(94));
        // Sits 132 units from the right, left of the count text. Its padding is on the left rather
        // than the right, so its icon leans toward the count.
        layoutParams.rightMargin = ScreenUtils.scaleToScreen(132);
        layoutParams.bottomMargin = ScreenUtils.scaleToScreen(18);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        reduceButton.setLayoutParams(layoutParams);

        reduceButton.setVisibility(GONE);

        reduceButton.setPadding(ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(20), 0,
                ScreenUtils.scaleToScreen(20));

        addView(reduceButton);

        ImageUrlBuilder imageInfo = new ImageUrlBuilder();
        imageInfo.setQualityOption(R.drawable.reduce, false);
        reduceButton.setInfo(imageInfo);
        reduceButton.display2();

        reduceButton.setOnClickListener(new ProductReduceClickListener(this));
    }

    private void initCountText()
    {
        countText = new TextView(getContext());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(50),
                ScreenUtils.scaleToScreen(54));
        // Fits between reduceButton (right margin 132) and addButton (right margin 10): a 50-wide
        // box at right margin 84. It holds a single line of at most 3 ems, ending in an ellipsis.
        layoutParams.rightMargin = ScreenUtils.scaleToScreen(84);
        layoutParams.bottomMargin = ScreenUtils.scaleToScreen(38);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        countText.setLayoutParams(layoutParams);

        countText.setTextColor(Color.BLACK);
        countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        countText.setGravity(Gravity.CENTER);

        countText.setIncludeFontPadding(false);
        countText.setSingleLine(true);
        countText.setEllipsize(TextUtils.TruncateAt.END);
        countText.setMaxEms(3);

        countText.setVisibility(GONE);

        addView(countText);
    }

    private void initStatusText()
    {
        statusText = new TextView(getContext());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID,
                ScreenUtils.scaleToScreen(54));
        // Takes the same bottom-right area as the cart controls, which are hidden whenever the
        // label shows. It is hidden at first, with "已售完" preset.
        layoutParams.rightMargin = ScreenUtils.scaleToScreen(30);
        layoutParams.bottomMargin = ScreenUtils.scaleToScreen(38);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        statusText.setLayoutParams(layoutParams);

        statusText.setTextColor(Color.parseColor("#cccccc"));
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        statusText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        statusText.setIncludeFontPadding(false);

        statusText.setVisibility(GONE);
        statusText.setText("已售完");

        addView(statusText);
    }

    // Highlights the "推荐" tag in the title with a yellow background
    private SpannableStringBuilder buildRecommendSpan(String text)
    {
        // Returns null only for null text. The highlight covers the two characters from the first
        // "推荐" found, which is index 0 for the prefix setInfo adds.
        SpannableStringBuilder spanBuilder = null;

        if(text != null)
        {
            spanBuilder = new SpannableStringBuilder(text);

            int start = text.indexOf("推荐");

            if(start != -1)
            {
                spanBuilder.setSpan(new MySpan(Color.parseColor("#fff000")), start, start + 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spanBuilder;
    }

    /**
     * Adds nothing to BackgroundColorSpan. Despite its name, the alpha argument is the background
     * colour, such as #fff000 from buildRecommendSpan.
     */
    private class MySpan extends BackgroundColorSpan
    {
        public MySpan(final int alpha)
        {
            super(alpha);
        }
    }
}
