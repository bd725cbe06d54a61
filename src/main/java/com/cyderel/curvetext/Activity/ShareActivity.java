/*
 * Shows the exported image and shares it. The image Uri comes from the "image share" extra, or
 * from HomeActivity.sharedImageUri when that extra is absent. The share button turns this file Uri
 * into a FileProvider content Uri for the system chooser.
 */
package com.cyderel.curvetext.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.cyderel.curvetext.R;

import java.io.File;

import util.ImageUtils;

/** Shows the saved image and hands it to the system share sheet. */
public class ShareActivity extends AppCompatActivity {

    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        String extra = getIntent().getStringExtra("image share");
        // Both sources must hold a file Uri, because onClickShare reads its path as a file on
        // disk.
        imageUri = extra != null ? Uri.parse(extra) : HomeActivity.sharedImageUri;
        ((ImageView) findViewById(R.id.share_image)).setImageURI(imageUri);
    }

    /** Other apps get a content:// Uri: Android 7+ refuses file:// Uris leaving the app. */
    public void onClickShare(View view) {
        Uri contentUri = FileProvider.getUriForFile(this, "com.cyderel.curvetext.fileprovider",
                new File(ImageUtils.getPath(this, imageUri)));
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/jpeg");
        send.putExtra(Intent.EXTRA_STREAM, contentUri);
        // Lets the receiving app read the content Uri without holding any storage permission of
        // its own.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, "Share"));
    }
}
