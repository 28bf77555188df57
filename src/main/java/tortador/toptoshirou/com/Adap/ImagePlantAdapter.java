/*
 * Lists stored plant images as cards, each showing the picture loaded through Glide and its
 * creation time, with a delete control and a tap-to-preview action. The constructor opens a
 * FunctionImagePlant store, which the delete handler later uses to remove a record by id. Deleting
 * updates both the store and the shared list before the whole list is redrawn. Previewing passes
 * the image to PhotoPreView through the static BaseActivity.DataImage field.
 */
package tortador.toptoshirou.com.Adap;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionImagePlant;
import tortador.toptoshirou.com.Database.ModelEvent.ModelImagePlant;
import tortador.toptoshirou.com.PhotoPreView;
import tortador.toptoshirou.com.R;

import java.util.ArrayList;

public class ImagePlantAdapter extends RecyclerView.Adapter<ImagePlantAdapter.ViewHolder> {

    private static final String TAG = "RecyclerViewAdapter";

    ArrayList<ModelImagePlant> modelImagePlantList;
    private Context mContext;
    private Activity activity;
    private ProgressDialog mProgressDialog;

    FunctionImagePlant functionImagePlant;

    public ImagePlantAdapter(Context context, Activity activity, ArrayList<ModelImagePlant> moduleImagePlant_) {
        this.mContext = context;
        this.activity = activity;
        modelImagePlantList = moduleImagePlant_;

        functionImagePlant = new FunctionImagePlant(activity);
        // open() is called here, before any row can be deleted, because the delete handler uses
        // this same instance.
        functionImagePlant.open();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_listview_image_plant, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Log.d(TAG, "onBindViewHolder: called.");
        // The creation value is turned into a string and parsed as epoch milliseconds. It is then
        // printed as day/month/year followed by a 12-hour time and an AM/PM marker.
        holder.CreateDateTV.setText(convertDate("" + modelImagePlantList.get(position).getCreateDate(), "dd/MM/yyyy h:mm a"));
        Glide.with(activity)
                .load(modelImagePlantList.get(position).getImage())
                .crossFade()
                .into(holder.ImageIV);
        // Order matters here. The id is read and deleted from the store before the entry is
        // removed from the list. notifyDataSetChanged then rebinds every row, so each listener is
        // set again with a position that matches the shortened list.
        holder.DeleteLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                functionImagePlant.delete(modelImagePlantList.get(position).getId());
                modelImagePlantList.remove(modelImagePlantList.get(position));
                notifyDataSetChanged();
                Toast.makeText(activity, "ลบเรียบร้อย", Toast.LENGTH_SHORT).show();
            }
        });
        holder.ItemCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image travels through a static field rather than the intent, so PhotoPreView
                // has to read BaseActivity.DataImage after it starts. The value stays in that
                // field until something overwrites it.
                BaseActivity.DataImage = modelImagePlantList.get(position).getImage();

                Intent intent = new Intent(activity, PhotoPreView.class);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * timeStamp must be a decimal string of epoch milliseconds. Android's DateFormat formats it in
     * the device's time zone using the given pattern.
     */
    String convertDate(String timeStamp, String type) {
        return DateFormat.format(type, Long.parseLong(timeStamp)).toString();
    }

    @Override
    public int getItemCount() {
        return modelImagePlantList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView ItemCV;
        ImageView ImageIV;
        TextView CreateDateTV;
        LinearLayout DeleteLL;

        public ViewHolder(View itemView) {
            super(itemView);

            ItemCV = itemView.findViewById(R.id.ItemCV);
            ImageIV = itemView.findViewById(R.id.ImageIV);
            CreateDateTV = itemView.findViewById(R.id.CreateDateTV);
            DeleteLL = itemView.findViewById(R.id.DeleteLL);
        }
    }

    /**
     * Shows a dialog with the given message and one positive button whose handler is empty, so
     * pressing it simply dismisses the dialog.
     */
    public void Alert(String msg_) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle("แจ้งเตือน");
        alert.setMessage(msg_);
        alert.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        alert.show();
    }
}
