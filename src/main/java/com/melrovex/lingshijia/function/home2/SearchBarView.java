/*
 * Builds a yellow 88-unit search bar whose edit field switches between a collapsed look and an
 * expanded one with a search button and clear icon. With isEdit the bar gets a back icon, expands
 * on touch and shows the keyboard 500 ms after creation; without it the field takes no keyboard
 * input and touches go to the EditTouchListener. setSearchExpanded owns the two layouts, typing
 * non-empty text expands, and the search button and back icon report through SearchListener.
 * SearchBarTouchListener and the two keyboard tasks use the package-private fields and methods to
 * apply the same changes.
 */
package com.melrovex.lingshijia.function.home2;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class SearchBarView
        extends LifecycleRelativeLayout
        implements TextWatcher, View.OnClickListener
{
    private LifecycleImageView backView = null;
    /**
     * Package-private, like searchButton and editText, so SearchBarTouchListener can show these
     * views and relayout the field directly.
     */
    LifecycleImageView clearView = null;
    private LifecycleImageView searchIconView = null;
    TextView searchButton = null;
    EditText editText = null;

    /**
     * Left offset of the edit field: 72 with the 72-wide back icon, 15 without; the magnifier and
     * the touch listener's layout use it too.
     */
    int textStartMargin = 0;

    /**
     * Listeners are public fields and may stay null; every call site checks before invoking them.
     */
    public SearchListener searchListener = null;
    public EditTouchListener editTouchListener = null;

    public SearchBarView(Context context,
                         boolean isEdit)
    {
        super(context);

        setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID,
                                                        ScreenUtils.scaleToScreen(88)));
        setBackgroundColor(Color.parseColor("#fff000"));
        // Only edit mode creates backView; otherwise it stays null and no click can come from it.
        if(isEdit)
        {
            backView = new LifecycleImageView(getContext());
            backView.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(72),
                    ScreenUtils.scaleToScreen(88)));
            backView.setPadding(ScreenUtils.scaleToScreen(16),
                                ScreenUtils.scaleToScreen(24),
                                ScreenUtils.scaleToScreen(16),
                                ScreenUtils.scaleToScreen(24));
            ImageUrlBuilder imageInfo = new ImageUrlBuilder();
            imageInfo.setQualityOption(R.drawable.back_icon,
                                       false);
            backView.setInfo(imageInfo);
            backView.setOnClickListener(this);
            backView.display2();
            addView(backView);

            textStartMargin = ScreenUtils.scaleToScreen(72);
        }
        else
        {
            textStartMargin = ScreenUtils.scaleToScreen(15);
        }

        editText = new EditText(getContext());
        RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                                                                 ScreenUtils.scaleToScreen(60));
        editParams.leftMargin = textStartMargin;
        editParams.rightMargin = ScreenUtils.scaleToScreen(15);
        editParams.addRule(RelativeLayout.CENTER_VERTICAL);
        editText.setLayoutParams(editParams);
        editText.setHintTextColor(Color.parseColor("#666666"));
        editText.setTextColor(Color.parseColor("#000000"));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                             ScreenUtils.scaleToScreen(30));
        editText.setIncludeFontPadding(false);
        editText.setSingleLine(true);
        editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        editText.setBackgroundResource(R.drawable.search_edit_text_bg_img1);
        // Left padding of 60 keeps typed text clear of the magnifier, which sits at
        // textStartMargin + 20 and is 26 wide, ending 46 units into the field.
        editText.setPadding(ScreenUtils.scaleToScreen(60),
                            0,
                            0,
                            0);
        // The bar watches its own field so typing can expand it, see onTextChanged.
        editText.addTextChangedListener(this);
        editText.setOnTouchListener(new SearchBarTouchListener(this,
                isEdit));
        addView(editText);

        // Added after the field, so the magnifier is drawn on top of the field's background.
        searchIconView = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams searchIconParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(26),
                                                                                       ScreenUtils.scaleToScreen(26));
        searchIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        searchIconParams.leftMargin = textStartMargin + ScreenUtils.scaleToScreen(20);
        searchIconView.setLayoutParams(searchIconParams);
        ImageUrlBuilder searchImageInfo = new ImageUrlBuilder();
        searchImageInfo.setQualityOption(R.drawable.search_magnifier_img,
                                         false);
        searchIconView.setInfo(searchImageInfo);
        searchIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        searchIconView.display2();
        addView(searchIconView);

        searchButton = new TextView(getContext());
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                                                                   LayoutParams.MATCH_PARENT);
        buttonParams.rightMargin = ScreenUtils.scaleToScreen(20);
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        searchButton.setLayoutParams(buttonParams);
        searchButton.setText("搜索");
        searchButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                 ScreenUtils.scaleToScreen(36));
        searchButton.setTextColor(Color.parseColor("#222222"));
        searchButton.setIncludeFontPadding(false);
        searchButton.setSingleLine(true);
        searchButton.setGravity(Gravity.CENTER);
        searchButton.setOnClickListener(this);
        // Hidden until the bar expands; GONE so it takes no layout space.
        searchButton.setVisibility(View.GONE);
        addView(searchButton);

        clearView = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams clearParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(37),
                                                                                  ScreenUtils.scaleToScreen(60));
        clearParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        clearParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Right margin 44 + 88 = 132 puts the 37-wide clear icon just inside the expanded field,
        // whose right edge is 130 from the bar's right.
        clearParams.rightMargin = ScreenUtils.scaleToScreen(44 + 88);
        clearView.setLayoutParams(clearParams);
        ImageUrlBuilder clearInfo = new ImageUrlBuilder();
        clearInfo.setQualityOption(R.drawable.search_bar_clear_img,
                                   false);
        clearView.setInfo(clearInfo);
        clearView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        clearView.setPadding(ScreenUtils.scaleToScreen(5),
                             ScreenUtils.scaleToScreen(16),
                             ScreenUtils.scaleToScreen(5),
                             ScreenUtils.scaleToScreen(17));
        clearView.setVisibility(View.GONE);
        clearView.setOnClickListener(this);
        clearView.display2();
        addView(clearView);
        if(isEdit)
        {
            // In edit mode the keyboard is requested 500 ms after construction through the field's
            // message queue, and the bar is expanded at the same time.
            editText.postDelayed(new ShowKeyboardTask(this),
                                 500);
        }
    }

    /**
     * Switches between the two field layouts. Expanded narrows the field to a 130 right margin,
     * changes its background and shows the search button and clear icon; collapsed restores the 15
     * margin and first background, hides both and clears the text. Clearing calls onTextChanged
     * with an empty field, which does not expand again, so collapsing does not bounce back.
     */
    final void setSearchExpanded(boolean expanded)
    {
        if(expanded)
        {
            RelativeLayout.LayoutParams editParams =
                    new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                                    ScreenUtils.scaleToScreen(60));
            editParams.leftMargin = textStartMargin;
            editParams.rightMargin = ScreenUtils.scaleToScreen(44 + 86);
            editParams.addRule(RelativeLayout.CENTER_VERTICAL);
            editText.setLayoutParams(editParams);
            editText.setBackgroundResource(R.drawable.search_edit_text_bg_img2);
            editText.setPadding(ScreenUtils.scaleToScreen(60),
                                0,
                                0,
                                0);

            searchButton.setVisibility(View.VISIBLE);
            searchButton.setPadding(ScreenUtils.scaleToScreen(10),
                                    0,
                                    ScreenUtils.scaleToScreen(10),
                                    0);
            clearView.setVisibility(View.VISIBLE);
        }
        else
        {
            RelativeLayout.LayoutParams editParams =
                    new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                                    ScreenUtils.scaleToScreen(60));
            editParams.leftMargin = textStartMargin;
            editParams.rightMargin = ScreenUtils.scaleToScreen(15);
            editParams.addRule(RelativeLayout.CENTER_VERTICAL);
            editText.setLayoutParams(editParams);
            editText.setBackgroundResource(R.drawable.search_edit_text_bg_img1);
            editText.setPadding(ScreenUtils.scaleToScreen(60),
                                0,
                                0,
                                0);
            editText.setText(null);

            searchButton.setVisibility(View.GONE);
            clearView.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s,
                                  int start,
                                  int count,
                                  int after)
    {

    }

    /**
     * Reads the field rather than the change arguments; any non-empty content expands the bar,
     * while deleting back to empty leaves it expanded.
     */
    @Override
    public void onTextChanged(CharSequence s,
                              int start,
                              int before,
                              int count)
    {
        if(editText.getText()
                   .toString()
                   .length() > 0)
        {
            setSearchExpanded(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }

    /**
     * Setting non-empty text expands the bar through onTextChanged.
     */
    public void setEditTextViewText(String searchContent)
    {
        editText.setText(searchContent);
    }

    /**
     * Clear empties the field, which keeps the expanded layout, then reopens the keyboard. Search
     * passes the current text, possibly empty, to the listener before hiding the keyboard, and
     * back only notifies the listener.
     */
    @Override
    public void onClick(View v)
    {
        if(v == clearView)
        {
            editText.setText(null);
            showKeyboard();
        }
        else if(v == backView)
        {
            if(searchListener != null)
            {
                searchListener.onBackClicked();
            }
        }
        else if(v == searchButton)
        {
            if(searchListener != null)
            {
                searchListener.onSearch(editText.getText()
                                                .toString());
            }
            hideKeyboard();
        }
    }

    /**
     * Forwards to the edit field only; the bar's own focusable-in-touch-mode setting is left
     * unchanged.
     */
    @Override
    public void setFocusableInTouchMode(boolean focusable)
    {
        editText.setFocusableInTouchMode(focusable);
    }

    public void setEditTextHint(String hint)
    {
        editText.setHint(hint);
    }

    public void setSearchClickedListener(SearchListener listener)
    {
        searchListener = listener;
    }

    public void setOnEditTextOnTouchListener(EditTouchListener listener)
    {
        editTouchListener = listener;
    }

    /**
     * Hides the keyboard 500 ms later and expands the bar at that point, see HideKeyboardTask.
     */
    public void hideKeyboardDelayed()
    {
        editText.postDelayed(new HideKeyboardTask(this),
                             500);
    }

    /**
     * Hides the keyboard for this view's window token with two requests: HIDE_NOT_ALWAYS hides
     * unless the keyboard was forced open, and HIDE_IMPLICIT_ONLY hides only one that was not
     * shown explicitly.
     */
    public void hideKeyboard()
    {
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
        imm.hideSoftInputFromWindow(getWindowToken(),
                                    InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * showSoftInput asks for the keyboard on the edit field, so a keyboard that is already
     * showing stays open.
     */
    public void showKeyboard()
    {
        // Making the field focusable and focused before showSoftInput directs the keyboard at it.
        editText.setFocusable(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText,
                                   0);
    }

    /**
     * onSearch receives the raw field text, possibly empty; onBackClicked only fires in edit mode,
     * where the back icon exists.
     */
    public static interface SearchListener
    {
        void onSearch(String search);

        void onBackClicked();
    }

    /**
     * Called on every press of the field when the bar was created without isEdit.
     */
    public static interface EditTouchListener
    {
        void onTouched();
    }
}
