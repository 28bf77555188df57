/*
 * Shows audit form templates as expandable cards and submits one filled-in response for the card
 * that is open. Opening a card stores its position in Select and replaces the shared response,
 * image and selection lists with fresh entries, one per question; a nested QuestionAdapter fills
 * these lists in. The send button uploads each question's image bytes to Firebase Storage one at a
 * time, chaining through callbacks on the shared indexImage and ImageSize fields. After the last
 * image it writes the whole response to the Realtime Database and shows the computed score. A card
 * must be opened before sending, because the upload, save and scoring steps all read the form's
 * position from Select.
 */
package tortador.toptoshirou.com.InternalMemo.Adap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.storage.OnPausedListener;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import tortador.toptoshirou.com.InternalMemo.Model.ImageStorage;
import tortador.toptoshirou.com.InternalMemo.Model.SelectQuestion;
import tortador.toptoshirou.com.InternalMemo.Model.mImageStorage;
import tortador.toptoshirou.com.InternalMemo.Model.mSelectQuestion;
import tortador.toptoshirou.com.InternalMemo.ModelFB.Question;
import tortador.toptoshirou.com.InternalMemo.ModelFB.mAuditForm;
import tortador.toptoshirou.com.InternalMemo.ModelFB.mAuditFormResponse;
import tortador.toptoshirou.com.InternalMemo.ModelFB.mImage;
import tortador.toptoshirou.com.InternalMemo.ModelFB.mQuestionResponse;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.util.Helper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * A single adapter instance holds the open-card state, so every row it binds shares the same
 * response and image objects.
 */
