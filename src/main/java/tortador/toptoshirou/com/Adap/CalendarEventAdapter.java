/*
 * Shows a list of event log records as cards in a RecyclerView, one card per list entry. Each card
 * shows the topic and description, plus farmer id, area and plant code rows that are hidden when
 * their value is empty. The adapter keeps the caller's list reference and reads it on every count
 * and bind.
 */
package tortador.toptoshirou.com.Adap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import tortador.toptoshirou.com.Database.ModelLog.ModelEventLog;
import tortador.toptoshirou.com.R;

import java.util.ArrayList;

public class CalendarEventAdapter extends RecyclerView.Adapter<CalendarEventAdapter.ViewHolder> {

    private static final String TAG = "RecyclerViewAdapter";

    /**
     * This is the caller's list itself, not a copy. Changes made to it appear only after the owner
     * calls one of the RecyclerView notify methods.
     */
    private ArrayList<ModelEventLog> modelEventLogList;
    private Context mContext;
    private Activity activity;

    public CalendarEventAdapter(Context mContext, Activity Activity, ArrayList<ModelEventLog> EvModelEventLogList) {
        this.mContext = mContext;
        this.activity = Activity;
        this.modelEventLogList = EvModelEventLogList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row pick up the parent's layout
        // params. RecyclerView attaches the row itself.
        @SuppressLint("InflateParams") View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_listview_calendar_event, parent, false);
        return new ViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder: called.");

        holder.EventNameTV.setText(modelEventLogList.get(position).getTopic());
        holder.EventDescTV.setText(modelEventLogList.get(position).getDescription());

        // Each optional row is set both to GONE and to VISIBLE because holders are recycled.
        // Without the VISIBLE branch, a row hidden for one record would stay hidden when the
        // holder is reused for another. isEmpty needs a non-null string here.
        if (modelEventLogList.get(position).getFarmerId().isEmpty()) {
            holder.FarmerIdLL.setVisibility(View.GONE);
        } else {
            holder.FarmerIdLL.setVisibility(View.VISIBLE);
            holder.FarmerIdTV.setText(modelEventLogList.get(position).getFarmerId());
        }
        if (modelEventLogList.get(position).getArea().isEmpty()) {
            holder.AreaLL.setVisibility(View.GONE);
        } else {
            holder.AreaLL.setVisibility(View.VISIBLE);
            // The area string is parsed as a double and shown with grouping and two decimals in
            // the default locale, for example "1234.5" becomes "1,234.50". Text that is not a
            // number throws NumberFormatException during the bind.
            holder.AreaTV.setText(String.format("%,.2f", Double.parseDouble(modelEventLogList.get(position).getArea())));
        }
        if (modelEventLogList.get(position).getPlantCode().isEmpty()) {
            holder.PlantCodeLL.setVisibility(View.GONE);
        } else {
            holder.PlantCodeLL.setVisibility(View.VISIBLE);
            holder.PlantCodeTV.setText(modelEventLogList.get(position).getPlantCode());
        }

    }

    @Override
    public int getItemCount() {
        // Every entry in the list gets a card, with no upper limit.
        return modelEventLogList.size();
    }

    /**
     * Holds the views found once per inflated row, so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView ItemCV;
        TextView EventNameTV;
        TextView EventDescTV;
        TextView FarmerIdTV;
        TextView AreaTV;
        TextView PlantCodeTV;
        LinearLayout PlantCodeLL;
        LinearLayout AreaLL;
        LinearLayout FarmerIdLL;

        public ViewHolder(View itemView) {
            super(itemView);

            ItemCV = (CardView) itemView.findViewById(R.id.ItemCV);
            EventNameTV = (TextView) itemView.findViewById(R.id.EventNameTV);
            EventDescTV = (TextView) itemView.findViewById(R.id.EventDescTV);
            FarmerIdTV = (TextView) itemView.findViewById(R.id.FarmerIdTV);
            AreaTV = (TextView) itemView.findViewById(R.id.AreaTV);
            PlantCodeTV = (TextView) itemView.findViewById(R.id.PlantCodeTV);
            PlantCodeLL = (LinearLayout) itemView.findViewById(R.id.PlantCodeLL);
            AreaLL = (LinearLayout) itemView.findViewById(R.id.AreaLL);
            FarmerIdLL = (LinearLayout) itemView.findViewById(R.id.FarmerIdLL);
        }
    }

}
