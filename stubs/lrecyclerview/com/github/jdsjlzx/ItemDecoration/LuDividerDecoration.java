// Stand-in for LRecyclerView (com.github.jdsjlzx): not served on Maven Central; only the members this app calls.
package com.github.jdsjlzx.ItemDecoration;

import android.content.Context;

import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;

/**
 * DividerDecoration for a LuRecyclerView list.
 */
public class LuDividerDecoration extends DividerDecoration {

    LuDividerDecoration(int height, int leftPadding, int rightPadding, int color) {
        super(height, leftPadding, rightPadding, color);
    }

    public static class Builder extends DividerDecoration.Builder {

        /**
         * The adapter is ignored in this stub; the library's builder keeps it so header and footer
         * rows get no divider.
         */
        public Builder(Context context, LuRecyclerViewAdapter adapter) {
            super(context);
        }

        @Override
        public Builder setHeight(int resource) {
            super.setHeight(resource);
            return this;
        }

        @Override
        public Builder setPadding(int resource) {
            super.setPadding(resource);
            return this;
        }

        @Override
        public Builder setColorResource(int resource) {
            super.setColorResource(resource);
            return this;
        }

        @Override
        public LuDividerDecoration build() {
            return new LuDividerDecoration(mHeight, mLeftPadding, mRightPadding, mColor);
        }
    }
}
