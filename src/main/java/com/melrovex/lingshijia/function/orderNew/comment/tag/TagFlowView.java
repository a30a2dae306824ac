/*
 * Lays out up to 10 selectable tags in rows that wrap at the screen width, and lets a
 * TagSelectListener decide whether each click selects or deselects a tag. setInfo rebuilds all
 * children from a list of tag infos. Each TagView goes to the right of the previous one in its
 * row, or starts a new row below. Clicks come back to onClick, which asks the listener and changes
 * the view's selected state only when the listener returns true. deselectTag lets other code clear
 * tags matched by id.
 */
package com.melrovex.lingshijia.function.orderNew.comment.tag;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.function.info.OrderCommentTagInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.ArrayList;

public class TagFlowView extends LifecycleRelativeLayout implements View.OnClickListener {
    /**
     * The list given to setInfo, after it has been trimmed in place.
     */
    private ArrayList<OrderCommentTagInfo> tagInfos = null;

    private TagSelectListener listener = null;

    public TagFlowView(Context context) {
        super(context);
    }

    @Override
    public void setInfo(Object info) {
        if (info != null) {
            this.removeAllViews();

            // Throws ClassCastException if info is not a list. The trimming below changes the
            // caller's own list, not a copy.
            tagInfos = (ArrayList<OrderCommentTagInfo>) info;

            while (tagInfos.size() > 10) {
                tagInfos.remove(tagInfos.size() - 1);
            }

            int verticalMargin = ScreenUtils.scaleToScreen(20);

            // Available row width: the screen width minus 28 scaled units on each side.
            int viewRightMargin = AppConstants.SCREEN_WIDTH - ScreenUtils.scaleToScreen(28) * 2;
            int viewWidth = 0;

            // Position of the tag that begins the current row; viewIndex is the row number,
            // starting at 0.
            int firstTagIndex = 0;

            int viewIndex = 0;
            int tid = 0;

            for (OrderCommentTagInfo tagInfo : tagInfos) {
                // Position of this tag in the list, used for the row offset and for the view id.
                int i = tagInfos.indexOf(tagInfo);

                TagView textView = new TagView(this.getContext());
                textView.setOnClickListener(this);

                // setInfo measures the text, so textView.width is valid before the wrap check
                // below.
                textView.setInfo(tagInfo);

                // 累计宽度超出可用宽度时换行
                viewWidth += textView.width + ScreenUtils.scaleToScreen(20) * (i - firstTagIndex);
                // On overflow the tag starts a new row: the running width restarts at its own
                // width, and the tag becomes the row's first tag.
                if (viewRightMargin < viewWidth) {
                    viewWidth = textView.width;
                    ++viewIndex;
                    firstTagIndex = i;
                }

                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                // Rows are stacked by top margin, each 20 scaled units plus one tag height below
                // the last. With a height of 58, row 2 gets 2 × 78 = 156.
                param.topMargin = verticalMargin * viewIndex + param.height * viewIndex;

                // Later tags in a row attach to the right of the previous tag with a 20-unit gap.
                // A row's first tag gets no RIGHT_OF rule and sits 28 units from the left edge.
                if (firstTagIndex != i) {
                    param.addRule(RelativeLayout.RIGHT_OF, tid);
                    param.leftMargin = ScreenUtils.scaleToScreen(20);
                } else {
                    param.leftMargin = ScreenUtils.scaleToScreen(28);
                }

                // The next tag's RIGHT_OF rule refers to this id (1000 plus the position), and tid
                // carries it forward.
                tid = i + 1000;
                textView.setId(tid);

                this.addView(textView);
            }
        }
    }

    /**
     * Clears the selection of every child whose info has the same id as info. The cast holds
     * because setInfo adds nothing but TagViews.
     */
    public void deselectTag(OrderCommentTagInfo info) {
        if (info != null) {
            int count = this.getChildCount();
            for (int i = 0; i < count; ++i) {
                TagView view = (TagView) getChildAt(i);
                OrderCommentTagInfo srcInfo = view.getInfo();
                if (srcInfo != null && srcInfo.getId() == info.getId()) {
                    view.setSelected(false);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view instanceof TagView) {
            TagView tagView = (TagView) view;
            // With no listener set, a click changes nothing. The listener's return value decides
            // whether the state flips.
            if (tagView.isSelected()) {
                if (listener != null) {
                    if (listener.onTagDeselect(tagView.getInfo())) {
                        tagView.setSelected(false);
                    }
                }
            } else {
                if (listener != null) {
                    if (listener.onTagSelect(tagView.getInfo())) {
                        tagView.setSelected(true);
                    }
                }
            }
        }
    }

    public void setOnTagClickListener(TagSelectListener listener) {
        this.listener = listener;
    }

    public interface TagSelectListener {
        /**
         * 用户选择了一个标签
         *
         * @param info 点击的标签所关联的数据
         * @return 是否选中
         */
        public boolean onTagSelect(OrderCommentTagInfo info);

        /**
         * 用户取消选择了一个标签
         *
         * @param info 点击的标签所关联的数据
         * @return 是否取消选中
         */
        public boolean onTagDeselect(OrderCommentTagInfo info);
    }

}
