package tortador.toptoshirou.com.LandMeasure;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.util.DialogMasterJoinProjectNew;

/**
 * Input screen for land measure evaluation; every per-rai limit and conversion here uses AreaPre
 * divided by 1600.
 */
public class InputLandMeasure extends BaseActivity {

    double AreaPre = 0.0;
    // Keeps the ton-per-rai and total-ton watchers from updating each other in a loop
    boolean isCalEvaluation = false;

    LinearLayout projectBorrowCaneTonLL;

    EditText projectBorrowCaneTonEdt;

    EditText repairingCaneAreaEdt,evaluationTonPerRaiRepairingEdt;

    EditText EvaluationTotalTonEdt,EvaluationTonPerRaiEdt;

    String JoinProject1 = "",JoinProject2 = "",
            JoinProject3 = "",joinProject4 = "",
            joinProject5 = "",joinProject6 = "",
            joinProject7 = "",joinProject8 = "",
            joinProject9 = "",joinProject10 = "";

    private void setEvaluationInput(){
        repairingCaneAreaEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                try {
                    if (!s.toString().isEmpty()) {
                        // The cap is AreaPre / 1600, e.g. 2.0 for AreaPre 3200; with AreaPre at 0
                        // any positive entry is cleared.
                        if (Double.parseDouble(s.toString()) > AreaPre / 1600) {
                            alertBase("ไม่ควรกรอกเกิน " + (AreaPre / 1600) + " ไร่");
                            repairingCaneAreaEdt.setText("");
                        } else {
                            double evaluation = Double.parseDouble(s.toString());
                        }

                    }
                } catch (Exception e) {
                    // Text that parseDouble rejects, such as a lone "." or "-", lands here and
                    // empties the field.
                    repairingCaneAreaEdt.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        evaluationTonPerRaiRepairingEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                try {
                    if (!s.toString().isEmpty()) {
                        // Exactly 40 is accepted; only larger values are cleared.
                        if (Double.parseDouble(s.toString()) > 40) {
                            alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                            evaluationTonPerRaiRepairingEdt.setText("");
                        } else {
                            double evaluation = Double.parseDouble(s.toString());
                        }

                    }
                } catch (Exception e) {
                    evaluationTonPerRaiRepairingEdt.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        EvaluationTonPerRaiEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                if (!isCalEvaluation) {
                    try {
                        if (!s.toString().isEmpty()) {
                            if (Double.parseDouble(s.toString()) > 40) {
                                alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                                EvaluationTonPerRaiEdt.setText("");
                                // Treating s as empty makes the code below clear the total as
                                // well.
                                s = "";
                            } else {
                                double evaluation = Double.parseDouble(s.toString());
                            }

                        }
                    } catch (Exception e) {
                        EvaluationTonPerRaiEdt.setText("");
                        s = "";
                    }
                    // Set before writing the total so the total watcher sees true, resets it to
                    // false and skips its own recompute; set it after instead and each field
                    // rewrites the other without end.
                    isCalEvaluation = true;
                    if (!s.toString().isEmpty()) {
                        // For example, 12 ton per rai with AreaPre 8000 (8000 / 1600 = 5) gives
                        // 60.00.
                        double totalTon = (Double.parseDouble(s.toString()) * (AreaPre / 1600));
                        EvaluationTotalTonEdt.setText(String.format("%.2f", totalTon));
                    } else {
                        EvaluationTotalTonEdt.setText("");
                    }

                } else {
                    // This call came from the paired watcher's setText, so the flag is consumed
                    // and nothing is recomputed.
                    isCalEvaluation = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        EvaluationTotalTonEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                if (!isCalEvaluation) {


                    try {
                        if (!s.toString().isEmpty()) {
                            double evaluation = Double.parseDouble(s.toString());
                        }
                    } catch (Exception e) {
                        EvaluationTotalTonEdt.setText("");
                        // Unparseable text clears this field and, through s, the per-rai field
                        // too.
                        s = "";
                    }
                    isCalEvaluation = true;
                    if (!s.toString().isEmpty()) {
                        // AreaPre must be above zero for a finite result. For example, 52 tons
                        // with AreaPre 8000 gives 10.4, shown rounded as "10".
                        double perRai = Double.parseDouble(s.toString()) / (AreaPre / 1600);
                        EvaluationTonPerRaiEdt.setText(String.format("%.0f", perRai));
                    } else {
                        EvaluationTonPerRaiEdt.setText("");
                    }

                } else {
                    isCalEvaluation = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setViewBorrowCaneTon(){
        if(DialogMasterJoinProjectNew.isBorrowCaneTon(JoinProject1,JoinProject2,JoinProject3,joinProject4,joinProject5,joinProject6,joinProject7,joinProject8,joinProject9,joinProject10)){
            projectBorrowCaneTonLL.setVisibility(View.VISIBLE);
        }else{
            // Clearing before hiding keeps a hidden row from holding a leftover value.
            projectBorrowCaneTonEdt.setText("");
            projectBorrowCaneTonLL.setVisibility(View.GONE);
        }
    }
}
