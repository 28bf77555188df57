/*
 * Shows named map images as RecyclerView rows, each loaded from a URL through Glide and opening a
 * full preview when tapped. Entries with an empty URL show a placeholder layout instead of loading
 * anything. The URL reaches PhotoPreView as the "ImageUrl" intent extra rather than through a
 * static field.
 */
package tortador.toptoshirou.com.Adap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import tortador.toptoshirou.com.ModelOther.ModelImage;
import tortador.toptoshirou.com.PhotoPreView;
import tortador.toptoshirou.com.R;

import java.util.ArrayList;

public class MapImageAdapter extends RecyclerView.Adapter<MapImageAdapter.ViewHolder> {

    private static final String TAG = "RecyclerViewAdapter";
    private static final int RC_UPLOAD_FILE = 102;

    private ArrayList<ModelImage> mImagePlant;
    private Context mContext;
    private Activity activity;

    public MapImageAdapter(Context context, Activity activity, ArrayList<ModelImage> image_) {
        this.mContext = context;
        this.activity = activity;
        this.mImagePlant = image_;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_listview_map_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Log.d(TAG, "onBindViewHolder: called.");
        holder.NameTV.setText(mImagePlant.get(position).getName());

        // getImageUrl must be non-null. An empty string reveals the not-found layout, and both
        // branches set its visibility because holders are reused.
        if(mImagePlant.get(position).getImageUrl().isEmpty()){
            holder.ImageNoFindRL.setVisibility(View.VISIBLE);
        }else{
            holder.ImageNoFindRL.setVisibility(View.GONE);
            // Glide is tied to the context passed in, and centerCrop scales the image to fill the
            // view and trims whatever overflows.
            Glide.with(mContext)
                    .load(mImagePlant.get(position).getImageUrl())
                    .centerCrop()
                    .into(holder.ImageIV);
        }

        holder.ImageIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Any exception while building or starting the preview is caught and ignored, so a
                // failed launch leaves the screen unchanged. The image view gets this listener
                // even when the URL is empty, in which case an empty extra is sent.
                try{
                    Intent intent = new Intent(activity, PhotoPreView.class);
                    intent.putExtra("ImageUrl", mImagePlant.get(position).getImageUrl());
                    activity.startActivity(intent);
                }catch (Exception ex){

                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mImagePlant.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ImageIV;
        TextView NameTV;
        RelativeLayout ImageNoFindRL;

        public ViewHolder(View itemView) {
            super(itemView);

            ImageIV = itemView.findViewById(R.id.ImageIV);
            NameTV = itemView.findViewById(R.id.NameTV);
            ImageNoFindRL = itemView.findViewById(R.id.ImageNoFindRL);
        }
    }
}
