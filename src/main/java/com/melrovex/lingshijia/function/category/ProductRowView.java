/*
 * A fixed-height row of up to three ProductCardView2 cards. Clicking a card opens the matching
 * product's detail page. The constructor places the three cards by margins. setInfo stores the
 * list in the package-visible products field, which the three click listeners read at click time,
 * and shows each card only if the list holds a product for it. onDraw paints one-pixel lines along
 * the top and bottom edges.
 */
package com.melrovex.lingshijia.function.category;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.melrovex.lingshijia.function.home2.ProductCardView2;
import com.melrovex.lingshijia.function.info.ProductInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.LinkedList;

public class ProductRowView extends LifecycleRelativeLayout
{
        private ProductCardView2 firstView = null;
        private ProductCardView2 secondView = null;
        private ProductCardView2 thirdView = null;
        /**
         * Three columns share the width left after 88 scaled units: 24 on the left, two gaps of
         * 20, and 24 on the right.
         */
        private int columnWidth = (AppConstants.SCREEN_WIDTH - ScreenUtils.scaleToScreen(88)) / 3;
        /**
         * Half the screen width; 720 wide gives 360.
         */
        private int rowHeight = AppConstants.SCREEN_WIDTH * 360 / 720;
        /**
         * Package-visible so the click listeners can read the list bound last; null until setInfo
         * gets a non-null list.
         */
        LinkedList< ProductInfo > products = null;

        public ProductRowView ( Context context )
        {
                super(context);
                setLayoutParams(new LayoutParams(AppConstants.NONE_ID, rowHeight));
                initFirstView();
                initSecondView();
                initThirdView();
        }


        @SuppressWarnings("deprecation")
        private void initFirstView ()
        {
                firstView = new ProductCardView2(getContext());
                // Relies on ProductCardView2 having set RelativeLayout params on itself; null
                // params would fail on the next line.
                LayoutParams llp = (LayoutParams) firstView.getLayoutParams();
                llp.topMargin = ScreenUtils.scaleToScreen(26);
                llp.leftMargin = ScreenUtils.scaleToScreen(24);
                firstView.setLayoutParams(llp);
                addView(firstView);
                firstView.setOnClickListener(new FirstProductClickListener(this));
        }

        private void initSecondView ()
        {
                secondView = new ProductCardView2(getContext());
                LayoutParams llp = (LayoutParams) secondView.getLayoutParams();
                llp.topMargin = ScreenUtils.scaleToScreen(26);
                // Second column: 24 + one column + 20 = 44 + columnWidth.
                llp.leftMargin = ScreenUtils.scaleToScreen(44) + columnWidth;
                secondView.setLayoutParams(llp);
                addView(secondView);
                secondView.setOnClickListener(new SecondProductClickListener(this));
        }

        @SuppressWarnings("deprecation")
        private void initThirdView ()
        {
                thirdView = new ProductCardView2(getContext());
                LayoutParams llp = (LayoutParams) thirdView.getLayoutParams();
                llp.topMargin = ScreenUtils.scaleToScreen(26);
                // Third column: 24 + two columns + two gaps of 20 = 64 + 2 * columnWidth.
                llp.leftMargin = ScreenUtils.scaleToScreen(64) + columnWidth * 2;
                thirdView.setLayoutParams(llp);
                addView(thirdView);
                thirdView.setOnClickListener(new ThirdProductClickListener(this));
        }

        @Override
        protected void onDraw ( Canvas canvas )
        {
                super.onDraw(canvas);
                final int width = getWidth();
                final int height = getHeight();
                // One-pixel bands at y 0..1 and height-1..height. Children draw after onDraw, so a
                // card reaching an edge would cover its line.
                canvas.drawRect(0, 0, width, 1, DeviceInfo.peekInstance().palePaint);
                canvas.drawRect(0, height - 1, width, height, DeviceInfo.peekInstance().palePaint);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void setInfo ( Object object )
        {
                if ( object != null )
                {
                        // A null argument changes nothing: the cards and products keep their last
                        // values.
                        super.setInfo(object);
                        products = (LinkedList< ProductInfo >) object;
                        // With fewer than three products, the unused cards are hidden so they
                        // neither show nor accept clicks for slots the list does not hold.
                        firstView.setVisibility(products.size() > 0 ? View.VISIBLE : View.INVISIBLE);
                        secondView.setVisibility(products.size() > 1 ? View.VISIBLE : View.INVISIBLE);
                        thirdView.setVisibility(products.size() > 2 ? View.VISIBLE : View.INVISIBLE);
                        // Only visible cards get new info; hidden cards keep their earlier info,
                        // and the click listeners check the list size as well.
                        if ( products.size() > 0 )
                        {
                                firstView.setInfo(products.get(0));
                        }
                        if ( products.size() > 1 )
                        {
                                secondView.setInfo(products.get(1));
                        }
                        if ( products.size() > 2 )
                        {
                                thirdView.setInfo(products.get(2));
                        }
                }
        }
}
