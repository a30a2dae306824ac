/*
 * Feeds a list view with topic cards separated by blank spacer rows. setTopics replaces the data
 * and drops cached cards, appendTopics extends it, and getView maps each row to a card or a
 * spacer. Instead of using convertView it keeps its own pools, picks a slot by topic index modulo
 * 5, and rebinds that card on every call.
 */
package com.melrovex.lingshijia.function.topic.tuwen;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.melrovex.lingshijia.function.home2.ShichiTopicItemView;
import com.melrovex.lingshijia.function.info.impl.ShichiTopicInfoImpl;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleListAdapter;

import java.util.ArrayList;

public class TuWenTopicAdapter extends LifecycleListAdapter {
    /**
     * Holds the very list object given to setTopics, so appendTopics adds into that same list.
     */
    private ArrayList<ShichiTopicInfoImpl> topics = null;
    private ArrayList<View> spacers = new ArrayList<>();

    public TuWenTopicAdapter(Context context) {
        super(context);
    }

    public void setTopics(ArrayList<ShichiTopicInfoImpl> topics) {
        if (topics != null) {
            this.topics = topics;
            // Cached cards are cleared so that getView builds new ones; spacers are kept because
            // they carry no data.
            children.clear();
            notifyDataSetInvalidated();
        }
    }

    public void appendTopics(ArrayList<ShichiTopicInfoImpl> topics) {
        // Ignored for null input, and until setTopics has stored a list.
        if (topics != null && this.topics != null) {
            this.topics.addAll(topics);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // n topics give 2n-1 rows, with no spacer after the last card. For 3 topics, rows 0, 2 and
        // 4 are cards for topics 0, 1 and 2, and rows 1 and 3 are spacers. An empty or null list
        // gives 0.
        return topics != null && !topics.isEmpty() ? topics.size() * 2 - 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int data = position / 2;
        return position % 2 == 0 ? createCardView(data) : createSpacerView(data);
    }

    private View createCardView(int data) {
        ShichiTopicItemView topicView = null;
        // Topics 0 and 5, for example, share slot 0, so at most five cards serve all rows; each
        // call binds the topic again and displays it.
        int data2 = data % 5;
        if (children.size() > data2) {
            topicView = (ShichiTopicItemView) children.get(data2);
        }
        if (topicView == null) {
            topicView = new ShichiTopicItemView(getContext2());
            topicView.setBackgroundColor(Color.WHITE);
            topicView.setLayoutParams(new AbsListView.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(402)));
            children.add(topicView);
        }
        topicView.setInfo(topics.get(data));
        topicView.display2();
        return topicView;
    }

    private View createSpacerView(int data) {
        View spacerView;
        int data2 = data % 5;
        // Spacers use the same five-slot pool by topic index.
        if (spacers.size() > data2) {
            spacerView = spacers.get(data2);
        } else {
            spacerView = new View(getContext2());
            spacerView.setLayoutParams(new AbsListView.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(20)));
            spacers.add(spacerView);
        }
        return spacerView;
    }
}
