/*
 * Turns a list of DiaryItem entries into ViewPager pages, passing each page's add-button click,
 * with its entry, to the listener. Each page view is its own key for isViewFromObject and
 * destroyItem. updateItems and updateItem change only the list; since getItemPosition answers
 * POSITION_NONE, a later notifyDataSetChanged rebuilds every page from it.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dornevex.R;

import java.util.ArrayList;

import model.DiaryItem;

/** One page per diary entry: date, topic and description, and an add button reported to the listener. */
public class DiaryPagerAdapter extends PagerAdapter {

    public interface OnItemActionListener {
        void onItemAction(View view, DiaryItem item);
    }

    private final Context context;
    private ArrayList<DiaryItem> items;
    private final OnItemActionListener listener;

    public DiaryPagerAdapter(Context context, ArrayList<DiaryItem> items, OnItemActionListener listener) {
        this.context = context;
        // A null list becomes an empty one, so getCount starts at zero.
        this.items = items == null ? new ArrayList<>() : items;
        this.listener = listener;
    }

    /**
     * Does not notify; the caller must call notifyDataSetChanged for the pager to show the new
     * list.
     */
    public void updateItems(ArrayList<DiaryItem> items) {
        this.items = items;
    }

    /** Puts item in place of the entry with the same id. */
    public void updateItem(DiaryItem item) {
        // Replaces every entry with a matching id, not just the first; with no match nothing
        // changes.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getDiaryId().equals(item.getDiaryId())) items.set(i, item);
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        DiaryItem item = items.get(position);
        // Inflated unattached, because instantiateItem itself must add the page to the container.
        View page = LayoutInflater.from(context).inflate(R.layout.item_diary_page, container, false);
        ((TextView) page.findViewById(R.id.txt_date)).setText(item.getDate());
        ((TextView) page.findViewById(R.id.txt_topic)).setText(item.getTopic());
        ((TextView) page.findViewById(R.id.txt_description)).setText(item.getDescription());
        page.findViewById(R.id.btnAdd).setOnClickListener(v -> listener.onItemAction(v, item));
        page.setTag(item);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page counts as gone on notifyDataSetChanged, so all are destroyed and rebuilt with
        // the current entries.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
