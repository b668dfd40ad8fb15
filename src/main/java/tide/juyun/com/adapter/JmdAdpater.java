/*
 * Plain RecyclerView adapter that shows a channel's schedule as rows of start time and title. It
 * holds the caller's list, so the caller changes that list and then notifies the adapter.
 */
package tide.juyun.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import tide.juyun.com.bean.Jmd;

import calberia.app.wdtv.R;

/**
 * The programme list of a TV channel: one row per programme, its start time and title.
 */
public class JmdAdpater extends RecyclerView.Adapter<JmdAdpater.Holder> {
    private final Context context;
    /**
     * The caller's own list is stored, not a copy; getItemCount and onBindViewHolder read it
     * directly each time.
     */
    private final ArrayList<Jmd.Epg> list;

    public JmdAdpater(Context context, ArrayList<Jmd.Epg> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the parent,
        // while RecyclerView does the attaching itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_jmd, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.time.setText(list.get(position).getStarttime());
        holder.title.setText(list.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the two text views once per holder, so binding only has to set text.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.tv_jmd_time);
            title = (TextView) itemView.findViewById(R.id.tv_jmd_title);
        }
    }
}
