package com.velvenia.neets.views;

import com.velvenia.neets.adapter.TreeRecyclerAdapter;
import com.velvenia.neets.views.recyclerview.ItemHelperFactory;
import com.velvenia.neets.views.recyclerview.TreeItem;
import com.velvenia.neets.views.recyclerview.TreeItemGroup;
import com.velvenia.neets.views.recyclerview.TreeRecyclerType;
import com.velvenia.neets.views.recyclerview.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class TreeRecyclerAdapterTest {

    /** A group whose children are the words of its data. */
    public static class Group extends TreeItemGroup<String> {
        @Override
        protected List<TreeItem> initChildList(String data) {
            return ItemHelperFactory.createTreeItemList(Arrays.asList(data.split(" ")), Leaf.class, this);
        }

        @Override
        protected int initLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
        }
    }

    public static class Leaf extends TreeItem<String> {
        @Override
        protected int initLayoutId() {
            return android.R.layout.simple_list_item_2;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
        }
    }

    private List<TreeItem> groups() {
        return ItemHelperFactory.createTreeItemList(Arrays.asList("a b", "c d e"), Group.class, null);
    }

    @Test
    public void showAllExpandsEveryGroupAndATapTogglesIt() {
        List<TreeItem> groups = groups();
        TreeRecyclerAdapter adapter = new TreeRecyclerAdapter();
        adapter.setType(TreeRecyclerType.SHOW_ALL);
        adapter.setDatas(groups);
        assertEquals(7, adapter.getItemCount());
        assertEquals("b", adapter.getDatas().get(2).getData());
        assertSame(groups.get(0), adapter.getDatas().get(2).getParentItem());

        adapter.toggle((TreeItemGroup) groups.get(0));
        assertEquals(5, adapter.getItemCount());
        assertSame(groups.get(1), adapter.getDatas().get(1));

        adapter.toggle((TreeItemGroup) groups.get(0));
        assertEquals(7, adapter.getItemCount());
        assertEquals("a", adapter.getDatas().get(1).getData());
    }

    @Test
    public void byDefaultGroupsStartCollapsed() {
        List<TreeItem> groups = groups();
        TreeRecyclerAdapter adapter = new TreeRecyclerAdapter();
        adapter.setDatas(groups);
        assertEquals(2, adapter.getItemCount());

        adapter.toggle((TreeItemGroup) groups.get(1));
        assertEquals(5, adapter.getItemCount());
        assertEquals("c", adapter.getDatas().get(2).getData());
    }
}
