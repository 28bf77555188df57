/*
 * Shows up to five saved data records as cards, each with creation and update times, optional
 * farmer id, area and plant code rows, and a menu. Choosing delete in the menu opens a
 * confirmation dialog. Confirming passes KeyData and the record id to SelectListener.onDelete, and
 * the adapter does not remove the row itself, so the listener's owner must update the list and
 * notify. The fifth card also shows a "more" card that opens ListNotSent with the same KeyData.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import tortador.toptoshirou.com.ModelOther.ModelData;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.Sent.ListNotSent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> {

    private static final String TAG = "RecyclerViewAdapter";

    private ArrayList<ModelData> modelDataList;
    private Context mContext;
    private Activity activity;
    /**
     * KeyData identifies the data set. It is forwarded both to onDelete and to ListNotSent.
     */
    private String KeyData;
    Button SentBtn;
    /**
     * Receives delete requests once the user confirms them in AlertDelete.
     */
    DataAdapter.SelectListener selectListener;

    public DataAdapter(Context mContext, Activity modelActivity, ArrayList<ModelData> modelDataList, String KeyData, Button SentBtn, DataAdapter.SelectListener listener) {
        this.mContext = mContext;
        this.activity = modelActivity;
        this.modelDataList = modelDataList;
        this.KeyData = KeyData;
        this.SentBtn = SentBtn;
        this.selectListener = listener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_listview_data, parent, false);
        return new ViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder: called.");

        // The pattern gives day, short month name, year and 24-hour time, followed by a fixed
        // suffix, using the default locale. getCreateDate must be a non-null string of epoch
        // milliseconds, or parseLong throws.
        SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy HH:mm น.");
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(Long.parseLong(modelDataList.get(position).getCreateDate()));

        holder.CreateDateTV.setText("บันทึกครั้งแรกเมื่อ " + sdf.format(cal.getTime()));
        // The update time is optional. A null or empty value hides its line. The same Calendar is
        // reused, overwritten with the update millis.
        if (modelDataList.get(position).getUpdateDate() != null && !modelDataList.get(position).getUpdateDate().isEmpty()) {
            cal.setTimeInMillis(Long.parseLong(modelDataList.get(position).getUpdateDate()));
            holder.UpdateDateTV.setText("บันทึกอัพเดทเมื่อ " + sdf.format(cal.getTime()));
            holder.UpdateDateTV.setVisibility(View.VISIBLE);
        } else {
            holder.UpdateDateTV.setVisibility(View.GONE);
        }

        // There are three cases. A null id shows the row with fixed placeholder text, an empty id
        // hides the row, and any other id is shown as is.
        if (modelDataList.get(position).getFarmerId() != null) {
            if (modelDataList.get(position).getFarmerId().isEmpty()) {
                holder.FarmerIdLL.setVisibility(View.GONE);
            } else {
                holder.FarmerIdLL.setVisibility(View.VISIBLE);
                holder.FarmerIdTV.setText(modelDataList.get(position).getFarmerId());
            }
        } else {
            holder.FarmerIdLL.setVisibility(View.VISIBLE);
            holder.FarmerIdTV.setText("ไม่ระบุโควต้า");
        }

        if (modelDataList.get(position).getArea().isEmpty()) {
            holder.AreaLL.setVisibility(View.GONE);
        } else {
            holder.AreaLL.setVisibility(View.VISIBLE);
            // Same formatting as the event cards, for example "1234.5" becomes "1,234.50". A
            // non-numeric area throws during the bind.
            holder.AreaTV.setText(String.format("%,.2f", Double.parseDouble(modelDataList.get(position).getArea())));
        }
        if (modelDataList.get(position).getPlantCode().isEmpty()) {
            holder.PlantCodeLL.setVisibility(View.GONE);
        } else {
            holder.PlantCodeLL.setVisibility(View.VISIBLE);
            holder.PlantCodeTV.setText(modelDataList.get(position).getPlantCode());
        }
        // A new listener is set on every bind. It captures the position this holder was bound at,
        // and that position later picks the record to delete.
        holder.MenuLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String[] items = new String[]{"ดูข้อมูล", "ลบข้อมูล"};
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // Index 1 is the second menu entry, the delete option, which leads to a
                        // confirmation dialog first.
                        if (item == 1) {
                            AlertDelete(position);
                        }
                    }
                });
                builder.show();
            }
        });

        // Index 4 is the fifth and last row, since getItemCount caps at five. The more card
        // appears there even when the list holds exactly five records. It is hidden on every other
        // row because holders are recycled.
        if (position == 4) {
            holder.MoreCV.setVisibility(View.VISIBLE);
        } else {
            holder.MoreCV.setVisibility(View.GONE);
        }
        holder.MoreCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens ListNotSent, passing the data set key under the extra name "KeyData".
                Intent Intent = new Intent(activity, ListNotSent.class);
                Intent.putExtra("KeyData", KeyData);
                activity.startActivity(Intent);
            }
        });
    }

    /**
     * Only a positive button is set, so dismissing the dialog does nothing. The record id is read
     * from the list at click time, using the index captured at bind time.
     */
    private void AlertDelete(final int i) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("แจ้งเตือน");
        builder.setMessage("คุณต้องการลบรายการนี้ออกหรือไม่");
        builder.setPositiveButton("ลบ", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                selectListener.onDelete(KeyData, modelDataList.get(i).getId());
            }
        });
        builder.show();
    }

    @Override
    public int getItemCount() {
        // Caps the count at five. A list of 8 records shows 5 rows, and a list of 3 shows 3 rows.
        if (modelDataList.size() >= 5) {
            return 5;
        } else {
            return modelDataList.size();
        }
    }

    /**
     * Implemented by the adapter's owner. It is called only after the user confirms a delete, and
     * it receives KeyData and the record id.
     */
    public interface SelectListener {
        void onDelete(String KeyData, Long Id);
    }

    /**
     * Holds the views found once per inflated row, including the menu area and the more card.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView ItemCV;
        TextView CreateDateTV;
        TextView UpdateDateTV;
        TextView FarmerIdTV;
        TextView AreaTV;
        TextView PlantCodeTV;
        LinearLayout PlantCodeLL;
        LinearLayout AreaLL;
        LinearLayout FarmerIdLL;
        LinearLayout MenuLL;
        CardView MoreCV;

        public ViewHolder(View itemView) {
            super(itemView);

            ItemCV = (CardView) itemView.findViewById(R.id.ItemCV);
            CreateDateTV = (TextView) itemView.findViewById(R.id.CreateDateTV);
            UpdateDateTV = (TextView) itemView.findViewById(R.id.UpdateDateTV);
            FarmerIdTV = (TextView) itemView.findViewById(R.id.FarmerIdTV);
            AreaTV = (TextView) itemView.findViewById(R.id.AreaTV);
            PlantCodeTV = (TextView) itemView.findViewById(R.id.PlantCodeTV);
            PlantCodeLL = (LinearLayout) itemView.findViewById(R.id.PlantCodeLL);
            AreaLL = (LinearLayout) itemView.findViewById(R.id.AreaLL);
            FarmerIdLL = (LinearLayout) itemView.findViewById(R.id.FarmerIdLL);
            MenuLL = (LinearLayout) itemView.findViewById(R.id.MenuLL);
            MoreCV = (CardView) itemView.findViewById(R.id.MoreCV);
        }
    }

}