public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.ViewHolder>{

    private static final String TAG = "RecyclerViewAdapter";

    /**
     * Indexed in step with FormAuditRefList: the same position picks a form and its database key.
     */
    private ArrayList<mAuditForm> mAuditFormList = new ArrayList<>();
    private ArrayList<String> FormAuditRefList = new ArrayList<>();
    private Context mContext;
    private Activity activity;
    private StorageReference folderRef;
    private DatabaseReference mModelRef;

    private UploadTask mUploadTask;

    /**
     * One response object shared by every card; opening a card replaces its question list.
     */
    private tortador.toptoshirou.com.InternalMemo.ModelFB.mAuditFormResponse mAuditFormResponse;
    private ImageStorage ImageStorage;
    private SelectQuestion SelectQuestion;

    /**
     * Position of the question whose image is being uploaded; the upload callbacks advance it and
     * read it.
     */
    int indexImage;
    /**
     * Number of questions to walk through, fixed when the send button is pressed.
     */
    int ImageSize;


    public TemplateAdapter(Context mContext, Activity activity, ArrayList<mAuditForm> mAuditFormList, ArrayList<String> FormAuditRefList,
                           mAuditFormResponse mAuditFormResponse, DatabaseReference mModelRef, StorageReference folderRef, ImageStorage ImageStorage, SelectQuestion SelectQuestion) {
        this.mAuditFormList = mAuditFormList;
        this.FormAuditRefList = FormAuditRefList;
        this.mContext = mContext;
        this.activity = activity;
        this.mAuditFormResponse = mAuditFormResponse;
        this.mModelRef = mModelRef;
        this.folderRef = folderRef;
        this.ImageStorage = ImageStorage;
        this.SelectQuestion = SelectQuestion;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_listview_template, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Log.d(TAG, "onBindViewHolder: called.");

        SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy");
        SimpleDateFormat dateFormatNow = new SimpleDateFormat("yyyy-MM-dd");

        if(mAuditFormList.get(position).isActive){
            holder.ItemCV.setVisibility(View.VISIBLE);
        }else{
            holder.ItemCV.setVisibility(View.GONE);
        }
        holder.TemplateNameTV.setText(mAuditFormList.get(position).TemplateName);
        holder.TemplateDescriptionTV.setText(mAuditFormList.get(position).TemplateDescription);

        Calendar calendar = Calendar.getInstance();
        // Whole days between now and the end date, truncated toward zero: an end date 3.5 days
        // ahead gives -3, which is shown as 3 remaining days.
        long duration = (calendar.getTimeInMillis() - mAuditFormList.get(position).EndDate)/ (1000 * 60 * 60 * 24);
        Date strNowDate=null,
                strStartDate=null,
                strEndDate=null ;
        try {
            // Formatting to yyyy-MM-dd and parsing back drops the time of day, so the comparison
            // below works on calendar dates only.
            strNowDate= dateFormatNow.parse(dateFormatNow.format(calendar.getTimeInMillis()));
            strStartDate= dateFormatNow.parse(dateFormatNow.format(mAuditFormList.get(position).StartDate));
            strEndDate= dateFormatNow.parse(dateFormatNow.format(mAuditFormList.get(position).EndDate));

        } catch (Exception e) {
        }

        // Open when start ≤ today ≤ end, both ends inclusive; a template starting or ending today
        // counts as open and its card can be tapped.
        if(strStartDate.compareTo(strNowDate) <=0 && strEndDate.compareTo(strNowDate) >=0){
            holder.TabStatusActiveLL.setBackgroundColor(activity.getResources().getColor(R.color.colorGreen));
            holder.DurationDateTV.setText(dateFormat.format(mAuditFormList.get(position).StartDate) + " ถึง " +
                    dateFormat.format(mAuditFormList.get(position).EndDate) + " [เหลือ " + Math.abs(duration) + "วัน]" );

            holder.ItemCV.setEnabled(true);
        }else{
            holder.TabStatusActiveLL.setBackgroundColor(activity.getResources().getColor(R.color.colorGray));
            holder.DurationDateTV.setText(dateFormat.format(mAuditFormList.get(position).StartDate) + " ถึง " +
                    dateFormat.format(mAuditFormList.get(position).EndDate) );

            // A disabled card ignores taps, so templates outside their date range cannot be opened
            // or filled in.
            holder.ItemCV.setEnabled(false);
        }


        // Rebinding must restore the open or closed state from Select, because recycled views keep
        // the visibility of the row they showed before.
        CheckSelect(holder, position);
        holder.ItemCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holder.LayoutDetailLL.getVisibility() == View.VISIBLE){
                    holder.LayoutDetailLL.setVisibility(View.GONE);
                    holder.UpDownIV.setBackgroundResource(R.drawable.ic_keyboard_arrow_down_black);

                    // Clearing Select marks no card as open; the next bind collapses this row.
                    Select = "";
                }else{
                    holder.LayoutDetailLL.setVisibility(View.VISIBLE);
                    holder.UpDownIV.setBackgroundResource(R.drawable.ic_keyboard_arrow_up_black);

                    Select = String.valueOf(position);
                    // Opening a card discards any answers given in another card and starts with
                    // one blank response, image slot and selection slot per question.
                    mAuditFormResponse.QuestionResponse = new ArrayList<>();
                    ImageStorage.mImageStorageList = new ArrayList<>();
                    SelectQuestion.mSelectQuestionList = new ArrayList<>();

                    for(int i=0;i<mAuditFormList.get(position).Question.size();i++){
                        mQuestionResponse ms = new mQuestionResponse();
                        ms.Weight = 0;
                        ms.Note = "";
                        ms.Image = new ArrayList<>();
                        ms.Action = "";
                        mAuditFormResponse.QuestionResponse.add(ms);

                        mImageStorage mImg = new mImageStorage();
                        ImageStorage.mImageStorageList.add(mImg);

                        mSelectQuestion mSelectQuestion = new mSelectQuestion();
                        SelectQuestion.mSelectQuestionList.add(mSelectQuestion);
                    }
                }

                // A full refresh is needed so every other row collapses through CheckSelect and
                // each row's nested adapter is rebuilt around the new lists.
                notifyDataSetChanged();
            }
        });

        holder.TotalQuestionTV.setText("คำถาม " + mAuditFormList.get(position).Question.size() + " ข้อ");
        holder.TotalScoreTV.setText("คะแนน " + mAuditFormList.get(position).TotalScore);

        // A new QuestionAdapter is built on every bind, so it always receives the current shared
        // lists and not ones replaced since the last bind.
        setAdap(holder , mAuditFormList.get(position).Question);

        holder.SentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upload starts at question 0; uploadFromFile then moves itself forward through
                // the remaining questions.
                ImageSize = ImageStorage.mImageStorageList.size();
                indexImage = 0;

                uploadFromFile("" + indexImage, "0", ImageStorage.mImageStorageList.get(indexImage).Image);
            }
        });
    }

    /**
     * Empty when no card is open; otherwise the decimal position of the open card, parsed wherever
     * the form is needed.
     */
    String Select = "";

    @Override
    public int getItemCount() {
        return mAuditFormList.size();
    }

    /**
     * Caches the card views so that binding does not look them up again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        CardView ItemCV;
        ImageView UpDownIV;
        TextView TemplateNameTV, TemplateDescriptionTV, DurationDateTV, TotalQuestionTV, TotalScoreTV;
        LinearLayout TabStatusActiveLL;
        LinearLayout LayoutDetailLL;
        RecyclerView QuestionRCV;
        Button SentBtn;

        public ViewHolder(View itemView) {
            super(itemView);

            ItemCV = itemView.findViewById(R.id.ItemCV);
            UpDownIV = itemView.findViewById(R.id.UpDownIV);
            TemplateNameTV = itemView.findViewById(R.id.TemplateNameTV);
            TemplateDescriptionTV = itemView.findViewById(R.id.TemplateDescriptionTV);
            DurationDateTV = itemView.findViewById(R.id.DurationDateTV);
            TotalQuestionTV = itemView.findViewById(R.id.TotalQuestionTV);
            TotalScoreTV = itemView.findViewById(R.id.TotalScoreTV);
            TabStatusActiveLL = itemView.findViewById(R.id.TabStatusActiveLL);
            LayoutDetailLL = itemView.findViewById(R.id.LayoutDetailLL);
            QuestionRCV = itemView.findViewById(R.id.QuestionRCV);
            SentBtn = itemView.findViewById(R.id.SentBtn);
        }
    }

    /**
     * Only the card whose position equals Select is expanded with an up arrow; every other card,
     * and every card when Select is empty, is collapsed with a down arrow.
     */
    private void CheckSelect(ViewHolder holder, int position){
        if(!Select.isEmpty()){
            if (Select.equals(String.valueOf(position))){
                holder.LayoutDetailLL.setVisibility(View.VISIBLE);
                holder.UpDownIV.setBackgroundResource(R.drawable.ic_keyboard_arrow_up_black);
            }else{
                holder.LayoutDetailLL.setVisibility(View.GONE);
                holder.UpDownIV.setBackgroundResource(R.drawable.ic_keyboard_arrow_down_black);
            }
        }else{
            holder.LayoutDetailLL.setVisibility(View.GONE);
            holder.UpDownIV.setBackgroundResource(R.drawable.ic_keyboard_arrow_down_black);
        }
    }

    /**
     * The nested adapter gets the shared response, image and selection objects, so its edits land
     * in what Sent later writes.
     */
    private void setAdap(ViewHolder holder, ArrayList<Question> mQuestionList){
        QuestionAdapter questionAdapter = new QuestionAdapter(activity, activity, mQuestionList, mAuditFormResponse.QuestionResponse,
                 ImageStorage, SelectQuestion);

        holder.QuestionRCV.setAdapter(questionAdapter);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);

        holder.QuestionRCV.setLayoutManager(mLayoutManager);
    }

    // Uploads the images one question at a time, then saves the response once all are done.
    private void uploadFromFile(String Sub1, String Sub2, byte[] file) {
        // A question with no image is skipped with no network call; when it is the last one, the
        // response is saved at once.
        if(file == null){
            if(++indexImage < ImageSize){
                uploadFromFile("" + indexImage, "0", ImageStorage.mImageStorageList.get(indexImage).Image);
            }else{
                Sent();
            }

        }else{
            // Each image sits at folder/formKey/questionIndex/0, so sending again for the same
            // form overwrites the same paths.
            StorageReference desertRef = folderRef
                    .child(FormAuditRefList.get(Integer.parseInt(Select)))
                    .child(Sub1)
                    .child(Sub2);
            // The progress dialog stays up until the upload succeeds or fails.
            Helper.initProgressDialog(activity);
            Helper.showDialog(activity);

            // The upload starts once the old image is gone, so the delete cannot remove it.
            desertRef.delete().addOnCompleteListener(deleted -> {
                mUploadTask = desertRef.putBytes(file);

                mUploadTask.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        // Handle unsuccessful uploads
                        Helper.dismissDialog();
                        Alert("อัปโหลดรูปภาพไม่สำเร็จ");
                    }
                }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        Helper.dismissDialog();

                        // Replacing the list keeps one image per question, the one just uploaded.
                        mAuditFormResponse.QuestionResponse.get(indexImage).Image = new ArrayList<>();

                        mImage image = new mImage();
                        taskSnapshot.getMetadata().getReference().getDownloadUrl().addOnCompleteListener(new OnCompleteListener<Uri>() {
                            @Override
                            public void onComplete(Task<Uri> tasks) {
                                // If the download URL cannot be fetched, the chain also stops with
                                // neither the index advanced nor the response saved.
                                if(!tasks.isSuccessful()){
                                    Alert("อัปโหลดรูปภาพไม่สำเร็จ");
                                    return;
                                }
                                image.ImageUrl = tasks.getResult().toString();
                                mAuditFormResponse.QuestionResponse.get(indexImage).Image.add(image);

                                // The next step runs only after this URL is stored, so at most one
                                // upload is in flight at any time.
                                indexImage++;

                                if(indexImage < ImageSize){
                                    uploadFromFile("" + indexImage, "0",
                                            ImageStorage.mImageStorageList.get(indexImage).Image);
                                }else{
                                    Sent();
                                }
                            }
                        });
                    }
                }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                        // Handle progress
                        int progress = (int)((100 * taskSnapshot.getBytesTransferred())/
                                taskSnapshot.getTotalByteCount());
                        Helper.setProgress(progress);
                    }
                }).addOnPausedListener(new OnPausedListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onPaused(UploadTask.TaskSnapshot taskSnapshot) {

                    }
                });
            });
        }
    }

    /**
     * Scales the response weights so that the full weight of every choice maps onto the form's
     * TotalScore.
     */
    private double getScore(){
        int TotalWeight = 0;
        for(int j=0;j<mAuditFormList.get(Integer.parseInt(Select)).Question.size();j++){
            // Sums the weight of every choice of every question, not just the highest choice per
            // question.
            for (int b=0;b<mAuditFormList.get(Integer.parseInt(Select)).Question.get(j).ChoiceResponse.size();b++){
                TotalWeight += mAuditFormList.get(Integer.parseInt(Select)).Question.get(j).ChoiceResponse.get(b).Weight;
            }
        }

        // Example: TotalScore 100 over choice weights summing to 20 gives Alpha 5; responses
        // weighing 3 and 4 then score 35.
        double Alpha = (double)mAuditFormList.get(Integer.parseInt(Select)).TotalScore/(double)TotalWeight;
        double TotalScore = 0;

        for(int i=0;i<mAuditFormResponse.QuestionResponse.size();i++){
            TotalScore += mAuditFormResponse.QuestionResponse.get(i).Weight * Alpha;
        }

        return TotalScore;
    }

    /**
     * Runs once, after the last question has been handled by uploadFromFile.
     */
    private void Sent(){
        Calendar calendar = Calendar.getInstance();
        long key = calendar.getTimeInMillis();

        // setValue replaces the whole node under this form's key, so an earlier response to the
        // same form is overwritten.
        mModelRef.child(FormAuditRefList.get(Integer.parseInt(Select)))
                .setValue(mAuditFormResponse)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // %,.0f rounds to a whole number with thousands separators: 1234.6 is
                        // shown as 1,235.
                        Alert("ส่งเรียบร้อย คะแนน " + String.format("%,.0f", getScore()) + "/"
                                + mAuditFormList.get(Integer.parseInt(Select)).TotalScore);
                    }

                });
    }

    /**
     * The button's handler is empty; pressing it only closes the dialog.
     */
    public void Alert(String Message){
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle("แจ้งเตือน");
        alert.setMessage(Message);
        alert.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {}
        });
        alert.show();
    }
}
