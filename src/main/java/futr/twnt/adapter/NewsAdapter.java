/*
 * Binds the news reply into ListView rows with title and text; a row the list offers for reuse is
 * kept, and otherwise one is inflated from the constructor's layout.
 */
package futr.twnt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mellelix.vice.R;

import java.util.List;

import futr.twnt.model.NewsItem;

/**
 * Each entry carries the whole news list; row i shows news i.
 */
public class NewsAdapter extends ArrayAdapter<NewsItem> {
    private final int resource;

    public NewsAdapter(Context context, int resource, List<NewsItem> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        // Position indexes both the entry and its info list: row 3 shows item 3 of entry 3, so
        // each entry's list must be longer than the row's position, or get throws.
        NewsItem.NewsInfo info = getItem(position).getInfoList().get(position);
        ((TextView) row.findViewById(R.id.tv_title)).setText(info.getTitle());
        ((TextView) row.findViewById(R.id.tv_text)).setText(info.getText());
        return row;
    }
}
