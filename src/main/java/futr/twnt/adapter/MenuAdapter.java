/*
 * Feeds the drawer's RecyclerView: the item count comes from titles, each row is inflated from
 * row_menu once and kept in a Holder, and binding sets the icon and title at the same index. The
 * two arrays are held, not copied, so later changes to them show on the next bind.
 */
package futr.twnt.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellelix.vice.R;

/**
 * The drawer's rows: icon i beside title i.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.Holder> {
    private final int[] icons;
    private final String[] titles;

    public MenuAdapter(int[] icons, String[] titles) {
        this.icons = icons;
        this.titles = titles;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.icon.setImageResource(icons[position]);
        holder.title.setText(titles[position]);
    }

    @Override
    public int getItemCount() {
        // Counts titles only, so icons needs at least as many elements, or binding a later row
        // throws ArrayIndexOutOfBoundsException.
        return titles.length;
    }

    /**
     * Finds both views once, when the row is created, so binding does no lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        Holder(View row) {
            super(row);
            icon = row.findViewById(R.id.iv_icon);
            title = row.findViewById(R.id.tv_title);
        }
    }
}
