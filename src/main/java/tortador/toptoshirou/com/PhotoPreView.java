/*
 * Full-screen zoomable viewer for one image, either loaded from the URL passed in the intent or
 * taken from the inherited DataImage bytes. A URL load re-encodes the bitmap as JPEG into
 * DataImage, and the download and share menu actions both work only from those bytes. Download
 * writes a JPEG into a FarmLuckKBS folder on external storage; share inserts the image into the
 * media store and sends its content URI through a chooser.
 */
package tortador.toptoshirou.com;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import uk.co.senab.photoview.PhotoView;

public class PhotoPreView extends BaseActivity {

    String ImageUrl = "", ImageDate = "";
    PhotoView ImageIV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);

        Intent getI = getIntent();
        // Null when the extra is absent; setWidget treats null and empty the same.
        ImageUrl = getI.getStringExtra("ImageUrl");
        ImageDate = getI.getStringExtra("ImageDate");

        database();
        setWidget();
        setEvent();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setWidget() {
        ImageIV = (PhotoView) findViewById(R.id.ImageIV);
        // With no URL the view shows whatever DataImage already holds.
        if(ImageUrl != null &&  !ImageUrl.isEmpty()) {

            Glide.with(this).load(ImageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                }
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // keep the JPEG bytes so the image can be saved or shared later
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Quality 100 means any source format, such as PNG, is stored as a
                    // lossless-setting JPEG.
                    resource.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    DataImage = stream.toByteArray();

                    ImageIV.setImageBitmap(resource);
                }
            });
        }
        else {

            Glide.with(this).load(DataImage).into(ImageIV);
        }
    }

    private void database() {
    }

    private void setEvent() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.photo_preview, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Every branch still falls through to the superclass call at the end.
        if (id == android.R.id.home) {
            finish();
        }
        else if (id == R.id.action_download) {

            // validateFolder runs first and the null check short-circuits the decode; if
            // decodeByteArray returns null, compress throws inside saveBitmapToExternalStorage and
            // null comes back.
            String savedPath = validateFolder() && DataImage != null
                    ? saveBitmapToExternalStorage(BitmapFactory.decodeByteArray(DataImage, 0, DataImage.length)) : null;
            if(savedPath != null) {

                alertBase("บันทึกลงเครื่องสำเร็จ เก็บไว้ใน :"
                        + savedPath);
            }
            else {
                alertBase("เกิดข้อผิดพลาด กรุณาลองใหม่อีกครั้ง");
            }

        }
        else if(id == R.id.action_share) {

            // Without bytes there is nothing to decode, so the share stops with an alert.
            if (DataImage == null) {
                alertBase("เกิดข้อผิดพลาด กรุณาลองใหม่อีกครั้ง");
                return true;
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(DataImage, 0, DataImage.length);
            ContentResolver contentResolver = getApplicationContext().getContentResolver();

            // Returns the new content URI as a string, or null when the insert fails, which the
            // next check handles.
            String insertedUrl = MediaStore.Images.Media.insertImage(contentResolver, bitmap, "title", null);
            if (insertedUrl == null) {
                alertBase("เกิดข้อผิดพลาด กรุณาลองใหม่อีกครั้ง");
                return true;
            }
            Uri bmpUri = Uri.parse(insertedUrl);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpg");
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            startActivity(Intent.createChooser(shareIntent, "แชร์ภาพของคุณ"));
        }

        // Returns whatever the superclass reports for the item.
        return super.onOptionsItemSelected(item);
    }

    public String saveBitmapToExternalStorage(Bitmap bitmap) {

        // The name comes from the current millisecond count, so a value of 1234 gives
        // IMG_1234.jpg; two saves in the same millisecond reuse the same path.
        String timeStamp = "" + Calendar.getInstance().getTimeInMillis();
        String filePath = Environment.getExternalStorageDirectory() + "/FarmLuckKBS/IMG_"+ timeStamp + ".jpg";
        FileOutputStream fos = null;

        try {

            fos = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        }catch(Exception e){
            e.printStackTrace();
            // Any open or write error returns null, which the caller turns into an error alert.
            return null;
        }

        return filePath;
    }

    private boolean validateFolder() {
        File folder = new File(Environment.getExternalStorageDirectory() + "/FarmLuckKBS");

        boolean success = true;
        // An existing folder counts as success; otherwise the result is whatever mkdirs reports.
        if (!folder.exists()) {
            success = folder.mkdirs();
        }

        return success;
    }
}
