/*
 * Opens on the launcher screen and lets the user pick an image through the system picker. It then
 * starts HomeActivity with the picked Uri as its intent data.
 */
package com.cyderel.curvetext.Splash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cyderel.curvetext.Activity.HomeActivity;
import com.cyderel.curvetext.R;

/**
 * The launcher: picks a photo from the gallery and opens the editor on it.
 */
public class MainsplshActivity extends AppCompatActivity {

    /**
     * Tells this activity's pick request apart in onActivityResult.
     */
    private static final int REQUEST_PICK_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainsplsh);
    }

    public void onClickPickPhoto(View view) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        startActivityForResult(pick, REQUEST_PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a non-OK result or no data, so nothing starts and the user
        // stays on this screen.
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            startActivity(new Intent(this, HomeActivity.class).setData(data.getData()));
        }
    }
}
