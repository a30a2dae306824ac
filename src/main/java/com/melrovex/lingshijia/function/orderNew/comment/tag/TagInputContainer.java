/*
 * A box where the user collects up to 3 impression tags, shown in one row, with a hint text pinned
 * to the bottom-right corner. The package-visible tags list holds the shown entries in order, both
 * finished TagViews and TagEditViews, and the helper listeners share it. A click on the box adds
 * an editor, the editor's done action replaces it with a TagView, a click on a tag removes it, and
 * typing updates the hint. Every change to the entries ends in relayoutTags, which chains the
 * views with RIGHT_OF and refreshes the hint and background. The outer TagEditListener, if set,
 * hears about added and removed tags.
 */
package com.melrovex.lingshijia.function.orderNew.comment.tag;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.OrderCommentTagInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TagInputContainer extends LifecycleRelativeLayout {
    /**
     * Shown entries in display order, editors included; the limit of 3 counts all of them.
     */
    ArrayList<TextView> tags = null;

    private TextView hintView = null;

    /**
     * Last id given to a child. It is incremented before each use, so the first id is 1001.
     * Distinct ids are what the RIGHT_OF rules in relayoutTags refer to.
     */
    private int idCounter = 1000;

    public TagInputContainer(Context context) {
        super(context);

        tags = new ArrayList<>();

        this.initStyle();
        this.initHint();

        this.setOnClickListener(new TagAddClickListener(this));
    }

    /**
     * Returns false and adds nothing when info is null or 3 entries are already shown.
     */
    public boolean addTag(OrderCommentTagInfo info) {
        boolean done = false;

        if (info != null && this.tags.size() < 3) {
            TagView tagTextView = new TagView(this.getContext());

            // TagView's constructor already set RelativeLayout params, so this cast works and the
            // margins below change those params.
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) tagTextView.getLayoutParams();
            param.topMargin = ScreenUtils.scaleToScreen(20);
            param.leftMargin = ScreenUtils.scaleToScreen(20);

            tagTextView.setInfo(info);

            ++idCounter;
            tagTextView.setId(idCounter);

            tags.add(tagTextView);
            this.addView(tagTextView);

            this.relayoutTags();

            // Clicking a finished tag removes it through TagRemoveClickListener.
            tagTextView.setOnClickListener(new TagRemoveClickListener(this));

            done = true;
        }

        return done;
    }

    /**
     * Matches by reference, not by id, and removes at most one view. The break also ends the
     * for-each right after the list changes, which would otherwise throw
     * ConcurrentModificationException on the next step.
     */
    public void removeTag(OrderCommentTagInfo info) {
        if (info != null) {
            for (TextView view : tags) {
                if (!(view instanceof TagView)) {
                    continue;
                }

                TagView tag = (TagView) view;
                OrderCommentTagInfo tagInfo = tag.getInfo();
                if (tagInfo != null) {
                    if (info == tagInfo) {
                        tags.remove(view);
                        this.removeView(view);

                        break;
                    }
                }
            }

            // Runs even when nothing matched, so the hint is refreshed either way.
            this.relayoutTags();
        }
    }

    /**
     * Checks neither the limit nor existing editors; TagAddClickListener does both before calling
     * it.
     */
    public void addEditor() {
        TagEditView tagEditText = new TagEditView(this.getContext());

        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) tagEditText.getLayoutParams();
        param.topMargin = ScreenUtils.scaleToScreen(20);
        param.leftMargin = ScreenUtils.scaleToScreen(20);

        ++idCounter;
        tagEditText.setId(idCounter);

        tags.add(tagEditText);
        this.addView(tagEditText);

        this.relayoutTags();

        tagEditText.requestFocus();

        // Typing shows the characters left, and the done action turns the text into a tag.
        tagEditText.addTextChangedListener(new TagTextWatcher(this));
        tagEditText.setOnEditorActionListener(new TagEditorActionListener(this));
    }

    /**
     * Removes by view, which is how editors are taken out, since removeTag only matches TagViews
     * by their info.
     */
    public void removeTagView(View view) {
        this.tags.remove(view);
        this.removeView(view);

        this.relayoutTags();
    }

    /**
     * Each view after the first gets a RIGHT_OF rule pointing at the previous view's id, so the
     * entries line up in one row. The first view relies on its 20-unit top and left margins.
     */
    private void relayoutTags() {
        int pid = 0;

        // 每个标签排在前一个标签的右侧
        for (View view : tags) {
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (pid != 0) {
                param.addRule(RelativeLayout.RIGHT_OF, pid);
            }

            pid = view.getId();
        }

        // Passing null selects the count-based hint.
        this.updateHint(null);
    }

    /**
     * A null hint is replaced by one based on the entry count. For example, with one entry it says
     * 2 more can be added, and the first digit found, here the 2, is drawn in the highlight color.
     * TagTextWatcher passes its own text, whose first digit is the remaining character count.
     */
    void updateHint(String hint) {
        if (hint == null && tags != null) {
            if (tags.isEmpty()) {
                hint = "添加对他的印象（最多支持3个标签）";
            } else if (tags.size() < 3) {
                hint = "还可以添加" + (3 - tags.size()) + "个标签";
            } else {
                hint = "已达到3个标签";
            }
        }

        // 提示中的第一个数字用红色显示
        String pattern = "[0-9]";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(hint);
        if (m.find()) {
            SpannableString ss = new SpannableString(hint);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff334d")), m.start(), m.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            hintView.setText(ss);
        } else {
            hintView.setText(hint);
        }

        // The background switches once any entry, editor included, is shown.
        if (tags != null && !tags.isEmpty()) {
            this.setBackgroundResource(R.drawable.bg_red_shape);
        } else {
            this.setBackgroundResource(R.drawable.bg_shape);
        }
    }

    /**
     * Package-visible so the helper listeners can notify it; it may stay null.
     */
    TagEditListener listener = null;

    public void setListener(TagEditListener listener) {
        this.listener = listener;
    }

    private void initStyle() {
        // Fills the parent's width minus 28 units on each side, at a fixed height of 188 units.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(188));
        params.leftMargin = ScreenUtils.scaleToScreen(28);
        params.rightMargin = ScreenUtils.scaleToScreen(28);
        this.setLayoutParams(params);

        this.setBackgroundResource(R.drawable.bg_shape);
    }

    private void initHint() {
        hintView = new TextView(getContext());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        params.bottomMargin = ScreenUtils.scaleToScreen(20);
        params.rightMargin = ScreenUtils.scaleToScreen(20);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        hintView.setLayoutParams(params);

        hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        hintView.setIncludeFontPadding(false);
        hintView.setTextColor(Color.parseColor("#cfcfcf"));
        hintView.setPadding(0, 0, 0, 0);

        this.addView(hintView);

        // Must run after hintView is created, because updateHint writes into it.
        this.updateHint(null);
    }

    /**
     * 标签事件监听器
     */
    public interface TagEditListener {
        /**
         * 点击已添加的标签将其移除后回调
         *
         * @param info 被点击的标签数据
         */
        public void onTagRemoved(OrderCommentTagInfo info);

        /**
         * 输入框确认生成新标签后回调
         *
         * @param info 新标签数据
         */
        public void onTagAdded(OrderCommentTagInfo info);
    }

}
