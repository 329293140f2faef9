/*
 * Binds the group reply into ListView rows with name and mobile; a row the list offers for reuse
 * is kept, and otherwise one is inflated from the constructor's layout.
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

import futr.twnt.model.NetworkResponse;

/**
 * Each entry carries the whole list of users; row i shows user i.
 */
public class NetworkAdapter extends ArrayAdapter<NetworkResponse> {
    private final int resource;

    public NetworkAdapter(Context context, int resource, List<NetworkResponse> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        // Position indexes both the entry and its user list: row 1 shows the second user of entry
        // 1, so each entry needs more users than the row's position, or get throws.
        NetworkResponse.Item data = getItem(position).getData().get(position);
        ((TextView) row.findViewById(R.id.tv_name)).setText(data.getName());
        ((TextView) row.findViewById(R.id.tv_mobile)).setText(data.getMobile());
        return row;
    }
}
