/*
 * Shows a list of ModelData records in a RecyclerView, one card per record, with creation and
 * update times, farmer id, area and plant code, and hides the rows whose values are empty. The
 * constructor takes the list and a KeyData string and builds thirteen database helper objects from
 * the activity. Tapping a card's menu opens a two-entry dialog, and choosing the second entry
 * leads to a confirmation dialog. Confirming opens every helper, calls removeById on the one that
 * KeyData selects, then drops the record from the shared list and redraws.
 */
package tortador.toptoshirou.com.Adap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import tortador.toptoshirou.com.ModelOther.ModelData;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.Sent.ListNotSent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class DataNotSentAdapter extends RecyclerView.Adapter<DataNotSentAdapter.ViewHolder> {
    private static final String TAG = "RecyclerViewAdapter";
    /**
     * Backing list held by reference, the same object the caller passed in. getItemCount reads its
     * size, and a confirmed delete removes from it, so the caller's list shrinks too.
     */
    private ArrayList<ModelData> modelDataList;
    private Context mContext;
    private Activity activity;
    /**
     * Chooses which helper's removeById the delete confirmation calls, compared with equals
     * against fixed strings such as "LandMeasure" or "Chane3". A null value would throw at the
     * first comparison. An unmatched value deletes nothing through any helper, but the row is
     * still removed from the list.
     */
    private String KeyData;

    /**
     * One helper per kind of record. Only the one matching KeyData is used for removal, but all of
     * them are opened on every confirmed delete.
     */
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

    public DataNotSentAdapter(Context mContext, Activity activity, ArrayList<ModelData> modelData, String Key) {
        this.mContext = mContext;
        this.activity = activity;
        this.modelDataList = modelData;
        this.KeyData = Key;

        // Each helper is built once per adapter from the activity, so the dialogs reuse these
        // instances instead of creating new ones on each click.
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
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the layout's own parameters apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_listview_data, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        Log.d(TAG, "onBindViewHolder: called.");

        // Built on every bind and reused for both timestamps. The pattern ends with a fixed
        // literal after the hour and minute.
        SimpleDateFormat formatter = new SimpleDateFormat("d MMM yyyy HH:mm \u0e19.");
        Calendar calendar = Calendar.getInstance();
        // CreateDate holds epoch milliseconds as a string, so it must be present and numeric or
        // parseLong throws. The same Calendar is set again below for UpdateDate.
        calendar.setTimeInMillis(Long.parseLong(modelDataList.get(position).getCreateDate()));
        holder.CreateDateTV.setText("\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e04\u0e23\u0e31\u0e49\u0e07\u0e41\u0e23\u0e01\u0e40\u0e21\u0e37\u0e48\u0e2d " + formatter.format(calendar.getTime()));

        // The update line shows only when UpdateDate is non-null and non-empty. Otherwise it is
        // set to GONE so it takes no space in the card.
        if (modelDataList.get(position).getUpdateDate() != null && !modelDataList.get(position).getUpdateDate().isEmpty()) {
            calendar.setTimeInMillis(Long.parseLong(modelDataList.get(position).getUpdateDate()));
            holder.UpdateDateTV.setText("\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e2d\u0e31\u0e1e\u0e40\u0e14\u0e17\u0e40\u0e21\u0e37\u0e48\u0e2d " + formatter.format(calendar.getTime()));
            holder.UpdateDateTV.setVisibility(View.VISIBLE);
        } else {
            holder.UpdateDateTV.setVisibility(View.GONE);
        }

        // FarmerId has three cases. Empty hides the row, a value is shown as it is, and null keeps
        // the row visible with fixed placeholder text instead.
        if (modelDataList.get(position).getFarmerId() != null) {
            if (modelDataList.get(position).getFarmerId().isEmpty()) {
                holder.FarmerIdLL.setVisibility(View.GONE);
            } else {
                holder.FarmerIdLL.setVisibility(View.VISIBLE);
                holder.FarmerIdTV.setText(modelDataList.get(position).getFarmerId());
            }
        } else {
            holder.FarmerIdLL.setVisibility(View.VISIBLE);
            holder.FarmerIdTV.setText("\u0e44\u0e21\u0e48\u0e23\u0e30\u0e1a\u0e38\u0e42\u0e04\u0e27\u0e15\u0e49\u0e32");
        }

        // Area must not be null, because isEmpty is called on it directly, and a non-empty value
        // must parse as a double.
        if (modelDataList.get(position).getArea().isEmpty()) {
            holder.AreaLL.setVisibility(View.GONE);
        } else {
            holder.AreaLL.setVisibility(View.VISIBLE);
            // %,.2f adds grouping separators and two decimals, so "1234.5" becomes "1,234.50" in
            // an English locale.
            holder.AreaTV.setText(String.format("%,.2f", Double.parseDouble(modelDataList.get(position).getArea())));
        }

        // PlantCode must also be non-null, and an empty value hides its row.
        if (modelDataList.get(position).getPlantCode().isEmpty()) {
            holder.PlantCodeLL.setVisibility(View.GONE);
        } else {
            holder.PlantCodeLL.setVisibility(View.VISIBLE);
            holder.PlantCodeTV.setText(modelDataList.get(position).getPlantCode());
        }

        holder.MenuLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only index 1 is handled in the listener below, so picking index 0 just closes
                // the dialog without any action.
                final String[] list = {"\u0e14\u0e39\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25", "\u0e25\u0e1a\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25"};
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                // Display a list of items
                builder.setItems(list, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int pos) {
                        if (pos == 1) {
                            // position is the value captured when this row was bound, not a
                            // position re-read at click time.
                            AlertDelete(position);
                        }
                    }
                });
                builder.show();
            }
        });

        // Hidden for every row. If it were shown, its listener would open ListNotSent with this
        // adapter's KeyData.
        holder.MoreCV.setVisibility(View.GONE);
        holder.MoreCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ListNotSent.class);
                // Forwards the adapter's KeyData unchanged under the extra name "KeyData".
                intent.putExtra("KeyData", KeyData);
                activity.startActivity(intent);
            }
        });

    }

    /**
     * Asks for confirmation with a fixed title and message. Only a positive button is set, so
     * dismissing the dialog leaves the record and the list untouched.
     */
    private void AlertDelete(final int position) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle("\u0e41\u0e08\u0e49\u0e07\u0e40\u0e15\u0e37\u0e2d\u0e19");
        String Text = "\u0e04\u0e38\u0e13\u0e15\u0e49\u0e2d\u0e07\u0e01\u0e32\u0e23\u0e25\u0e1a\u0e23\u0e32\u0e22\u0e01\u0e32\u0e23\u0e19\u0e35\u0e49\u0e2d\u0e2d\u0e01\u0e2b\u0e23\u0e37\u0e2d\u0e44\u0e21\u0e48";
        alertDialogBuilder.setMessage(Text);
        alertDialogBuilder.setPositiveButton("\u0e25\u0e1a", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // All thirteen helpers are opened before the branch, whichever one KeyData
                // selects.
                functionLandMeasure.open();
                functionProjectPlant.open();
                functionImagePlant.open();
                functionPeriod1.open();
                functionPeriod2.open();
                functionPeriod3.open();
                functionPeriod4.open();
                functionPeriod5.open();
                functionPeriod6.open();
                functionPeriod7.open();
                functionPeriodFarmer1.open();
                functionPeriodFarmer2.open();
                functionPeriodFarmer3.open();

                // KeyData is checked against fixed strings in order, and at most one branch runs,
                // passing the record's id from getId at this position.
                if (KeyData.equals("LandMeasure")) {
                    functionLandMeasure.removeById(modelDataList.get(position).getId());
                } else if (KeyData.equals("ProjectPlant")) {
                    functionProjectPlant.removeById(modelDataList.get(position).getId());
                } else if (KeyData.equals("ImagePlant")) {
                    functionImagePlant.removeById(modelDataList.get(position).getId());
                }

                else if (KeyData.equals("Chane1")) {
                    functionPeriod1.removeById(modelDataList.get(position).getId());
                } else if (KeyData.equals("Chane2")) {
                    functionPeriod2.removeById(modelDataList.get(position).getId());
                } else if (KeyData.equals("Chane3")) {
                    functionPeriod3.removeById(modelDataList.get(position).getId());
                } else if (KeyData.equals("Chane4")) {
                    functionPeriod4.removeById(modelDataList.get(position).getId());
                } else if (KeyData.equals("Chane5")) {
                    functionPeriod5.removeById(modelDataList.get(position).getId());
                } else if (KeyData.equals("Chane6")) {
                    functionPeriod6.removeById(modelDataList.get(position).getId());
                } else if (KeyData.equals("Chane7")) {
                    functionPeriod7.removeById(modelDataList.get(position).getId());
                }

                else if (KeyData.equals("ChaneFarmer1")) {
                    functionPeriodFarmer1.removeById(modelDataList.get(position).getId());
                } else if (KeyData.equals("ChaneFarmer2")) {
                    functionPeriodFarmer2.removeById(modelDataList.get(position).getId());
                } else if (KeyData.equals("ChaneFarmer3")) {
                    functionPeriodFarmer3.removeById(modelDataList.get(position).getId());
                }
                // The row is removed from the list after the branch even when no branch matched.
                // notifyDataSetChanged then rebinds every visible row, so each row's captured
                // position is refreshed to its new index.
                modelDataList.remove(position);
                notifyDataSetChanged();
            }
        });
        alertDialogBuilder.show();

    }

    @Override
    public int getItemCount() {
        // Follows the shared list directly, so the count drops by one after each confirmed delete.
        return modelDataList.size();
    }

    /**
     * Looks up each child view once by id when the holder is created, so onBindViewHolder only
     * sets text, visibility and listeners on them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView ItemCV, MoreCV;
        TextView CreateDateTV, UpdateDateTV, FarmerIdTV, AreaTV, PlantCodeTV;
        LinearLayout PlantCodeLL, AreaLL, FarmerIdLL, MenuLL;

        public ViewHolder(View itemView) {
            super(itemView);
            ItemCV = itemView.findViewById(R.id.ItemCV);
            CreateDateTV = itemView.findViewById(R.id.CreateDateTV);
            UpdateDateTV = itemView.findViewById(R.id.UpdateDateTV);
            FarmerIdTV = itemView.findViewById(R.id.FarmerIdTV);
            AreaTV = itemView.findViewById(R.id.AreaTV);
            PlantCodeTV = itemView.findViewById(R.id.PlantCodeTV);
            PlantCodeLL = itemView.findViewById(R.id.PlantCodeLL);
            AreaLL = itemView.findViewById(R.id.AreaLL);
            FarmerIdLL = itemView.findViewById(R.id.FarmerIdLL);
            MenuLL = itemView.findViewById(R.id.MenuLL);
            MoreCV = itemView.findViewById(R.id.MoreCV);
        }
    }
}
