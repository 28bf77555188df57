/*
 * Shows a searchable grid of farmer profiles loaded from a local database and lets the user pick a
 * farmer or dial their number. onCreate opens the database helpers, binds the views and starts a
 * getData task with an empty query, which loads every farmer. The search view's submit and close
 * handlers start new tasks with the query text or an empty string. Each task clears the shared
 * modelProfileList, loads the new list in the background, then replaces that field and attaches a
 * fresh EAdapter, which reads the field on every call. Tapping a row's home card hands that
 * farmer's key reference back to the calling activity and closes this one.
 */
package tortador.toptoshirou.com;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import tortador.toptoshirou.com.Database.FunctionMaster.FunctionAccessLog;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionProfile;
import tortador.toptoshirou.com.Database.ModelMaster.ModelAccessLog;
import tortador.toptoshirou.com.Database.ModelMaster.ModelProfile;

import java.util.ArrayList;

public class ListFarmer extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_farmer);
        // The order matters: getData uses functionProfile and touches ListGV and CountTV, so the
        // database and the widgets must be ready before setEvent starts the first task.
        database();
        setWidget();
        setEvent();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    SearchView FindPlantSV;
    FunctionAccessLog functionAccessLog;
    ModelAccessLog modelAccessLog;
    FunctionProfile functionProfile;
    ArrayList<ModelProfile> modelProfileList = new ArrayList<>();
    ArrayList<Integer> PlantSize = new ArrayList<>();

    private void database(){
        functionAccessLog = new FunctionAccessLog(this);
        functionProfile = new FunctionProfile(this);

        functionAccessLog.open();
        functionProfile.open();
        modelAccessLog = functionAccessLog.getdataModel();
    }

    TextView CountTV;
    LinearLayout NoFindLL;
    RelativeLayout LayoutRL;
    GridView ListGV;

    private void setWidget() {
        CountTV = (TextView) findViewById(R.id.CountTV);
        LayoutRL = (RelativeLayout) findViewById(R.id.LayoutRL);
        ListGV = (GridView) findViewById(R.id.ListGV);
        NoFindLL = (LinearLayout) findViewById(R.id.NoFindLL);

    }

    private void setEvent() {
        // An empty string makes doInBackground take the full-list branch instead of searching.
        new getData().execute("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.list_farmer, menu);
        FindPlantSV = (SearchView) menu.findItem(R.id.action_search).getActionView();
        FindPlantSV.setQueryHint("ค้นหาโดยชื่อ หรือ รหัสชาวไร่");
        FindPlantSV.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // A blank submit shows the hint as an alert and starts no query, so the current
                // list stays on screen.
                if (query.isEmpty()){
                    alertBase("ค้นหาโดยชื่อ หรือ รหัสชาวไร่");
                }else {
                    new getData().execute(query);
                }

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return true;
            }
        });
        // Closing the search reloads the full list, undoing any filter left from the last submit.
        FindPlantSV.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                new getData().execute("");
                // Returning false leaves SearchView's default close behaviour in place, so it
                // still clears and collapses itself.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate just closes this screen, without setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs one load per search. The loaded list is handed over through the result field rather
     * than the return value, which is always null.
     */
    class getData extends AsyncTask<String, Void, String> {
        ProgressDialog pd;
        ArrayList<ModelProfile> result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(ListFarmer.this);
            pd.setTitle("กำลังดำเนินการ");
            pd.setMessage("กรุณารอสักครู่...");
            pd.setCancelable(false);
            pd.setIndeterminate(true);
            pd.show();
            // The old adapter is still attached and reads this same field, so clearing it here
            // empties the grid while the dialog covers the screen. onPostExecute then swaps in the
            // new list loaded by doInBackground rather than filling this one.
            modelProfileList.clear();
            PlantSize.clear();
            if (ListGV.getAdapter() != null) {
                ((BaseAdapter) ListGV.getAdapter()).notifyDataSetChanged();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // An empty query loads every farmer; anything else is passed as one search term that
            // may match a name or a farmer id.
            if (params[0].isEmpty()){
                result = functionProfile.getModelFarmerList();
            }else {
                result = functionProfile.getModelListFarmerByNameORFarmerId(params[0]);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pd.dismiss();
            // This replaces the reference instead of copying into the old list. It works because
            // EAdapter reads modelProfileList from the activity on every call, not a list it was
            // given.
            modelProfileList = result;
            // Converting to double lets the grouping format insert separators, so 1234 rows show
            // as "1,234" before the unit text.
            CountTV.setText(String.format("%,.0f", Double.valueOf(modelProfileList.size())) + " รายการ");
            EAdapter eAdapter = new EAdapter(getApplicationContext());
            ListGV.setAdapter(eAdapter);
        }
    }

    public class EAdapter extends BaseAdapter {

        public Context mcontext;
        public LayoutInflater mlayoutInflater;

        public EAdapter(Context context) {
            mcontext = context;
            mlayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Because the count comes from the activity's field, clearing that field in
            // onPreExecute shrinks the grid to zero rows right away.
            return modelProfileList.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows are read by position straight from modelProfileList, so getItem and getItemId
            // are not used to find data.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final widget widget;
            // The holder pattern: a new row view is inflated and its child views looked up once,
            // then stored as the tag. A recycled row reuses the stored holder.
            if (convertView == null) {
                widget = new widget();
                convertView = mlayoutInflater.inflate(R.layout.custom_listview_farmer, null);

                widget.ItemCV = (CardView) convertView.findViewById(R.id.ItemCV);

                widget.HomeCV = convertView.findViewById(R.id.HomeCV);
                widget.CallPhoneCV = convertView.findViewById(R.id.CallPhoneCV);

                widget.FarmerIdTV = (TextView) convertView.findViewById(R.id.FarmerIdTV);
                widget.FarmerNameTV = (TextView) convertView.findViewById(R.id.FarmerNameTV);
                widget.AddressTV = convertView.findViewById(R.id.AddressTV);
                widget.PhoneNumberTV = convertView.findViewById(R.id.PhoneNumberTV);
                widget.UserIV = convertView.findViewById(R.id.UserIV);

                convertView.setTag(widget);
            } else {
                widget = (widget) convertView.getTag();
            }

            widget.FarmerIdTV.setText(modelProfileList.get(position).getCode());
            widget.FarmerNameTV.setText(modelProfileList.get(position).getFirstName() + " " + modelProfileList.get(position).getLastName());
            widget.AddressTV.setText(modelProfileList.get(position).getAddress());
            widget.PhoneNumberTV.setText(modelProfileList.get(position).getPhoneNumber());

            // Listeners are set again on every bind, so a recycled row's click handlers capture
            // the position it now shows rather than an earlier one.
            widget.HomeCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // The calling activity gets the key reference under "Bnm" with result code
                    // 104. This activity then closes.
                    intent.putExtra("Bnm", modelProfileList.get(position).getKeyRef());
                    setResult(104, intent);
                    finish();
                }
            });
            widget.CallPhoneCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty number shows an alert instead of opening the dialer.
                    if (modelProfileList.get(position).getPhoneNumber().isEmpty()){
                        alertBase("ไม่พบเบอร์");
                    }else {
                        // ACTION_DIAL opens the dialer with the number filled in; the user must
                        // still place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL,Uri.fromParts("tel", modelProfileList.get(position).getPhoneNumber(),null));
                        startActivity(intent);
                    }
                }
            });

            // The photo is loaded as a centre-cropped bitmap. setResource is overridden so it is
            // shown as a circular drawable instead of the plain square bitmap.
            Glide.with(ListFarmer.this).load(modelProfileList.get(position).getUrl()).asBitmap().centerCrop().into(new BitmapImageViewTarget(widget.UserIV) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    widget.UserIV.setImageDrawable(circularBitmapDrawable);
                }
            });
            return convertView;
        }
    }

    /**
     * Holds one row's child views so getView can rebind recycled rows without calling findViewById
     * again.
     */
    public class widget {
        CardView ItemCV;

        CardView HomeCV;
        CardView CallPhoneCV;

        TextView FarmerIdTV;
        TextView FarmerNameTV;
        TextView AddressTV;
        TextView PhoneNumberTV;

        ImageView UserIV;
    }
}
