/*
 * Binds each audit question to a card row with two radio choices and optional note, image and
 * action sections, and writes the user's input straight into shared lists. Row position indexes
 * four lists in step: the questions, the responses, ImageStorage.mImageStorageList and
 * SelectQuestion.mSelectQuestionList, so each must hold at least getItemCount() entries. Click
 * handlers and text watchers update those shared objects. The end of onBindViewHolder then
 * rebuilds the checked state and section visibility from the same data on every bind. Image
 * picking is started here through the host activity, and ImageStorage.InputIndex tells the later
 * result which row it belongs to.
 */
package tortador.toptoshirou.com.InternalMemo.Adap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import tortador.toptoshirou.com.InternalMemo.FormAudit;
import tortador.toptoshirou.com.InternalMemo.Model.ImageStorage;
import tortador.toptoshirou.com.InternalMemo.Model.SelectQuestion;
import tortador.toptoshirou.com.InternalMemo.ModelFB.Question;
import tortador.toptoshirou.com.InternalMemo.ModelFB.mQuestionResponse;
import tortador.toptoshirou.com.R;

import java.io.File;
import java.util.ArrayList;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.ViewHolder>{


    private static final String TAG = "RecyclerViewAdapter";
    private Context mContext;

    /**
     * Questions shown one per row. Their count is the item count, and each question must carry at
     * least two ChoiceResponse entries, because bind reads indexes 0 and 1.
     */
    private ArrayList<Question> mQuestionList;
    /**
     * Answers kept parallel to mQuestionList by index. Rows read and write Weight, Note and Action
     * here, and Note and Action must be non-null because bind calls isEmpty on them.
     */
    private ArrayList<mQuestionResponse> mQuestionResponse;

    // Image Helper
    private ImageStorage ImageStorage;

    // Choice Helper
    private SelectQuestion SelectQuestion;

    // Layout Helper
    private Activity activity;

    /**
     * Request codes passed with startActivityForResult for the camera and gallery picks, so the
     * host activity's result handler can tell the two apart.
     */
    public final int RC_UPLOAD_CAMERA = 101;
    public final int RC_UPLOAD_FILE = 102;

    /**
     * Keeps references to the passed lists and helpers rather than copies, so edits made from rows
     * are seen by every other holder of those objects.
     */
    public QuestionAdapter(Context mContext, Activity activity, ArrayList<Question> mQuestionList, ArrayList<mQuestionResponse> mQuestionResponse, ImageStorage ImageStorage, SelectQuestion SelectQuestion) {
        this.mContext = mContext;

        this.activity = activity;

        this.mQuestionList = mQuestionList;
        this.mQuestionResponse = mQuestionResponse;

        this.ImageStorage = ImageStorage;
        this.SelectQuestion = SelectQuestion;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_listview_question, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder: called.");

        holder.NameTV.setText(mQuestionList.get(position).Name);

        if (mQuestionList.get(position).isMandatory){
            holder.MandatoryTV.setVisibility(View.VISIBLE);
        }else{
            holder.MandatoryTV.setVisibility(View.GONE);
        }

        // First choice
        holder.ChRB1.setText(mQuestionList.get(position).ChoiceResponse.get(0).Name);

        // Second choice
        holder.ChRB2.setText(mQuestionList.get(position).ChoiceResponse.get(1).Name);


        // ***** COMMON EVENT ***** //


        holder.ItemCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        // ***** ITEM EVENT ***** //
        holder.ChRB1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing a radio copies that choice's Weight into the response and sets
                // isSelect. The flag is what later separates a real pick from a default Weight
                // that happens to equal a choice's weight.
                mQuestionResponse.get(position).Weight = mQuestionList.get(position).ChoiceResponse.get(0).Weight;

                SelectQuestion.mSelectQuestionList.get(position).isSelect = true;
            }
        });

        holder.ChRB2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mQuestionResponse.get(position).Weight = mQuestionList.get(position).ChoiceResponse.get(1).Weight;

                SelectQuestion.mSelectQuestionList.get(position).isSelect = true;
            }
        });


        // A recycled holder still carries the watcher from its previous row, and that watcher
        // writes to that row's position. Removing it first stops typing here from landing in
        // another question's response.
        holder.NoteEdt.removeTextChangedListener(holder.NoteWatcher);
        holder.NoteWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence charSequence , int i , int i1 , int i2 ) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every change, including the setText calls further down in this method,
                // so a rebind writes the shown text back into Note.
                mQuestionResponse.get(position).Note = charSequence.toString();

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        holder.NoteEdt.addTextChangedListener(holder.NoteWatcher);

        // Same detach-then-attach as the note watcher, for the action field.
        holder.ActionEdt.removeTextChangedListener(holder.ActionWatcher);
        holder.ActionWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence charSequence , int i , int i1 , int i2 ) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mQuestionResponse.get(position).Action = charSequence.toString();

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        holder.ActionEdt.addTextChangedListener(holder.ActionWatcher);


        holder.NoteCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapsing clears the text, and through the note watcher that empties Note, so
                // the next bind keeps the section hidden.
                if (holder.NoteLayoutLL.getVisibility() == View.VISIBLE){
                    holder.NoteLayoutLL.setVisibility(View.GONE);
                    holder.NoteCV.setCardBackgroundColor(activity.getResources().getColor(R.color.colorWhiteDark));

                    holder.NoteEdt.setText("");
                }else{
                    holder.NoteLayoutLL.setVisibility(View.VISIBLE);
                    holder.NoteCV.setCardBackgroundColor(activity.getResources().getColor(R.color.colorWhiteDarkDark));
                }
            }
        });

        holder.ImageCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapsing drops the stored image so the next bind hides the section. Expanding
                // does not show the section directly; it opens a choice dialog, and the section is
                // shown by a later bind that finds Image set.
                if (holder.ImageLayoutLL.getVisibility() == View.VISIBLE){
                    holder.ImageLayoutLL.setVisibility(View.GONE);
                    holder.ImageCV.setCardBackgroundColor(activity.getResources().getColor(R.color.colorWhiteDark));

                    ImageStorage.mImageStorageList.get(position).Image = null;
                }else{
                    final String[] items = new String[]{"ถ่ายภาพ", "แกลลอลี่"};

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Item 0 launches the camera; any other item opens the gallery picker.
                            if (which == 0) {
                                // Reuses FormAudit.imageFile when it is already set and otherwise
                                // gets the default file, so once it is set, later captures reuse
                                // that same file.
                                FormAudit.imageFile = QuestionAdapter.createTempFile(FormAudit.imageFile);
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                                // The camera writes its full-size output to this content URI. The
                                // authority, the package name plus ".provider", has to match a
                                // FileProvider declared for the app, or getUriForFile fails.
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", FormAudit.imageFile));
                                activity.startActivityForResult(Intent.createChooser(intent, "Take a picture with"), RC_UPLOAD_CAMERA );

                            }else{
                                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                activity.startActivityForResult(intent, RC_UPLOAD_FILE);
                            }

                            // Recorded for either choice so that the activity result, which
                            // arrives later, can store the image at this row's index.
                            ImageStorage.InputIndex = position;

                        }
                    });

                    builder.show();
                }
            }
        });

        holder.ActionCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle as the note card: collapsing clears the text and so empties Action.
                if (holder.ActionLayoutLL.getVisibility() == View.VISIBLE){
                    holder.ActionLayoutLL.setVisibility(View.GONE);
                    holder.ActionCV.setCardBackgroundColor(activity.getResources().getColor(R.color.colorWhiteDark));

                    holder.ActionEdt.setText("");
                }else{
                    holder.ActionLayoutLL.setVisibility(View.VISIBLE);
                    holder.ActionCV.setCardBackgroundColor(activity.getResources().getColor(R.color.colorWhiteDarkDark));

                }
            }
        });


        // Restores the radios from stored data, because a recycled row keeps the previous row's
        // checked state. Example: with weights 5 and 0, a stored Weight of 0 with isSelect true
        // checks ChRB2. If both choices share a weight, the first branch wins and ChRB1 is
        // checked. Without isSelect, both stay unchecked.
        if (mQuestionResponse.get(position).Weight == mQuestionList.get(position).ChoiceResponse.get(0).Weight && SelectQuestion.mSelectQuestionList.get(position).isSelect) {
            holder.ChRB1.setChecked(true);
            holder.ChRB2.setChecked(false);
        }
        else if (mQuestionResponse.get(position).Weight == mQuestionList.get(position).ChoiceResponse.get(1).Weight && SelectQuestion.mSelectQuestionList.get(position).isSelect) {
            holder.ChRB1.setChecked(false);
            holder.ChRB2.setChecked(true);
        }
        else {
            holder.ChRB1.setChecked(false);
            holder.ChRB2.setChecked(false);
        }

        // ***** IMAGE ***** //
        if (ImageStorage.mImageStorageList.get(position).Image != null){
            Glide.with(mContext
            ).load(ImageStorage.mImageStorageList.get(position).Image).centerCrop().into(holder.ImageIV);

            holder.ImageLayoutLL.setVisibility(View.VISIBLE);
            holder.ImageCV.setCardBackgroundColor(activity.getResources().getColor(R.color.colorWhiteDarkDark));
        }else{
            holder.ImageLayoutLL.setVisibility(View.GONE);
            holder.ImageCV.setCardBackgroundColor(activity.getResources().getColor(R.color.colorWhiteDark));
        }



        // ***** NOTE ***** //
        if (mQuestionResponse.get(position).Note.isEmpty()){
            // Clears text left over from the row this holder showed before. The note watcher is
            // already attached, so it writes the same empty value back into Note.
            holder.NoteEdt.setText("");
            holder.NoteLayoutLL.setVisibility(View.GONE);
            holder.NoteCV.setCardBackgroundColor(activity.getResources().getColor(R.color.colorWhiteDark));
        }else{
            holder.NoteLayoutLL.setVisibility(View.VISIBLE);
            holder.NoteCV.setCardBackgroundColor(activity.getResources().getColor(R.color.colorWhiteDarkDark));

            // Filling the field fires the watcher, which stores the same text back into Note.
            holder.NoteEdt.setText(mQuestionResponse.get(position).Note);
        }

        // ***** ACTION ***** //
        if (mQuestionResponse.get(position).Action.isEmpty()){
            // Same rebuild as the note section, driven by Action.
            holder.ActionEdt.setText("");
            holder.ActionLayoutLL.setVisibility(View.GONE);
            holder.ActionCV.setCardBackgroundColor(activity.getResources().getColor(R.color.colorWhiteDark));
        }else{
            holder.ActionLayoutLL.setVisibility(View.VISIBLE);
            holder.ActionCV.setCardBackgroundColor(activity.getResources().getColor(R.color.colorWhiteDarkDark));

            holder.ActionEdt.setText(mQuestionResponse.get(position).Action);
        }
    }


    /**
     * Makes sure a fixed folder under the external storage root exists, then returns the given
     * file unchanged, or a file named original.jpg in that folder when null is passed. The folder
     * check runs on every call, even when a file is passed.
     */
    public static File createTempFile(File file) {
        File FormDirectory = new File(Environment.getExternalStorageDirectory().getPath() + "/app.intechvalue.kbs.com");

        if (!FormDirectory.exists() || !FormDirectory.isDirectory()) {
            FormDirectory.mkdirs();
        }

        if (file == null) {
            return new File(FormDirectory, "original.jpg");
        }
        return file;
    }


    @Override
    public int getItemCount() {
        // Only the question list sets the row count; the other three lists are read at the same
        // positions.
        return mQuestionList.size();
    }

    /**
     * Looks up every child view once per inflated row and holds the two watchers currently
     * attached, so bind can detach them when the holder is reused.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView ItemCV;
        TextView NameTV;
        TextView MandatoryTV;

        RadioGroup ChoiceResponseRG;
        RadioButton ChRB1;
        RadioButton ChRB2;

        CardView NoteCV;
        CardView ImageCV;
        CardView ActionCV;

        LinearLayout NoteLayoutLL;
        LinearLayout ImageLayoutLL;
        LinearLayout ActionLayoutLL;

        EditText NoteEdt;
        EditText ActionEdt;

        TextWatcher NoteWatcher;
        TextWatcher ActionWatcher;

        ImageView ImageIV;

        public ViewHolder(View itemView) {
            super(itemView);

            ItemCV = (CardView) itemView.findViewById(R.id.ItemCV);
            NameTV = (TextView) itemView.findViewById(R.id.NameTV);
            MandatoryTV = (TextView) itemView.findViewById(R.id.MandatoryTV);

            ChoiceResponseRG = (RadioGroup) itemView.findViewById(R.id.ChoiceResponseRG);
            ChRB1  = (RadioButton) itemView.findViewById(R.id.ChRB1);
            ChRB2  = (RadioButton) itemView.findViewById(R.id.ChRB2);

            NoteCV = (CardView) itemView.findViewById(R.id.NoteCV);
            ImageCV = (CardView) itemView.findViewById(R.id.ImageCV);
            ActionCV = (CardView) itemView.findViewById(R.id.ActionCV);

            NoteLayoutLL = (LinearLayout) itemView.findViewById(R.id.NoteLayoutLL);
            ImageLayoutLL = (LinearLayout) itemView.findViewById(R.id.ImageLayoutLL);
            ActionLayoutLL = (LinearLayout) itemView.findViewById(R.id.ActionLayoutLL);

            NoteEdt = (EditText) itemView.findViewById(R.id.NoteEdt);
            ActionEdt = (EditText) itemView.findViewById(R.id.ActionEdt);

            ImageIV = (ImageView) itemView.findViewById(R.id.ImageIV);
        }
    }

}
