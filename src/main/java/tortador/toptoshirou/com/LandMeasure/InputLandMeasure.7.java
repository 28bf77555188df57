package tortador.toptoshirou.com.LandMeasure;

import android.view.View;
import android.widget.Button;
import androidx.cardview.widget.CardView;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.R;

/**
 * Each step of this screen is one card. The integer Step selects the card, and StepInput works out
 * every card's visibility and the navigation buttons again from that value. All per-step view
 * state therefore comes from that one call.
 */
public class InputLandMeasure extends BaseActivity {

    //button

    Button BackBtn;
    /**
     * Its background is changed only at steps 8 to 14. Its label is set on every step.
     */
    Button NextBtn;

    /**
     * Shown only at step 14. Every other step hides it.
     */
    Button PlantSuccessBtn;

    /**
     * There is no Step4CV, so from index 4 on the index and the number in a card's name no longer
     * match. Index 4 shows Step5CV, index 5 shows Step6CV and index 11 shows Step12CV.
     */
    CardView Step1CV, Step2CV, Step3CV, Step5CV, Step6CV, Step7CV, Step8CV, Step9CV, Step10CV, Step11CV, Step12CV, Step13CV;
    /**
     * These cards are never shown alone, and neither is stepRepairingCaneCV. They appear as one
     * group at step 14, and only when isShowChance1 is true.
     */
    CardView StepCaneYearCV, Step111CV, Step222CV, Step333CV, Step444CV, Step555CV, Step666CV, Step777CV, Step888CV;
    CardView StepImageCV, StepProjectPlantCV;
    CardView stepRepairingCaneCV;

    /**
     * When true, setViewDummy runs at the end of every StepInput call, after the cards for the new
     * step have been set.
     */
    boolean isDummy;
    /**
     * Read only at step 14. It is false by default, so the extra group stays hidden unless
     * something sets this before that step is shown.
     */
    boolean isShowChance1 = false;
    /**
     * Index of the visible card, from 0 to 14, where 0 shows StepCaneYearCV. Setting the field
     * alone does not update the views; StepInput has to run afterwards.
     */
    int Step = 0;

