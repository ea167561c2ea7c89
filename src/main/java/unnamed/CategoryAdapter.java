/*
 * Fills category rows from a list of CategoryItem objects, reusing each row's views through a
 * CategoryViewHolder kept in the row's tag. The row count is cached at construction and changes
 * only when refresh runs.
 */
package unnamed;

import com.iflytek.somusic.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.somusic.http.request.category.CategoryResult.CategoryItem;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    private int count = 0;
    private List items = null;
    private LayoutInflater inflater = null;

    /**
     * With a null list the count is 1, and getView shows that one row with an empty title because
     * the failed lookup is caught.
     */
    public CategoryAdapter(Context context, List list) {
        if (list != null) {
            count = list.size();
        } else {
            count = 1;
        }
        items = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    public List getItems() {
        return items;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CategoryViewHolder categoryViewHolder;
        // A holder is built only for newly inflated rows; recycled rows take it back from their
        // tag.
        if (view == null) {
            LayoutInflater layoutInflater = inflater;
            view = layoutInflater.inflate(R.layout.tag_group_item, null);
            categoryViewHolder = new CategoryViewHolder(this);
            categoryViewHolder.title = (TextView) view.findViewById(R.id.recommend_category_game);
            categoryViewHolder.icon = (ImageView) view.findViewById(R.id.recommend_category_game_image);
            view.setTag(categoryViewHolder);
        } else {
            categoryViewHolder = (CategoryViewHolder) view.getTag();
        }
        try {
            String str = ((CategoryItem) items.get(i)).title;
            categoryViewHolder.title.setText(str);
            // Only rows whose type is the string "1206" get the large background.
            if (((CategoryItem) items.get(i)).type.equals("1206")) {
                categoryViewHolder.icon.setBackgroundResource(R.drawable.match_category_item_big_bg);
            }
        } catch (Throwable th) {
            categoryViewHolder.title.setText("");
        }
        view.setFocusable(false);
        view.setClickable(false);
        return view;
    }

    /**
     * Call this after changing the list returned by getItems, so the added items are counted.
     */
    public void refresh() {
        if (items != null) {
            count = items.size();
        }
        notifyDataSetChanged();
    }
}
