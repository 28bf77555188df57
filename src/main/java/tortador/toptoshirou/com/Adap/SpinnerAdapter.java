/*
 * Supplies the rows of a string spinner from the list given to the constructor, inflating the same
 * custom row layout for the closed view and for each dropdown entry. Only dropdown rows get a
 * background, chosen by comparing the row position with the checked position.
 */
package tortador.toptoshirou.com.Adap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tortador.toptoshirou.com.R;

import java.util.ArrayList;

public class SpinnerAdapter extends ArrayAdapter<String> {

    private ArrayList<String> CaneYearName;
    /**
     * Holds the position checked in the open list, which the spinner sets to its current
     * selection.
     */
    long select = 0;

    public SpinnerAdapter(Context context, int textViewResourceId, ArrayList<String> truitNameList) {
        super(context, textViewResourceId, truitNameList);
        this.CaneYearName = truitNameList;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_spinner, parent, false);

        RelativeLayout bgRL = view.findViewById(R.id.bgRL);
        TextView tv_spinnervalue = view.findViewById(R.id.tv_spinnervalue);
        tv_spinnervalue.setText(CaneYearName.get(position));
        if (parent instanceof ListView) {
            select = ((ListView) parent).getCheckedItemPosition();
        }
        if(select == position){
            bgRL.setBackgroundResource(R.drawable.custom_spinner_select);
        }else{
            bgRL.setBackgroundResource(R.drawable.custom_spinner);
        }

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }


    // View shown for the selected item in the closed spinner.
    private View getCustomView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_spinner, parent, false);

        TextView tv_spinnervalue = view.findViewById(R.id.tv_spinnervalue);
        tv_spinnervalue.setText(CaneYearName.get(position));
        return view;
    }

    @Override
    public long getItemId(int position) {
        // Defers to ArrayAdapter, which returns the position itself as the id.
        return super.getItemId(position);
    }
}