    // Shows the input card of the current step and sets the navigation buttons accordingly
    private void StepInput(){
        // Every case sets the visibility of all 24 cards, not only the one it shows. Reaching a
        // step from either direction then leaves exactly one card, or the step 14 group, visible.
        // A new card must be added to every case or it can stay visible from an earlier step. A
        // Step outside 0 to 14 matches no case and leaves the views as they were, but the dummy
        // and keyboard calls below still run.
        switch (Step){
            case 0:
                StepCaneYearCV.setVisibility(View.VISIBLE);
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                Step111CV.setVisibility(View.GONE);
                Step222CV.setVisibility(View.GONE);
                Step333CV.setVisibility(View.GONE);
                Step444CV.setVisibility(View.GONE);
                Step555CV.setVisibility(View.GONE);
                Step666CV.setVisibility(View.GONE);
                Step777CV.setVisibility(View.GONE);
                stepRepairingCaneCV.setVisibility(View.GONE);
                Step888CV.setVisibility(View.GONE);

                PlantSuccessBtn.setVisibility(View.GONE);

                // Step 0 is the first card, so Back is hidden only here and shown on every other
                // step.
                BackBtn.setVisibility(View.GONE);
                // Both labels are written on every step because step 14 changes the Next text.
                // Without this, going back from step 14 would keep that text on the earlier cards.
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                break;
            case 1:
                StepCaneYearCV.setVisibility(View.GONE);
                Step1CV.setVisibility(View.VISIBLE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                Step111CV.setVisibility(View.GONE);
                Step222CV.setVisibility(View.GONE);
                Step333CV.setVisibility(View.GONE);
                Step444CV.setVisibility(View.GONE);
                Step555CV.setVisibility(View.GONE);
                Step666CV.setVisibility(View.GONE);
                Step777CV.setVisibility(View.GONE);
                stepRepairingCaneCV.setVisibility(View.GONE);
                Step888CV.setVisibility(View.GONE);

                PlantSuccessBtn.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                break;
            case 2:
                StepCaneYearCV.setVisibility(View.GONE);
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.VISIBLE);
                Step3CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                Step111CV.setVisibility(View.GONE);
                Step222CV.setVisibility(View.GONE);
                Step333CV.setVisibility(View.GONE);
                Step444CV.setVisibility(View.GONE);
                Step555CV.setVisibility(View.GONE);
                Step666CV.setVisibility(View.GONE);
                Step777CV.setVisibility(View.GONE);
                stepRepairingCaneCV.setVisibility(View.GONE);
                Step888CV.setVisibility(View.GONE);

                PlantSuccessBtn.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                break;
            case 3:
                StepCaneYearCV.setVisibility(View.GONE);
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.VISIBLE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                Step111CV.setVisibility(View.GONE);
                Step222CV.setVisibility(View.GONE);
                Step333CV.setVisibility(View.GONE);
                Step444CV.setVisibility(View.GONE);
                Step555CV.setVisibility(View.GONE);
                Step666CV.setVisibility(View.GONE);
                Step777CV.setVisibility(View.GONE);
                stepRepairingCaneCV.setVisibility(View.GONE);
                Step888CV.setVisibility(View.GONE);

                PlantSuccessBtn.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                break;
            // Index 4 shows Step5CV, because no card named Step4CV exists.
            case 4:
                StepCaneYearCV.setVisibility(View.GONE);
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.VISIBLE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                Step111CV.setVisibility(View.GONE);
                Step222CV.setVisibility(View.GONE);
                Step333CV.setVisibility(View.GONE);
                Step444CV.setVisibility(View.GONE);
                Step555CV.setVisibility(View.GONE);
                Step666CV.setVisibility(View.GONE);
                Step777CV.setVisibility(View.GONE);
                stepRepairingCaneCV.setVisibility(View.GONE);
                Step888CV.setVisibility(View.GONE);

                PlantSuccessBtn.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                break;
            case 5:
                StepCaneYearCV.setVisibility(View.GONE);
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.VISIBLE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                Step111CV.setVisibility(View.GONE);
                Step222CV.setVisibility(View.GONE);
                Step333CV.setVisibility(View.GONE);
                Step444CV.setVisibility(View.GONE);
                Step555CV.setVisibility(View.GONE);
                Step666CV.setVisibility(View.GONE);
                Step777CV.setVisibility(View.GONE);
                stepRepairingCaneCV.setVisibility(View.GONE);
                Step888CV.setVisibility(View.GONE);

                PlantSuccessBtn.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                break;
            case 6:
                StepCaneYearCV.setVisibility(View.GONE);
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.VISIBLE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                Step111CV.setVisibility(View.GONE);
                Step222CV.setVisibility(View.GONE);
                Step333CV.setVisibility(View.GONE);
                Step444CV.setVisibility(View.GONE);
                Step555CV.setVisibility(View.GONE);
                Step666CV.setVisibility(View.GONE);
                Step777CV.setVisibility(View.GONE);
                stepRepairingCaneCV.setVisibility(View.GONE);
                Step888CV.setVisibility(View.GONE);

                PlantSuccessBtn.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                break;
            case 7:
                StepCaneYearCV.setVisibility(View.GONE);
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.VISIBLE);
                Step9CV.setVisibility(View.GONE);
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                Step111CV.setVisibility(View.GONE);
                Step222CV.setVisibility(View.GONE);
                Step333CV.setVisibility(View.GONE);
                Step444CV.setVisibility(View.GONE);
                Step555CV.setVisibility(View.GONE);
                Step666CV.setVisibility(View.GONE);
                Step777CV.setVisibility(View.GONE);
                stepRepairingCaneCV.setVisibility(View.GONE);
                Step888CV.setVisibility(View.GONE);

                PlantSuccessBtn.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                break;
            case 8:
                StepCaneYearCV.setVisibility(View.GONE);
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.VISIBLE);
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                Step111CV.setVisibility(View.GONE);
                Step222CV.setVisibility(View.GONE);
                Step333CV.setVisibility(View.GONE);
                Step444CV.setVisibility(View.GONE);
                Step555CV.setVisibility(View.GONE);
                Step666CV.setVisibility(View.GONE);
                Step777CV.setVisibility(View.GONE);
                stepRepairingCaneCV.setVisibility(View.GONE);
                Step888CV.setVisibility(View.GONE);

