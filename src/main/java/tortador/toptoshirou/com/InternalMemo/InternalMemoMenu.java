/*
 * A menu screen for one plot, offering up to three cards that open the fertilizer, subsidy and
 * audit form activities. onCreate copies the plot, farmer and user extras from its Intent and
 * opens FunctionAccessLog to get the local access record. setWidget then shows or hides the cards
 * from that record's user type id and user name. setEvent attaches click handlers that pass the
 * extras on: Fertilizer and Subsidy get all thirteen, while FormAudit gets only KeyRef,
 * CaneYearId, CaneYearName, PlantCode and Area.
 */
package tortador.toptoshirou.com.InternalMemo;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.cardview.widget.CardView;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionAccessLog;
import tortador.toptoshirou.com.Database.ModelMaster.ModelAccessLog;
import tortador.toptoshirou.com.R;

public class InternalMemoMenu extends BaseActivity {
    CardView SubsidyCV, FerfertilizerCV,FormAuditCV;
    /**
     * Both are set in database(). modelAccessLog is the record whose user type id and user name
     * decide which cards appear.
     */
    FunctionAccessLog functionAccessLog;
    ModelAccessLog modelAccessLog;

    /**
     * Each field is filled from the same-named extra in onCreate and forwarded under that same key
     * when a card is tapped.
     */
    String KeyRef = "";
    String Area = "";
    String CaneYearId = "";
    String CaneYearName = "";
    String PlantCode = "";
    String Bnm = "";
    String CodeFarmer = "";
    String NameFarmer = "";
    String SurnameFarmer = "";
    String Spv = "";
    String CodeUser = "";
    String NameUser = "";
    String SurnameUser = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internal_memo_menu);

        // The extras are stored before the setup calls so the click handlers can forward them
        // later.
        Intent intent = getIntent();
        KeyRef = intent.getStringExtra("KeyRef");
        CaneYearId = intent.getStringExtra("CaneYearId");
        CaneYearName = intent.getStringExtra("CaneYearName");
        PlantCode = intent.getStringExtra("PlantCode");
        Area = intent.getStringExtra("Area");
        Bnm = intent.getStringExtra("Bnm");
        CodeFarmer = intent.getStringExtra("CodeFarmer");
        NameFarmer = intent.getStringExtra("NameFarmer");
        SurnameFarmer = intent.getStringExtra("SurnameFarmer");
        Spv = intent.getStringExtra("Spv");
        CodeUser = intent.getStringExtra("CodeUser");
        NameUser = intent.getStringExtra("NameUser");
        SurnameUser = intent.getStringExtra("SurnameUser");

        // database must run before setWidget, because the visibility checks read modelAccessLog.
        database();
        setWidget();
        setEvent();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void database() {
        functionAccessLog = new FunctionAccessLog(this);
        functionAccessLog.open();
        // The record is read once here; a change to the access log while the screen is open does
        // not update the cards.
        modelAccessLog = functionAccessLog.getdataModel();
    }

    private void setWidget() {
        FerfertilizerCV        = (CardView) findViewById(R.id.FerfertilizerCV);
        SubsidyCV              = (CardView) findViewById(R.id.SubsidyCV);
        FormAuditCV            = (CardView) findViewById(R.id.FormAuditCV);

        // equals is called on getUserTypeId, so the type id must be non-null here. Type 201 or 202
        // shows the fertilizer and subsidy cards, and any other type hides them.
        if(modelAccessLog.getUserTypeId().equals("201") || modelAccessLog.getUserTypeId().equals("202")){
            SubsidyCV.setVisibility(View.VISIBLE);
            FerfertilizerCV.setVisibility(View.VISIBLE);
        }else{
            SubsidyCV.setVisibility(View.GONE);
            FerfertilizerCV.setVisibility(View.GONE);
        }
        // Audit card rule: only type 205 shows it. For example, type 205 ends with the audit card
        // visible and the other two hidden by the rule above.
        if(modelAccessLog.getUserTypeId().equals("205")) {
            FormAuditCV.setVisibility(View.VISIBLE);
        }
        else {
            FormAuditCV.setVisibility(View.GONE);
        }
        // This check runs after the type checks, so for this user name it overrides them and shows
        // all three cards whatever the type id.
        if(modelAccessLog.getUserName().equals("audituser01")){
            FormAuditCV.setVisibility(View.VISIBLE);
            SubsidyCV.setVisibility(View.VISIBLE);
            FerfertilizerCV.setVisibility(View.VISIBLE);
        }
        SubsidyCV.setVisibility(View.GONE);
    }
    private void setEvent() {
        // Each handler builds an explicit Intent from the application context. Any exception while
        // building or starting it is shown with alertBase instead of ending the app.
        FerfertilizerCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(getApplicationContext(), Fertilizer.class);
                    intent.putExtra("KeyRef",KeyRef);
                    intent.putExtra("CaneYearId",CaneYearId);
                    intent.putExtra("CaneYearName",CaneYearName);
                    intent.putExtra("PlantCode",PlantCode);
                    intent.putExtra("Area",Area);
                    intent.putExtra("Bnm",Bnm);
                    intent.putExtra("CodeFarmer",CodeFarmer);
                    intent.putExtra("NameFarmer",NameFarmer);
                    intent.putExtra("SurnameFarmer",SurnameFarmer);
                    intent.putExtra("Spv",Spv);
                    intent.putExtra("CodeUser",CodeUser);
                    intent.putExtra("NameUser",NameUser);
                    intent.putExtra("SurnameUser",SurnameUser);
                    startActivity(intent);
                }catch (Exception e){
                    alertBase(e.toString());
                }
            }
        });
        // Same thirteen extras as the fertilizer card, sent under identical keys.
        SubsidyCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(getApplicationContext(), Subsidy.class);
                    intent.putExtra("KeyRef",KeyRef);
                    intent.putExtra("CaneYearId",CaneYearId);
                    intent.putExtra("CaneYearName",CaneYearName);
                    intent.putExtra("PlantCode",PlantCode);
                    intent.putExtra("Area",Area);
                    intent.putExtra("Bnm",Bnm);
                    intent.putExtra("CodeFarmer",CodeFarmer);
                    intent.putExtra("NameFarmer",NameFarmer);
                    intent.putExtra("SurnameFarmer",SurnameFarmer);
                    intent.putExtra("Spv",Spv);
                    intent.putExtra("CodeUser",CodeUser);
                    intent.putExtra("NameUser",NameUser);
                    intent.putExtra("SurnameUser",SurnameUser);
                    startActivity(intent);
                }catch (Exception e){
                    alertBase(e.toString());
                }
            }
        });
        // Only five extras are sent, so FormAudit gets null for Bnm, the farmer fields, Spv and
        // the user fields it also reads.
        FormAuditCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(getApplicationContext(), FormAudit.class);
                    intent.putExtra("KeyRef",KeyRef);
                    intent.putExtra("CaneYearId",CaneYearId);
                    intent.putExtra("CaneYearName",CaneYearName);
                    intent.putExtra("PlantCode",PlantCode);
                    intent.putExtra("Area",Area);
                    startActivity(intent);
                }catch (Exception e){
                    alertBase(e.toString());
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow finishes this menu and returns to the previous screen.
        if(item.getItemId() == android.R.id.home){
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * These lifecycle overrides only delegate to the superclass.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    public void onStop() {
        super.onStop();
    }

}
