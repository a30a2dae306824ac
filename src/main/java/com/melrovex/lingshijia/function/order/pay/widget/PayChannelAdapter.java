/*
 * Supplies the payment-channel rows. Every row it creates is kept in the inherited children list,
 * so later getView calls return the same object and selectChannel can reach all of them. getCount
 * reports a single row, so the list asks only for position 0.
 */
package com.melrovex.lingshijia.function.order.pay.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melrovex.lingshijia.R;
import com.melrovex.support.paging.LifecycleListAdapter;

/**
 * 支付渠道列表项 适配器
 *
 */
public class PayChannelAdapter extends LifecycleListAdapter
{
    /**
     * 构造方法
     * 
     * @param context 上下文
     */
    public PayChannelAdapter(Context context)
    {
        super(context);
    }
    
    @Override
    public int getCount()
    {
        return 1;
    }
    
    @Override
    public Object getItem(int position)
    {
        return null;
    }
    
    @Override
    public long getItemId(int position)
    {
        return 0L;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        PayChannelItem channelItem = null;
        
        // 视图缓存池
        if(children.size() > position)
        {
            // Reuse is keyed by position, not by convertView. Rows must therefore first be
            // requested in order 0, 1, … for a row's index in children to equal its position.
            channelItem = (PayChannelItem) children.get(position);
        }
        else
        {
            channelItem = new PayChannelItem(this.getContext2());
            if(position == 0)
            {
                channelItem.setChannel(R.drawable.ali_pay, "支付宝支付");
                channelItem.setSelected(true);
            }
            else
            {
                channelItem.setChannel(R.drawable.weixin_pay, "微信支付");
                channelItem.isLast = true;
            }
            children.add(channelItem);
        }
        
        return channelItem;
    }
    
    public void selectChannel(int index)
    {
        // An index at or beyond the number of created rows changes nothing. Otherwise one row is
        // checked and the rest are cleared; for example, index 0 with two rows checks row 0 and
        // clears row 1.
        if(children.size() > index)
        {
            for(int i=0; i < children.size(); i++)
            {
                PayChannelItem item = (PayChannelItem)children.get(i);
                if(i == index)
                {
                    item.setSelected(true);
                }
                else
                {
                    item.setSelected(false);
                }
            }
        }
    }
}
