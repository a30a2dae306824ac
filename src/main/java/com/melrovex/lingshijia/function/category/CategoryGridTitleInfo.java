/*
 * Supplies fixed header data for the category grid's title bar: id 0, the fixed title below, no
 * right-hand text and an unselected state.
 */
package com.melrovex.lingshijia.function.category;

import com.melrovex.lingshijia.function.info.TitleInfo;

class CategoryGridTitleInfo extends TitleInfo
{
        final CategoryGridView owner;

        CategoryGridTitleInfo ( CategoryGridView view )
        {
                owner = view;
        }

        @Override
        public int getId ()
        {
                return 0;
        }

        @Override
        public String getTitle ()
        {
                return "零食分类";
        }

        @Override
        public String getRightText ()
        {
                // Null leaves the title bar without right-hand text; the grid never registers a
                // right-view click listener on this header.
                return null;
        }

        @Override
        public boolean isSelected ()
        {
                return false;
        }

}
