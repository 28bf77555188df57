/*
 * Decides which screen opens first at startup. On API 23 and above it asks through Dexter for
 * storage, camera and fine location, and closes if any is refused; below that it goes straight to
 * TimerCount. TimerCount sends users who have not accepted the policy to AskConsentPolicy.
 * Otherwise it opens the access log, starts a one-second timer and reads the AppVersion record
 * from Firebase. The timer calls Next on its fifth tick unless a version reply cancels it first;
 * that reply then either shows an update dialog or calls Next. The isIntent flag in Next allows
 * only one navigation.
 */
package tortador.toptoshirou.com;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import tortador.toptoshirou.com.Database.FunctionMaster.FunctionAccessLog;
import tortador.toptoshirou.com.ModelFB.mAppVersion;
import tortador.toptoshirou.com.Sent.SentData;
import tortador.toptoshirou.com.Setting.AskConsentPolicy;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CheckPermission extends BaseActivity {


    DatabaseReference mRootRef;

    /**
     * Ticks handled so far on the UI thread; Next runs on the tick that reads 4.
     */
    int count = 0;
    Timer T;
    FunctionAccessLog functionAccessLog;
    /**
     * Set before the next screen starts, so a later Next call from the timer or the version
     * listener does nothing.
     */
    boolean isIntent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_permission);
        CheckPermission();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result,
                        2404).show();
            } else {

                Toast.makeText(this, "This device is not supported.", Toast.LENGTH_SHORT).show();
                finish();

            }
            return false;
        }
        return true;
    }


    private void CheckPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            // Dexter is initialized with this activity before checkPermissions is called.
            Dexter.initialize(CheckPermission.this);
            Dexter.checkPermissions(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    if (report.areAllPermissionsGranted()) {
                        TimerCount();
                    } else {
                        finish();
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                    // Goes straight on to the system prompt without showing an explanation first.
                    token.continuePermissionRequest();
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {

            TimerCount();

        }
    }

    private void TimerCount() {
        // Without accepted policy, nothing else here runs: no database, no timer, no version
        // check.
        if (!isAcceptPolicy()) {
            askConsentFrom();
            return;
        }
        try {
            // The access log must be open before the timer can reach Next, since Next reads
            // IsLogin from it; a failure is only reported in an alert.
            functionAccessLog = new FunctionAccessLog(CheckPermission.this);
            functionAccessLog.open();
        } catch (Exception e) {
            alertBase("Database :" + e.toString());
        }
        try {
            T = new Timer();
            // Zero delay and a 1000 ms period give ticks at 0, 1, 2, 3 and 4 seconds, on which
            // count reads 0 to 4, so Next runs about four seconds in. Each tick is posted to the
            // UI thread because Next starts activities.
            T.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (count == 4) {
                                Next();
                                T.cancel();
                            }
                            count++;
                        }
                    });
                }
            }, 0, 1000);
        } catch (Exception ee) {
            alertBase("Timer :" + ee.toString());
        }

        try {
            // Runs alongside the timer, so whichever route is taken first depends on how fast
            // Firebase answers.
            getAppVersion();
        } catch (Exception ee) {
            alertBase("getAppVersion :" + ee.toString());

        }
    }


    private void Next() {
        if (!isIntent) {
            // Logged-in users go to MainActivity and others to Login; in both cases this screen
            // finishes, so Back does not return to it.
            if (functionAccessLog.IsLogin()) {
                isIntent = true;
                startActivity(new Intent(getApplication(), MainActivity.class));
                finish();
            } else {
                isIntent = true;
                startActivity(new Intent(getApplicationContext(), Login.class));
                finish();
            }
        }

    }

    private void askConsentFrom() {
        // finish lets the consent screen replace this one instead of sitting on top of it.
        startActivity(new Intent(CheckPermission.this, AskConsentPolicy.class));
        finish();
    }

    private void getAppVersion() {
        mRootRef = getFirebaseMaster();
        // A single-value listener reads AppVersion once and then stops listening.
        mRootRef.child("AppVersion").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // Cancelling stops the timer from calling Next while the dialog decides the
                    // route. Any failure reading or using the record, such as a missing node
                    // giving a null object, falls back to Next.
                    T.cancel();
                    mAppVersion mAppVersion = dataSnapshot.getValue(tortador.toptoshirou.com.ModelFB.mAppVersion.class);
                    showUpdateDialog(mAppVersion.VersionName, mAppVersion.NewDesc);

                    Log.i("jfkdjkfjdf", String.valueOf(mAppVersion.CreateDate));
                    Log.i("jfkdjkfjdf", mAppVersion.NewDesc);
                    Log.i("jfkdjkfjdf", mAppVersion.VersionName);

                } catch (Exception e) {
                    Next();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled or denied read also falls back to Next.
                Next();
            }
        });


    }


    private void showUpdateDialog(String LatestVersion, String LatestVersionDescription) {
        // Puts a line break before every dash, so a description of -A-B shows -A and -B on
        // separate lines under the heading.
        LatestVersionDescription = LatestVersionDescription.replace("-", "\n-");
        // Plain string equality, not version ordering: any remote VersionName that differs from
        // the installed one, higher or lower, shows the dialog.
        if (!LatestVersion.equals(getCurrentVersion())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("แจ้งเตือน");
            builder.setMessage("เนื่องจากระบบ Farm Luck" + getCurrentVersion() + " มีเวอร์ชั่นที่ใหม่กว่า เพื่อการทำงานที่ดียิ่งขึ้น คุณต้องการอัพเดทระบบเป็น Farm Luck " + LatestVersion + " หรือไม่" + "\n\n\n==สิ่งที่เพิ่มเข้ามา==\n" + LatestVersionDescription);
            builder.setPositiveButton("อัพเดท", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens this package's store listing through the market: scheme; only the
                    // dialog closes, and this activity stays open.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    dialog.dismiss();
                }
            });
            // The negative button skips navigation through Next, opens SentData and finishes this
            // screen.
            builder.setNegativeButton("ยังไม่ได้ส่งข้อมูล", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent i = new Intent(getApplication(), SentData.class);
                    startActivity(i);
                    finish();

                }
            });
            // The dialog cannot be dismissed by back or an outside tap, so the user must choose
            // one of the two buttons.
            builder.setCancelable(false);
            builder.show();

        } else {
            Next();

        }
    }

    /**
     * Reads the installed versionName from PackageManager; showUpdateDialog compares the remote
     * VersionName against it.
     */
    private String getCurrentVersion() {
        PackageManager pm = this.getPackageManager();
        PackageInfo pInfo = null;
        try {
            pInfo = pm.getPackageInfo(this.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        return pInfo.versionName;
    }


}
