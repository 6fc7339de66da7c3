/*
 * Spaces grid items by view type: type 1 rows get right, top and bottom space, type 2 rows get top
 * and right only, and the left offset is never set.
 */
package com.ixvitor.ui.category.adapter.StickyItemDecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacesItemDecoration extends RecyclerView.ItemDecoration{

    private int space;

    public GridSpacesItemDecoration(int space){
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // The holder can be null when the view is not yet bound to its position, and then the
        // fallback branch below adds right, top and bottom space.
        RecyclerView.ViewHolder viewHolder = parent.findViewHolderForAdapterPosition(parent.getChildAdapterPosition(view));

        if(viewHolder != null) {

            int type = viewHolder.getItemViewType();

            if (type == 1){
                outRect.right = space;
                outRect.top = space;

                int bottomHeight = space;
                if (parent.getChildAdapterPosition(view) + 1 < state.getItemCount())
                {
                    RecyclerView.ViewHolder nextViewHolder = parent.findViewHolderForAdapterPosition(parent.getChildAdapterPosition(view) + 1);
                    if (nextViewHolder != null && nextViewHolder.getItemViewType() == 2) {
                        // A row just before a type 2 row gets a larger gap: with space 10 its
                        // bottom becomes 40 instead of 10.
                        bottomHeight = space * 4;
                    }
                }

                outRect.bottom = bottomHeight;
            }else if (type == 2)
            {
                outRect.top = space;
                outRect.right = space;
            }

        }else
        {
            outRect.right = space;
            outRect.top = space;
            outRect.bottom = space;
        }

    }
}
