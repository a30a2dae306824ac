/*
 * Scrolling product detail page. The constructor builds a relative layout of image, prices, sales
 * volume, title, divider, collect button, an optional seller bar and a guess-you-like list,
 * chained below one another through view IDs. setInfo then fills these views from a
 * ProductDetailInfo. As a NetworkCallback it sends add and remove favorite requests and shows the
 * page's waiting view through PageManager. onRequestFinished hides that view, updates
 * productInfo.like and the button on success, and broadcasts the change. Scrolling away from the
 * top is reported to the page, which can ask for a delayed scroll back to the top.
 */
package com.melrovex.lingshijia.function.product.detail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.category.CategoryProductsView;
import com.melrovex.lingshijia.function.info.impl.FirstCategoryProductListItemViewInfoImpl;
import com.melrovex.lingshijia.function.info.impl.ProductDetailInfo;
import com.melrovex.lingshijia.function.info.impl.ProductInfoImpl;
import com.melrovex.lingshijia.function.info.impl.TitleInfoImpl;
import com.melrovex.lingshijia.function.request.AddFavoriteRequest;
import com.melrovex.lingshijia.function.request.DeleteFavRequest;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.LifecycleScrollView;
import com.melrovex.support.paging.ResourceSelectableView;
import com.melrovex.support.user.UserManager;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductDetailView extends LifecycleScrollView implements NetworkCallback
{
    /**
     * Single child of the scroll view; every other view is added to it, and it draws a separator
     * line bottomOffset pixels above its bottom.
     */
    private DividerView contentLayout = null;
    private LifecycleImageView productImage = null;
    private TextView originalPriceView = null;
    private TextView priceView = null;
    private TextView salesVolumeView = null;
    private TextView titleView = null;
    private ResourceSelectableView collectButton = null;
    private BottomBuyBar sellerView = null;
    private SeckillBar selfSellerView = null;
    private CategoryProductsView guessLikeView = null;

    private int imageSize = 0;
    /**
     * Distance in pixels from the bottom of the content to the drawn separator line.
     */
    private int bottomOffset = 0;
    private String pageName = null;
    private int pageIndex = 0;
    private int displayType = 0;

    /**
     * Package-private so CollectClickListener can read the like flag; stays null until setInfo
     * gets a non-null object.
     */
    ProductDetailInfo productInfo = null;

    /**
     * Anchor ID for the relative layout. The product image takes this value. A seller bar, when
     * one is added, moves it past the fixed IDs and takes the new value, so the guess-you-like
     * list anchors below whichever view was added last.
     */
    private int nextId = 1000; // 1000为起始的id

    public ProductDetailView(Context context, String page_name, int index, int type)
    {
        super(context);

        pageName = page_name;
        pageIndex = index;
        displayType = type;

        // The image is square, with a side equal to the screen width less 160 scaled units;
        // together with its 80 unit left margin this leaves an equal gap on the right.
        imageSize = (AppConstants.SCREEN_WIDTH - ScreenUtils.scaleToScreen(160));
        // Integer steps, each truncating: a third of the width less 88, times 290 then divided by
        // 212, doubled, plus 136. If the scaled values equal their inputs on a 1080 wide screen:
        // 992/3=330, 330*290=95700, /212=451, *2=902, +136=1038.
        bottomOffset = ((AppConstants.SCREEN_WIDTH - ScreenUtils.scaleToScreen(88)) / 3 * 290 / 212) * 2 + ScreenUtils.scaleToScreen(136);

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        setLayoutParams(param);
        setBackgroundColor(Color.WHITE);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setVerticalScrollBarEnabled(false);

        // Order matters: contentLayout must exist before the others are added to it,
        // salesVolumeView before the divider that anchors to its ID, collectButton before
        // initSellerView (which may hide it), and the seller bar before the guess-like list, since
        // it may move nextId.
        initContentLayout();
        initImageView();
        initPriceViews();
        initSalesView();
        initTitleView();
        initDividerLine();
        initCollectButton();
        initSellerView();
        initGuessLikeView();
    }

    @Override
    public void setInfo(Object o)
    {
        if(o != null)
        {
            super.setInfo(o);
            productInfo = (ProductDetailInfo)o;
            contentLayout.setInfo("");

            bindImage();
            bindProductInfo();
            bindPrice();
            bindGuessLike();
        }
    }

    private void bindImage()
    {
        //bind image
        ImageUrlBuilder imgUrlBuilder = new ImageUrlBuilder();
        imgUrlBuilder.setSourceUrl(productInfo.imgUrl);
        imgUrlBuilder.setSize(560, 560, 0);
        imgUrlBuilder.buildFinalUrl();
        productImage.setInfo(imgUrlBuilder);
    }

    private void bindProductInfo()
    {
        titleView.setText(productInfo.title);

        // The text is cleared for a null volume so a later setInfo never leaves the previous
        // product's value showing.
        if(productInfo.salesVolume != null)
        {
            salesVolumeView.setText("月销量：" + productInfo.salesVolume);
        }
        else
        {
            salesVolumeView.setText("");
        }

        // Only a value of exactly 1 selects the button; any other value shows it unselected.
        if(productInfo.like == 1)
        {
            collectButton.setSelected(true);
        }
        else
        {
            collectButton.setSelected(false);
        }

        // A self-sold product on display type 1 goes to the seckill bar; every other case goes to
        // sellerView. The null checks are needed because sellerView exists only for type 3 and
        // selfSellerView only for type 1. For example, a non-self product on type 1 binds no bar
        // at all.
        if(productInfo.isSelf == 1)
        {
            if(displayType == 1)
            {
                if (selfSellerView != null) {
                    selfSellerView.setInfo(productInfo);
                }
            }
            else
            {
                if (sellerView != null) {
                    sellerView.setInfo(productInfo);
                }
            }
        }
        else
        {
            if (sellerView != null) {
                sellerView.setInfo(productInfo);
            }
        }
    }

    /**
     * Chooses what the two price views show from price and originalPrice. With price 59 and
     * original 79, it shows ￥59 plus a struck-through ¥79. With 79 and 79, or 89 and 79, the price
     * view ends up showing only ¥79.
     */
    private void bindPrice()
    {
        // Both views are cleared first, so a struck-through original price from an earlier bind
        // disappears when it is not set again below.
        priceView.setText("");
        originalPriceView.setText("");

        String oldPrice = productInfo.originalPrice;
        String newPrice = productInfo.price;
        boolean notMatch = false;

        // Skipped only when the original price is missing and the current price is present; that
        // case shows the current price alone in the last else.
        if((oldPrice != null && !oldPrice.equals("")) || (newPrice == null || newPrice.equals(""))) //老字段不为空或新字段为空
        {
            // Entered when both prices are present or both are missing; a lone original price
            // falls to the else, which shows it alone.
            if((newPrice != null && !newPrice.equals("")) || (oldPrice == null || oldPrice.equals(""))) //新字段不为空或老字段为空
            {
                float oldPriceNum = 0;
                float newPriceNum = 0;
                try
                {
                    // oldPriceNum is parsed from price and newPriceNum from originalPrice, so the
                    // >= test below asks whether the current price is at least the original.
                    oldPriceNum = Float.parseFloat(newPrice);
                    newPriceNum = Float.parseFloat(oldPrice);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }

                // Example: price 59 and original 79 give 59 >= 79 false, so notMatch is true and
                // both prices are shown.
                if(!(oldPriceNum == 0 || newPriceNum == 0)) //价格数字都不为零
                {
                    if(oldPriceNum >= newPriceNum)
                    {
                        notMatch = false;
                    }
                    else
                    {
                        notMatch = true;
                    }
                }
                else
                {
                    // With a zero or unparsable number the raw strings decide: any textual
                    // difference, such as 59 against 59.0, shows both prices.
                    if(TextUtils.equals(newPrice, oldPrice))
                    {
                        notMatch = false;
                    }
                    else
                    {
                        notMatch = true;
                    }
                }

                if("0".equals(newPrice)) //新字段为零，按照老字段显示
                {
                    notMatch = false;
                }

                // This text survives only when notMatch is true; otherwise the next branch
                // overwrites it with the original price.
                priceView.setText("￥" + newPrice);
                if(notMatch == true)
                {
                    originalPriceView.setText("¥" + oldPrice);
                }
                else
                {
                    priceView.setText("¥" + oldPrice);
                }
            }
            else
            {
                priceView.setText("¥" + oldPrice);
            }
        }
        else
        {
            priceView.setText("¥" + newPrice);
        }
    }

    /**
     * Copies the guess-like items into a fresh list, so a null source list yields an empty one,
     * and wraps it with a fixed title for the category products view.
     */
    private void bindGuessLike()
    {
        ArrayList<ProductInfoImpl> productList = new ArrayList<ProductInfoImpl>();
        if(productInfo.guessLikeList != null)
        {
            for(ProductInfoImpl info:productInfo.guessLikeList)
            {
                productList.add(info);
            }
        }

        FirstCategoryProductListItemViewInfoImpl productListInfo = new FirstCategoryProductListItemViewInfoImpl();

        TitleInfoImpl titleInfo = new TitleInfoImpl();
        titleInfo.title = "猜你喜欢";
        productListInfo.setTitleInfo(titleInfo);
        productListInfo.productList = productList;

        guessLikeView.setInfo(productListInfo);
    }

    private void initContentLayout()
    {
        contentLayout = new DividerView(getContext());

        RelativeLayout.LayoutParams rootParam = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.INVALID_ID);

        contentLayout.setLayoutParams(rootParam);

        addView(contentLayout);
    }

    /**
     * The image takes nextId while it is still 1000, so the price, sales, title and collect button
     * rules that say BELOW nextId all anchor under the image.
     */
    private void initImageView()
    {
        productImage = new LifecycleImageView(getContext());

        RelativeLayout.LayoutParams imgParam = new RelativeLayout.LayoutParams(imageSize, imageSize);
        imgParam.leftMargin = ScreenUtils.scaleToScreen(80);
        imgParam.topMargin = ScreenUtils.scaleToScreen(54);

        productImage.setLayoutParams(imgParam);
        contentLayout.addView(productImage);
        productImage.setId(nextId);
    }

    private void initPriceViews()
    {
        // price view
        priceView = new TextView(getContext());

        RelativeLayout.LayoutParams priceParam = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        priceParam.leftMargin = ScreenUtils.scaleToScreen(36);
        priceParam.topMargin = ScreenUtils.scaleToScreen(48);
        priceParam.addRule(RelativeLayout.BELOW, nextId);

        priceView.setLayoutParams(priceParam);
        priceView.setTextColor(Color.parseColor("#ff334d"));
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(34));
        priceView.setGravity(Gravity.LEFT|Gravity.TOP);
        priceView.setIncludeFontPadding(false);
        // Fixed ID that originalPriceView uses to sit to the right of the price.
        priceView.setId(1001);

        contentLayout.addView(priceView);

        // origin price view
        originalPriceView = new TextView(getContext());

        RelativeLayout.LayoutParams originalParam = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        originalParam.topMargin = ScreenUtils.scaleToScreen(49);
        originalParam.leftMargin = ScreenUtils.scaleToScreen(14);
        originalParam.addRule(RelativeLayout.BELOW, nextId);
        originalParam.addRule(RelativeLayout.RIGHT_OF, 1001);

        originalPriceView.setLayoutParams(originalParam);
        originalPriceView.setTextColor(Color.parseColor("#999999"));
        originalPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
        originalPriceView.setGravity(Gravity.LEFT|Gravity.TOP);
        // setFlags replaces the paint's existing flags instead of adding to them, leaving only
        // strike-through set.
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        contentLayout.addView(originalPriceView);
    }

    private void initSalesView()
    {
        // sales volume view
        salesVolumeView = new TextView(getContext());

        RelativeLayout.LayoutParams salesParam = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        salesParam.rightMargin = ScreenUtils.scaleToScreen(32);
        salesParam.topMargin = ScreenUtils.scaleToScreen(49);
        salesParam.addRule(RelativeLayout.BELOW, nextId);
        salesParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        salesVolumeView.setLayoutParams(salesParam);
        salesVolumeView.setTextColor(Color.parseColor("#999999"));
        salesVolumeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
        salesVolumeView.setGravity(Gravity.LEFT|Gravity.TOP);
        // Fixed ID used by the divider as its anchor and by initSellerView as the base for the
        // seller bar's ID (1005 + 1 = 1006).
        salesVolumeView.setId(1005);

        contentLayout.addView(salesVolumeView);
    }

    private void initTitleView()
    {
        // title view
        titleView = new TextView(getContext());

        RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        titleParam.rightMargin = ScreenUtils.scaleToScreen(162);
        titleParam.leftMargin = ScreenUtils.scaleToScreen(36);
        titleParam.topMargin = ScreenUtils.scaleToScreen(104);
        titleParam.addRule(RelativeLayout.BELOW, nextId);

        titleView.setLayoutParams(titleParam);
        titleView.setIncludeFontPadding(false);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        titleView.setTextColor(Color.BLACK);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.LEFT|Gravity.TOP);
        titleView.setMaxLines(2);
        // line space
        titleView.setLineSpacing(ScreenUtils.scaleToScreen(12), 1.0f);

        contentLayout.addView(titleView);
    }

    /**
     * One-pixel-wide vertical line below the sales view. It sits 129 scaled units from the right
     * edge, just left of the 128-wide collect button.
     */
    private void initDividerLine()
    {
        View line = new View(getContext());
        RelativeLayout.LayoutParams lineParam = new RelativeLayout.LayoutParams(1, ScreenUtils.scaleToScreen(75));
        lineParam.rightMargin = ScreenUtils.scaleToScreen(129);
        lineParam.topMargin = ScreenUtils.scaleToScreen(30);
        lineParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lineParam.addRule(RelativeLayout.BELOW, salesVolumeView.getId());

        line.setLayoutParams(lineParam);
        line.setBackgroundColor(Color.parseColor("#d7d7d7"));

        contentLayout.addView(line);
    }

    private void initCollectButton()
    {
        collectButton = new ResourceSelectableView(getContext());

        RelativeLayout.LayoutParams collectParam = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(128), ScreenUtils.scaleToScreen(84));
        collectParam.topMargin = ScreenUtils.scaleToScreen(100);
        collectParam.addRule(RelativeLayout.BELOW, nextId);
        collectParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        collectButton.setLayoutParams(collectParam);
        collectButton.setSelectedResourceId(R.drawable.detail_collect_r);
        collectButton.setUnselectedResourceId(R.drawable.detail_collect);
        collectButton.setPadding(ScreenUtils.scaleToScreen(40), ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(40), ScreenUtils.scaleToScreen(20));
        // Starts unselected; bindProductInfo sets the real state once info arrives.
        collectButton.setSelected(false);

        collectButton.setOnClickListener(new CollectClickListener(this));

        contentLayout.addView(collectButton);
    }

    /**
     * Type 3 adds a buy bar and type 1 adds a seckill bar and hides the collect button; any other
     * type adds no bar, so nextId stays 1000 and the guess-like list anchors under the image.
     */
    private void initSellerView()
    {
        if(displayType == 3)
        {
            sellerView = new BottomBuyBar(getContext());

            // The cast requires the bar to already hold RelativeLayout.LayoutParams; the bar is
            // placed below the image.
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)sellerView.getLayoutParams();
            param.addRule(RelativeLayout.BELOW, nextId);
            sellerView.setLayoutParams(param);
            // The ID is taken after nextId moves past the fixed IDs, so the next section anchors below this bar.
            nextId = salesVolumeView.getId() + 1; sellerView.setId(nextId);

            contentLayout.addView(sellerView);
        }
        else if(displayType == 1)
        {
            // With the button gone, type 1 pages offer no way to change the favorite state here.
            collectButton.setVisibility(View.GONE);

            selfSellerView = new SeckillBar(getContext());

            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)selfSellerView.getLayoutParams();
            param.addRule(RelativeLayout.BELOW, nextId);
            selfSellerView.setLayoutParams(param);

            nextId = salesVolumeView.getId() + 1; selfSellerView.setId(nextId);

            contentLayout.addView(selfSellerView);
        }
    }

    /**
     * Anchors below nextId, which is the seller bar when one was added and the image otherwise.
     */
    private void initGuessLikeView()
    {
        guessLikeView = new CategoryProductsView(getContext());
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)guessLikeView.getLayoutParams();
        param.addRule(RelativeLayout.BELOW, nextId);
        param.topMargin = ScreenUtils.scaleToScreen(30);
        guessLikeView.setLayoutParams(param);

        contentLayout.addView(guessLikeView);
    }

    /**
     * Requires productInfo to be bound. Sends the request and shows this page's waiting view,
     * which onRequestFinished hides. Nothing changes locally until a successful reply.
     */
    public void addToFavorites()
    {
        AddFavoriteRequest req = new AddFavoriteRequest(this);
        req.setUserId(UserManager.getCurrentUserId());
        req.setId(productInfo.id);
        req.setType(2);

        NetworkManager.getSharedInstance().addRequest(req);

        HashMap<String, Object> commandInfo = new HashMap<String, Object>();
        commandInfo.put("displayWaitingView", true);
        PageManager.getSharedInstance().dispatchParamsById(pageName, pageIndex, commandInfo);
    }

    /**
     * Mirror of addToFavorites using a delete request; the like flag and button change only in
     * onRequestFinished after a successful reply.
     */
    public void removeFromFavorites()
    {
        DeleteFavRequest req = new DeleteFavRequest(this);
        req.setUserId(UserManager.getCurrentUserId());
        req.setId(productInfo.id);
        req.setType(2);

        NetworkManager.getSharedInstance().addRequest(req);

        HashMap<String, Object> commandInfo = new HashMap<String, Object>();
        commandInfo.put("displayWaitingView", true);
        PageManager.getSharedInstance().dispatchParamsById(pageName, pageIndex, commandInfo);
    }

    /**
     * Handles replies to both favorite requests. The waiting view is hidden first, whatever the
     * outcome. A change is applied only when code is "1000" and data.isSuccess is 1. Other task
     * types only hide the waiting view.
     */
    @Override
    public void onRequestFinished(HttpRequestTask task)
    {
        HashMap<String, Object> commandInfo = new HashMap<String, Object>();
        commandInfo.put("displayWaitingView", false);
        PageManager.getSharedInstance().dispatchParamsById(pageName, pageIndex, commandInfo);

        if(task.isNetworkException())
        {
            //网络连接异常
            Toast.makeText(DeviceInfo.peekInstance().getContext(), "网络不太给力呀～", Toast.LENGTH_SHORT).show();
        }
        else
        {
            if(task instanceof DeleteFavRequest)
            {
                DeleteFavRequest req = (DeleteFavRequest)task;
                if(req.code != null && req.code.equals("1000"))
                {
                    // A "1000" code with null data shows no toast and changes nothing.
                    if(req.data != null)
                    {
                        if(req.data.isSuccess == 1)
                        {
                            Toast.makeText(DeviceInfo.peekInstance().getContext(), "取消收藏成功～", Toast.LENGTH_SHORT).show();
                            productInfo.like = 0;
                            collectButton.setSelected(false);

                            // Tells other pages through PageManager that favorites changed, so
                            // they can refresh.
                            PageManager.getSharedInstance().broadcast(2);
                        }
                        else
                        {
                            Toast.makeText(DeviceInfo.peekInstance().getContext(), "取消收藏失败～", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                else
                {
                    //网络连接异常
                    Toast.makeText(DeviceInfo.peekInstance().getContext(), "网络不太给力呀～", Toast.LENGTH_SHORT).show();
                }
            }
            else if(task instanceof AddFavoriteRequest)
            {
                AddFavoriteRequest req = (AddFavoriteRequest)task;

                if(req.code != null && req.code.equals("1000"))
                {
                    if(req.data != null)
                    {
                        if(req.data.isSuccess == 1)
                        {
                            Toast.makeText(DeviceInfo.peekInstance().getContext(), "收藏成功～", Toast.LENGTH_SHORT).show();
                            productInfo.like = 1;
                            collectButton.setSelected(true);

                            PageManager.getSharedInstance().broadcast(2);
                        }
                        else
                        {
                            Toast.makeText(DeviceInfo.peekInstance().getContext(), "收藏失败～", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                else
                {
                    //网络连接异常
                    Toast.makeText(DeviceInfo.peekInstance().getContext(), "网络不太给力呀～", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Acts only when the previous offset was 0. Leaving the top (t != 0) asks the page to hide its
     * notify view; staying at 0 asks it to show it. Example: a move from 0 to 40 sends false, and
     * if the page returns true the view is scrolled back to 0 after 300 ms; a later move from 40
     * to 80 is ignored.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        if(oldt == 0)
        {
            HashMap<String, Object> param = new HashMap<String, Object>();
            if(t != 0)
            {
                param.put("displayNotifyView", false);
            }
            else
            {
                param.put("displayNotifyView", true);
            }

            if(PageManager.getSharedInstance().dispatchParamsForResult(pageName, pageIndex, param))
            {
                postDelayed(new ScrollToTopRunnable(this), 300);
            }
        }
    }

    /**
     * Content container that also paints the separator line above the guess-like section.
     */
    private class DividerView extends LifecycleRelativeLayout
    {
        public DividerView(Context context)
        {
            super(context);
            // ViewGroups skip onDraw by default; without this the separator line would never be
            // drawn.
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas)
        {
            super.onDraw(canvas);

            int width = getWidth();
            int height = getHeight();

            // One-pixel line across the full width, bottomOffset pixels above the container's
            // bottom edge, read from the outer view.
            canvas.drawRect(0, height - bottomOffset - 1, width, height - bottomOffset, DeviceInfo.peekInstance().silverPaint);
        }
    }
}
