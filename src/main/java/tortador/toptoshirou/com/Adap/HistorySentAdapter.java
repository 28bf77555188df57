/*
 * Shows the history of sent records as cards in a RecyclerView, one card per ModelHistorySent
 * entry in the list handed to the constructor. onCreateViewHolder inflates the row layout, and the
 * ViewHolder looks up its views once. onBindViewHolder then fills those views from the entry at
 * the given position. While doing so it turns the millisecond-string timestamps into readable
 * dates and hides the labelled rows for fields that are empty. The list is held by reference, so
 * changes the caller makes to it appear on the next bind.
 */
package tortador.toptoshirou.com.Adap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import tortador.toptoshirou.com.Database.FunctionEvent.FunctionImagePlant;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionLandMeasure;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionPeriod1;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionPeriod2;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionPeriod3;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionPeriod4;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionPeriod5;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionPeriod6;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionPeriod7;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionPeriodFarmer1;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionPeriodFarmer2;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionPeriodFarmer3;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionProjectPlant;
import tortador.toptoshirou.com.ModelOther.ModelHistorySent;
import tortador.toptoshirou.com.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class HistorySentAdapter extends RecyclerView.Adapter<HistorySentAdapter.ViewHolder> {

    private static final String TAG = "RecyclerViewAdapter";

    private ArrayList<ModelHistorySent> modelHistorySentList;
    private Context mContext;
    private Activity activity;

    FunctionLandMeasure functionLandMeasure;
    FunctionProjectPlant functionProjectPlant;
    FunctionImagePlant functionImagePlant;

    FunctionPeriod1 functionPeriod1;
    FunctionPeriod2 functionPeriod2;
    FunctionPeriod3 functionPeriod3;
    FunctionPeriod4 functionPeriod4;
    FunctionPeriod5 functionPeriod5;
    FunctionPeriod6 functionPeriod6;
    FunctionPeriod7 functionPeriod7;

    FunctionPeriodFarmer1 functionPeriodFarmer1;
    FunctionPeriodFarmer2 functionPeriodFarmer2;
    FunctionPeriodFarmer3 functionPeriodFarmer3;

    /**
     * Every Function* helper is built from the activity argument rather than from context, as soon
     * as the adapter is created.
     */
    public HistorySentAdapter(Context context, Activity activity, ArrayList<ModelHistorySent> modelHistorySentList) {
        this.mContext = context;
        this.activity = activity;
        this.modelHistorySentList = modelHistorySentList;

        functionLandMeasure = new FunctionLandMeasure(activity);
        functionProjectPlant = new FunctionProjectPlant(activity);
        functionImagePlant = new FunctionImagePlant(activity);

        functionPeriod1 = new FunctionPeriod1(activity);
        functionPeriod2 = new FunctionPeriod2(activity);
        functionPeriod3 = new FunctionPeriod3(activity);
        functionPeriod4 = new FunctionPeriod4(activity);
        functionPeriod5 = new FunctionPeriod5(activity);
        functionPeriod6 = new FunctionPeriod6(activity);
        functionPeriod7 = new FunctionPeriod7(activity);

        functionPeriodFarmer1 = new FunctionPeriodFarmer1(activity);
        functionPeriodFarmer2 = new FunctionPeriodFarmer2(activity);
        functionPeriodFarmer3 = new FunctionPeriodFarmer3(activity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView can add the row itself, while passing parent
        // still lets the layout's own size parameters apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_listview_history_sent, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Log.d(TAG, "onBindViewHolder: called.");

        // Every field is read from the entry at the bound position. The date fields are strings
        // holding epoch milliseconds, which Long.parseLong turns back into numbers and which throw
        // NumberFormatException if they are not numeric.
        holder.EventNameTV.setText(modelHistorySentList.get(position).getEventName());

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(Long.parseLong(modelHistorySentList.get(position).getSentDate()));
        // These patterns use the device's default locale for month names. The same-day pattern
        // replaces the date with a fixed word and keeps only hours and minutes.
        SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy HH:mm น.");
        SimpleDateFormat sdf_ = new SimpleDateFormat("วันนี้ HH:mm น.");
        SimpleDateFormat sdfday = new SimpleDateFormat("d MMM yyyy");
        // Same-day check: both now and the sent time are formatted to day, month and year only,
        // and the two strings are compared, so time of day is ignored. A record sent at 08:15 and
        // viewed at 17:40 the same day matches and shows only 08:15 on a white card. One sent the
        // day before fails the match and gets the full date and the darker card.
        String currentDateandTime = sdfday.format(Calendar.getInstance().getTime());
        String currentDateandTime_ = sdfday.format(cal.getTime());
        if (currentDateandTime.equals(currentDateandTime_)) {
            holder.SentDateTV.setText("ส่งเมื่อ " + sdf_.format(cal.getTime()));
            holder.ItemCV.setCardBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
        } else {
            holder.SentDateTV.setText("ส่งเมื่อ " + sdf.format(cal.getTime()));
            holder.ItemCV.setCardBackgroundColor(activity.getResources().getColor(R.color.colorWhiteDark));
        }

        // cal is reused: after the sent date is shown, it is reset to the creation time here and
        // later to the update time.
        cal.setTimeInMillis(Long.parseLong(modelHistorySentList.get(position).getCreateDate()));
        holder.CreateDateTV.setText("บันทึกครั้งแรกเมื่อ " + sdf.format(cal.getTime()));

        // The update date is the only field checked for null as well as empty, and a missing value
        // hides the line. Both branches set visibility because a recycled holder may still carry
        // GONE or VISIBLE from the row it showed before.
        if (modelHistorySentList.get(position).getUpdateDate() == null || modelHistorySentList.get(position).getUpdateDate().isEmpty()) {
            holder.UpdateDateTV.setVisibility(View.GONE);
        } else {
            cal.setTimeInMillis(Long.parseLong(modelHistorySentList.get(position).getUpdateDate()));
            holder.UpdateDateTV.setText("บันทึกอัพเดทเมื่อ " + sdf.format(cal.getTime()));
            holder.UpdateDateTV.setVisibility(View.VISIBLE);
        }

        // Farmer id, area and plant code are tested only with isEmpty, so they must be non-null.
        // An empty string hides the whole labelled row, and both branches again reset visibility
        // for recycled holders.
        if (modelHistorySentList.get(position).getFarmerId().isEmpty()) {
            holder.FarmerIdLL.setVisibility(View.GONE);
        } else {
            holder.FarmerIdLL.setVisibility(View.VISIBLE);
            holder.FarmerIdTV.setText(modelHistorySentList.get(position).getFarmerId());
        }

        if (modelHistorySentList.get(position).getArea().isEmpty()) {
            holder.AreaLL.setVisibility(View.GONE);
        } else {
            holder.AreaLL.setVisibility(View.VISIBLE);
            // Area is a numeric string shown with grouping separators and two decimals: for
            // example, "1234.5" becomes "1,234.50". A non-numeric value throws
            // NumberFormatException.
            holder.AreaTV.setText(String.format("%,.2f", Double.parseDouble(modelHistorySentList.get(position).getArea())));
        }

        if (modelHistorySentList.get(position).getPlantCode().isEmpty()) {
            holder.PlantCodeLL.setVisibility(View.GONE);
        } else {
            holder.PlantCodeLL.setVisibility(View.VISIBLE);
            holder.PlantCodeTV.setText(modelHistorySentList.get(position).getPlantCode());
        }

        // The menu tap only opens an informational dialog with a fixed title and message and no
        // buttons; it changes no data.
        holder.MenuLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                alert.setTitle("แจ้งเตือน");
                alert.setMessage("เมนูการคืนค่า อยู่ระหว่างการพัฒนา");
                alert.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return modelHistorySentList.size();
    }

    /**
     * Finds each row view once when the holder is created, so binding only has to set values and
     * listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView ItemCV;
        TextView EventNameTV, CreateDateTV, UpdateDateTV,SentDateTV;
        TextView FarmerIdTV, AreaTV, PlantCodeTV;

        LinearLayout PlantCodeLL, AreaLL, FarmerIdLL;
        LinearLayout MenuLL;

        public ViewHolder(View itemView) {
            super(itemView);

            ItemCV = itemView.findViewById(R.id.ItemCV);
            EventNameTV = itemView.findViewById(R.id.EventNameTV);
            CreateDateTV = itemView.findViewById(R.id.CreateDateTV);
            UpdateDateTV = itemView.findViewById(R.id.UpdateDateTV);
            SentDateTV = itemView.findViewById(R.id.SentDateTV);

            FarmerIdTV = itemView.findViewById(R.id.FarmerIdTV);
            AreaTV = itemView.findViewById(R.id.AreaTV);
            PlantCodeTV = itemView.findViewById(R.id.PlantCodeTV);

            PlantCodeLL = itemView.findViewById(R.id.PlantCodeLL);
            AreaLL = itemView.findViewById(R.id.AreaLL);
            FarmerIdLL = itemView.findViewById(R.id.FarmerIdLL);

            MenuLL = itemView.findViewById(R.id.MenuLL);

        }
    }
}
