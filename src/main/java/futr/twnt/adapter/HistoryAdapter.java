/*
 * Binds wallet history into ListView rows with amount and status; a row the list offers for reuse
 * is kept, and otherwise a new one is inflated from the layout given to the constructor.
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

import futr.twnt.model.HistoryResponse;

/**
 * Each entry carries the whole records; row i shows record i.
 */
public class HistoryAdapter extends ArrayAdapter<HistoryResponse> {
    private final int resource;

    public HistoryAdapter(Context context, int resource, List<HistoryResponse> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Passing the parent with false applies its layout parameters without attaching the row;
        // the list attaches it itself.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        // Position picks both the entry and the record inside it: row 2 reads record 2 of entry 2,
        // so each entry's list needs more records than the row's position, or get throws.
        HistoryResponse.Record data = getItem(position).getData().get(position);
        ((TextView) row.findViewById(R.id.tv_amount)).setText(data.getAmount());
        ((TextView) row.findViewById(R.id.tv_status)).setText(data.getStatus());
        return row;
    }
}
