/*
 * Turns a ProductDetailInfo into RecyclerView rows. setInfo2 stores the info and its item count.
 * Row types below 1000 come from the info: 100 becomes a text row and 101 an image row loaded from
 * a URL. Types the base class reports as 1000 or more are created by the base class. Positions are
 * shifted back by headerCount before the info is asked for an item.
 */
package com.melrovex.lingshijia.function.shop.product.detail;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melrovex.lingshijia.function.info.impl.ProductDetailInfo;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.widget.refresh.HeaderFooterAdapter;
import com.melrovex.support.widget.refresh.SimpleViewHolder;

public class ProductDetailAdapter extends HeaderFooterAdapter
{
    /**
     * Set by setInfo2; row types and row contents are read from it.
     */
    private ProductDetailInfo detailInfo = null;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((SimpleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemHolder(viewGroup, i);
    }

    public ProductDetailAdapter(Context context) {
        super(context);
    }

    /**
     * Null info is ignored, leaving the previous info and counts in place. pendingCount becomes
     * the number of display items, which getItemCount adds to the header and footer counts.
     */
    @Override
    public void setInfo2(Object info) {
        if(info != null)
        {
            super.setInfo2(info);
            detailInfo = (ProductDetailInfo) info;
            this.pendingCount = detailInfo.getShopProductDetailDisplayItemSize();
            notifyDataSetChanged();
        }
    }
    @Override
    public int getItemCount() {
        // Example: one header, no footer and five detail items give 6 rows.
        return this.headerCount + this.footerCount + this.pendingCount;
    }

    @Override
    public int getItemViewType(int position)
    {
        // A base type of 1000 or above is kept. Lower values are replaced by the info's type for
        // position minus headerCount, so with one header, position 3 asks for item 2.
        int type = super.getItemViewType(position);
        if(type < 1000)
        {
            type = detailInfo.getShopProductDetailDisplayItemType(position - this.headerCount);
        }
        return type;
    }

    public void bindItemView(SimpleViewHolder holder, int position) {
        int type = getItemViewType(position);
        if(type == 100) {
            TextItemView item = (TextItemView) holder.itemView;
            item.setText(
                    detailInfo.getShopProductDetailDisplayItem(position - this.headerCount));
        }
        if(type == 101) {
            LifecycleImageView imageView = (LifecycleImageView) holder.itemView;
            // A null URL leaves the image view untouched. Otherwise the URL goes through
            // ImageUrlBuilder with the same size arguments ProductDetailView uses for its
            // description image.
            String url = detailInfo.getShopProductDetailDisplayItem(position - this.headerCount);
            if(url != null)
            {
                ImageUrlBuilder builder = new ImageUrlBuilder();
                builder.setSourceUrl(url);
                builder.setSize(720, 1000, 0);
                builder.buildFinalUrl();
                imageView.setInfo(builder);
                imageView.display2();
            }
        }
    }

    @Override
    public SimpleViewHolder createItemHolder(ViewGroup viewGroup, int i) {
        SimpleViewHolder holder = null;
        // Types 1000 and above are built by the base class. Type 100 gives a TextItemView and 101
        // a white, centred image view as wide as the screen; any other type returns null.
        if(i >= 1000)
        {
            return super.createItemHolder(viewGroup, i);
        }
        else if(i == 100)
        {
            TextItemView item = new TextItemView(getContext());
            holder = new SimpleViewHolder(item);
        }
        else if(i == 101)
        {
            LifecycleImageView content = new LifecycleImageView(getContext());
            content.setLayoutParams(
                    new RecyclerView.LayoutParams(AppConstants.SCREEN_WIDTH, AppConstants.INVALID_ID));
            content.setScaleType(ImageView.ScaleType.CENTER);
            content.setBackgroundColor(Color.WHITE);
            holder = new SimpleViewHolder(content);
        }
        return holder;
    }
}
