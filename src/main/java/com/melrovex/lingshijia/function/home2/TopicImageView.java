/*
 * Shows a topic's picture as a tile a third of the screen wide and opens the topic's detail page
 * when tapped. setInfo loads a new image only when given a different topic. onTouchEvent tracks
 * raw positions between down and up to tell a tap from a drag.
 */
package com.melrovex.lingshijia.function.home2;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.function.info.UnknownInfo;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.paging.LifecycleImageView;

public class TopicImageView extends LifecycleImageView {

    private float downY = 0;
    private float downX = 0;
    private boolean moved = false;
    private UnknownInfo topicInfo = null;

    public TopicImageView(Context context) {
        super(context);

        int tempWidth = AppConstants.SCREEN_WIDTH/3;
        // Height keeps a 240:316 ratio; with a 720 px screen the tile is 316 tall and 239 wide
        // after the 1 px reduction.
        int tempHeight = tempWidth*316/240;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tempWidth-1, tempHeight);
        setLayoutParams(params);
        setScaleType(ImageView.ScaleType.FIT_XY);

        TopicImageClickListener clickListener = new TopicImageClickListener(this);
        setOnClickListener(clickListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean handled = true;
        int action = event.getAction();
        float y = event.getRawY();
        float x = event.getRawX();

        if(action == MotionEvent.ACTION_DOWN)
        {
            downY = event.getRawY();
            downX = event.getRawX();
            moved = false;
        }

        if (action == MotionEvent.ACTION_MOVE && (Math.abs(downY-y)>=10 || Math.abs(downX-x)>=10)) {
            moved = true;
        }

        if (action == MotionEvent.ACTION_CANCEL) {
            moved = true;
        }

        //如果用户产生click事件
        if((action == MotionEvent.ACTION_UP)&&Math.abs(downY-y)<10&&Math.abs(downX-x)<10&&!moved)
        {
            if(topicInfo!=null)
                topicInfo.jumpToDetailPage();

        }
        else
        {
            handled = super.onTouchEvent(event);
        }

        return  handled;
    }

    @Override
    public void setInfo(Object info)
    {
        // Null info and info for the same topic are ignored, so repeated calls don't reload the
        // image.
        if(info != null && (topicInfo==null || !topicInfo.isSameTopic((UnknownInfo)info)))
        {
            topicInfo = (UnknownInfo)info;
            ImageUrlBuilder builder = new ImageUrlBuilder();
            builder.setSourceUrl(topicInfo.getPicUrl());
            // Requests the image at 240 by 316, the same ratio as the tile.
            builder.setSize(240, 316, 0);
            builder.buildFinalUrl();
            super.setInfo(builder);
        }
    }

}
