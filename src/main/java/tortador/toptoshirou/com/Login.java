/*
 * Sign-in screen that checks a typed user name and password against the Firebase profile records
 * under inst1 and, on a match, records the sign-in time and opens the Downloading screen with the
 * user's credentials and record key. A user name containing "Test-" is stripped of it and stored
 * as a test flag in the "Setting" preferences before the lookup runs. A separate button, after a
 * confirmation dialog, wipes the app's own data with the package manager.
 */
package tortador.toptoshirou.com;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import tortador.toptoshirou.com.ModelFB.mProfile;

import java.util.Date;

public class Login extends BaseActivity {
  private static final String TAG = "UploadActivity";

  /**
   * Opened in onCreate; the login click writes the isTest and isLoadSuccess flags here before any
   * lookup starts.
   */
  SharedPreferences sp;
  SharedPreferences.Editor editor;

  Button loginBtn;
  EditText UserNameEdt, PasswordEdt;
  ImageView ClearAppDataIV;


  /**
   * Snapshot of the fields taken at click time; the Firebase query and the password check read
   * these, not the live EditText text.
   */
  String UserName = "" , Password = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);


    // Must run before setEvent, because the login listener uses sp as soon as it can be clicked.
    sp = getSharedPreferences("Setting", MODE_PRIVATE);

    setWidget();
    setEvent();
    database();

  }
  /**
   * Runs pm clear on this package and blocks the UI thread in waitFor until it exits; exit code 0
   * closes the screen, any other code or an exception shows an alert.
   */
  private void clearAppData()
  {
    try
    {
      // clearing app data
      Runtime runtime = Runtime.getRuntime();
      Process process = runtime.exec("pm clear "+getApplicationContext().getPackageName());
      if (process.waitFor() == 0) {
        finish();

        Toast.makeText(getApplicationContext(), "ลบข้อมูลเรียบร้อย", Toast.LENGTH_LONG).show();
      }
      else {
        alertBase("ไม่สามารถดำเนินการได้");
      }
    }
    catch (Exception e)
    {
      alertBase("ไม่สามารถดำเนินการได้"+e.getMessage());
    }
  }

  /**
   * Opens the base class database, then calls clear on the access log, profile and plant helpers
   * before any sign-in.
   */
  private void database() {
    DatabaseOpen();

    functionAccessLog.clear();
    functionProfile.clear();
    functionPlant.clear();
  }

  private void setWidget() {
    loginBtn = findViewById(R.id.loginBtn);
    UserNameEdt = findViewById(R.id.UserNameEdt);
    PasswordEdt = findViewById(R.id.PasswordEdt);
    ClearAppDataIV = findViewById(R.id.ClearAppDataIV);

  }

  private void setEvent() {

    // Only the positive button calls clearAppData; the negative button has no listener and just
    // dismisses the dialog.
    ClearAppDataIV.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(Login.this);

        alert.setTitle("แจ้งเตือน");
        alert.setMessage("ข้อมูลทั้งหมดจะถูกลบออก ?");
        alert.setPositiveButton("ยืนยัน", new DialogInterface.OnClickListener() {

          public void onClick(DialogInterface dialog, int whichButton) {
            clearAppData();
          }
        });

        alert.setNegativeButton("ยกเลิก", null);
        alert.show();
      }
    });
    loginBtn.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {

            UserName = UserNameEdt.getText().toString();
            Password = PasswordEdt.getText().toString();

            boolean isTest = false;

            // The check matches "Test-" anywhere, and replace removes every occurrence, so
            // "Test-abc" becomes "abc" with isTest true.
            if(UserNameEdt.getText().toString().contains("Test-")) {
              isTest = true;
              UserName = UserNameEdt.getText().toString().replace("Test-", "");

              Toast.makeText(getApplicationContext(), "Test", Toast.LENGTH_SHORT).show();
            }
            else {
              Toast.makeText(getApplicationContext(), "Normal", Toast.LENGTH_SHORT).show();
            }

            // commit writes synchronously, so both flags are saved even when signIn then stops on
            // validation or network failure.
            editor = sp.edit();
            editor.putBoolean("isTest", isTest);
            editor.putBoolean("isLoadSuccess", false);
            editor.commit();

            signIn();


          }
        }
    );

  }


  /**
   * Checks the user name first, so only one field gets an error and focus at a time; both errors
   * are cleared only when both fields are filled.
   */
  private boolean validateForm() {
    boolean result = true;
    if (UserNameEdt.getText().toString().isEmpty()) {
      UserNameEdt.setError("กรุณากรอกUserName");
      UserNameEdt.requestFocus();
      result = false;
    }
    else if (PasswordEdt.getText().toString().isEmpty()) {
      PasswordEdt.setError("กรุณากรอกPassword");
      PasswordEdt.requestFocus();
      result = false;
    } else {
      UserNameEdt.setError(null);
      PasswordEdt.setError(null);
    }
    return result;
  }

  /**
   * The progress dialog shown here is hidden by both callbacks in getUser_2.
   */
  private void signIn() {
    if(!validateForm()) {
      return;
    }
    if(isNetworkAvailable()) {

      showProgressDialog();
      getUser_2();
    }
    else {
      NetWorkError();
    }
  }

  private void getUser_2() {

    mRootRef = getFirebaseMaster();
    // limitToLast(1) returns at most one profile even if several share the user name, so the loop
    // below runs zero or one time.
    Query query =  mRootRef.child("inst" + 1).child("profile")
            .orderByChild("username")
            .equalTo(UserName)
            .limitToLast(1);
    query.addListenerForSingleValueEvent(new ValueEventListener() {

      public void onDataChange(DataSnapshot dataSnapshot) {
        hideProgressDialog();
        if (dataSnapshot.getChildrenCount() > 0) {
          for (DataSnapshot noteDataSnapshot : dataSnapshot.getChildren()) {
            final mProfile note = noteDataSnapshot.getValue(mProfile.class);
            if(Password.equals(note.password)) {

              // Stored in milliseconds since the epoch.
              setAuthenticationDate(new Date().getTime());

              Intent intent = new Intent(getApplication(), Downloading.class);
              intent.putExtra("UserName", note.username);
              intent.putExtra("Password", note.password);
              intent.putExtra("Key", noteDataSnapshot.getKey());
              startActivity(intent);
              // Finishing removes the login screen from the back stack once Downloading starts.
              finish();
            }
            else {
              alertBase("รหัสของคุณไม่ถูกต้อง กรุณาตรวจสอบอีกครั้ง");
            }
          }
        }
        else {
          // Reached when no profile has this exact user name.
          alertBase("ชื่อของคุณไม่ถูกต้อง กรุณาตรวจสอบอีกครั้ง");
        }
      }
      public void onCancelled(DatabaseError databaseError) {
        hideProgressDialog();
        alertBase("ไม่สามารถดำเนินการได้"+databaseError.getMessage());
      }
    });

  }

  /**
   * These four lifecycle overrides only forward to the superclass.
   */
  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();


  }

}