                PlantSuccessBtn.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                // The gray background is set at each step from 8 to 13. Step 14 replaces it with
                // the green one.
                NextBtn.setBackgroundResource(R.drawable.custom_btn_gray);
                break;
            case 9:
                StepCaneYearCV.setVisibility(View.GONE);
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                Step10CV.setVisibility(View.VISIBLE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                Step111CV.setVisibility(View.GONE);
                Step222CV.setVisibility(View.GONE);
                Step333CV.setVisibility(View.GONE);
                Step444CV.setVisibility(View.GONE);
                Step555CV.setVisibility(View.GONE);
                Step666CV.setVisibility(View.GONE);
                Step777CV.setVisibility(View.GONE);
                stepRepairingCaneCV.setVisibility(View.GONE);
                Step888CV.setVisibility(View.GONE);

                PlantSuccessBtn.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                NextBtn.setBackgroundResource(R.drawable.custom_btn_gray);
                break;
            case 10:
                StepCaneYearCV.setVisibility(View.GONE);
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.VISIBLE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                Step111CV.setVisibility(View.GONE);
                Step222CV.setVisibility(View.GONE);
                Step333CV.setVisibility(View.GONE);
                Step444CV.setVisibility(View.GONE);
                Step555CV.setVisibility(View.GONE);
                Step666CV.setVisibility(View.GONE);
                Step777CV.setVisibility(View.GONE);
                stepRepairingCaneCV.setVisibility(View.GONE);
                Step888CV.setVisibility(View.GONE);

                PlantSuccessBtn.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                NextBtn.setBackgroundResource(R.drawable.custom_btn_gray);
                break;
            case 11:
                StepCaneYearCV.setVisibility(View.GONE);
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.VISIBLE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                Step111CV.setVisibility(View.GONE);
                Step222CV.setVisibility(View.GONE);
                Step333CV.setVisibility(View.GONE);
                Step444CV.setVisibility(View.GONE);
                Step555CV.setVisibility(View.GONE);
                Step666CV.setVisibility(View.GONE);
                Step777CV.setVisibility(View.GONE);
                stepRepairingCaneCV.setVisibility(View.GONE);
                Step888CV.setVisibility(View.GONE);

                PlantSuccessBtn.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                NextBtn.setBackgroundResource(R.drawable.custom_btn_gray);
                break;
            // Index 12 shows StepProjectPlantCV and index 13 shows Step13CV. The card order here
            // does not follow the numbers in the names.
            case 12:
                StepCaneYearCV.setVisibility(View.GONE);
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.VISIBLE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                Step111CV.setVisibility(View.GONE);
                Step222CV.setVisibility(View.GONE);
                Step333CV.setVisibility(View.GONE);
                Step444CV.setVisibility(View.GONE);
                Step555CV.setVisibility(View.GONE);
                Step666CV.setVisibility(View.GONE);
                Step777CV.setVisibility(View.GONE);
                stepRepairingCaneCV.setVisibility(View.GONE);
                Step888CV.setVisibility(View.GONE);

                PlantSuccessBtn.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                NextBtn.setBackgroundResource(R.drawable.custom_btn_gray);
                break;
            case 13:
                StepCaneYearCV.setVisibility(View.GONE);
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.VISIBLE);
                StepImageCV.setVisibility(View.GONE);
                Step111CV.setVisibility(View.GONE);
                Step222CV.setVisibility(View.GONE);
                Step333CV.setVisibility(View.GONE);
                Step444CV.setVisibility(View.GONE);
                Step555CV.setVisibility(View.GONE);
                Step666CV.setVisibility(View.GONE);
                Step777CV.setVisibility(View.GONE);
                stepRepairingCaneCV.setVisibility(View.GONE);
                Step888CV.setVisibility(View.GONE);

                PlantSuccessBtn.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                NextBtn.setBackgroundResource(R.drawable.custom_btn_gray);
                break;
            // Last step. It shows the image card, the optional group and PlantSuccessBtn, and
            // gives Next a different label and the green background.
            case 14:
                StepCaneYearCV.setVisibility(View.GONE);
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.VISIBLE);
                // Only this step reads isShowChance1. The else branch hides the group explicitly,
                // so a flag that has turned false since the last visit takes effect.
                if(isShowChance1) {
                    Step111CV.setVisibility(View.VISIBLE);
                    Step222CV.setVisibility(View.VISIBLE);
                    Step333CV.setVisibility(View.VISIBLE);
                    Step444CV.setVisibility(View.VISIBLE);
                    Step555CV.setVisibility(View.VISIBLE);
                    Step666CV.setVisibility(View.VISIBLE);
                    Step777CV.setVisibility(View.VISIBLE);
                    stepRepairingCaneCV.setVisibility(View.VISIBLE);
                    Step888CV.setVisibility(View.VISIBLE);
                }
                else {
                    Step111CV.setVisibility(View.GONE);
                    Step222CV.setVisibility(View.GONE);
                    Step333CV.setVisibility(View.GONE);
                    Step444CV.setVisibility(View.GONE);
                    Step555CV.setVisibility(View.GONE);
                    Step666CV.setVisibility(View.GONE);
                    Step777CV.setVisibility(View.GONE);
                    stepRepairingCaneCV.setVisibility(View.GONE);
                    Step888CV.setVisibility(View.GONE);
                }

                // PlantSuccessBtn appears only on the last step, alongside Back and Next.
                PlantSuccessBtn.setVisibility(View.VISIBLE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                // This is the only step where Next gets a different label. All other steps set it
                // back.
                NextBtn.setText("บันทึก");
                NextBtn.setBackgroundResource(R.drawable.custom_btn_green);
                break;
        }
        // Runs after the visibility changes, for every Step value including one outside 0 to 14,
        // and only when isDummy is set.
        if(isDummy){
            setViewDummy();
        }
        // Runs on every step change. It is passed the window's root view rather than a single
        // field, because the field that had focus may belong to a card that was just hidden.
        hideKeyboard(getWindow().getDecorView());
    }

}
