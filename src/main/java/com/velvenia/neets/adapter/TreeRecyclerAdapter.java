/*
 * Flattens a two-level list of TreeItems into RecyclerView rows, with each group row followed by
 * the children it currently shows. setDatas rebuilds the flat list shownItems, and toggle splices
 * a group's children in or out of it. The RecyclerView callbacks read rows, layout ids and span
 * sizes from that same list. setType must be called before setDatas for SHOW_ALL to open every
 * group. When items are bound, a Context given with setContext takes precedence over the row
 * view's own.
 */
package com.velvenia.neets.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvenia.neets.views.recyclerview.TreeItem;
import com.velvenia.neets.views.recyclerview.TreeItemGroup;
import com.velvenia.neets.views.recyclerview.TreeRecyclerType;
import com.velvenia.neets.views.recyclerview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a tree of TreeItems as a flat list. A tap on a group row collapses or expands its children.
 * Each row's layout id is its view type; in a grid each row takes its item's span size.
 */
public class TreeRecyclerAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Read only by setDatas; with SHOW_DEFAULT, groups keep whatever expand state they already
     * have.
     */
    private TreeRecyclerType type = TreeRecyclerType.SHOW_DEFAULT;
    /**
     * The flattened rows; every adapter position indexes straight into this list.
     */
    private final List<TreeItem> shownItems = new ArrayList<>();
    private Context context;

    public void setType(TreeRecyclerType type) {
        this.type = type;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Replaces the rows with these top-level items and the children their groups show.
     */
    public void setDatas(List<? extends TreeItem> items) {
        // No notify call is made here, so the RecyclerView learns of the new rows only when the
        // caller notifies it; a null list leaves no rows.
        shownItems.clear();
        if (items == null) {
            return;
        }
        for (TreeItem item : items) {
            shownItems.add(item);
            if (item instanceof TreeItemGroup) {
                TreeItemGroup group = (TreeItemGroup) item;
                if (type == TreeRecyclerType.SHOW_ALL) {
                    group.expandAll();
                }
                // Only the children the group reports as expanded follow it, right after the group
                // row; for example, a group at index 0 with 3 shown children fills rows 0 to 3.
                shownItems.addAll(group.getExpandChilds());
            }
        }
    }

    public List<TreeItem> getDatas() {
        return shownItems;
    }

    /**
     * Shows or hides the group's children, as a tap on the group row does.
     */
    public void toggle(TreeItemGroup group) {
        // indexOf compares with equals, so the first matching row is the one toggled; a group that
        // is not among the rows is ignored.
        int position = shownItems.indexOf(group);
        if (position < 0) {
            return;
        }
        if (group.isExpand()) {
            // Collapsing with the group at row 4 and 3 shown children removes rows 5 to 7 from the
            // list and reports them as one removed range.
            int count = group.getExpandChilds().size();
            shownItems.subList(position + 1, position + 1 + count).clear();
            group.setExpand(false);
            notifyItemRangeRemoved(position + 1, count);
        } else {
            // Expanding inserts the children right after the group row and reports them as one
            // inserted range.
            group.setExpand(true);
            List<TreeItem> children = group.getExpandChilds();
            shownItems.addAll(position + 1, children);
            notifyItemRangeInserted(position + 1, children.size());
        }
        // The group row itself is rebound, so onBindViewHolder runs again for it with its new open
        // or closed state.
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type, so onCreateViewHolder inflates it directly and
        // rows sharing a layout share recycled holders.
        return shownItems.get(position).getLayoutId();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final TreeItem item = shownItems.get(position);
        // An item gets a Context only once, on its first bind.
        if (item.getContext() == null) {
            item.setContext(context != null ? context : holder.itemView.getContext());
        }
        if (item instanceof TreeItemGroup) {
            // Group rows toggle on tap; other rows have their listener cleared, because a recycled
            // holder may still carry a group's listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle((TreeItemGroup) item);
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }
        item.onBindViewHolder(holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only grid layouts get a lookup; a span of 0 or less, or one wider than the grid, takes
        // the full row, so span 5 in a 4-column grid gives 4.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int span = shownItems.get(position).getSpanSize();
                    return span <= 0 || span > grid.getSpanCount() ? grid.getSpanCount() : span;
                }
            });
        }
    }
}
