/*
 * Decodes the PNG at the path the editor left in AppConfig.savedImagePath and shows it. The share
 * button sends that same file to another app through a chooser. The file is handed out as a
 * content uri from the FileProvider whose authority is the package name plus ".provider", with a
 * read grant, so the receiving app can open it.
 */
package com.mivovel.lovephotocollage.Activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.mivovel.lovephotocollage.R;
import com.mivovel.lovephotocollage.Utility.AppConfig;

import java.io.File;

/**
 * Shows the collage that Done saved at AppConfig.savedImagePath and shares it as a PNG.
 */
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // The path is read once, at creation; a later save does not change what this screen shows
        // or sends.
        final File image = new File(AppConfig.savedImagePath);
        ((ImageView) findViewById(R.id.saved_image)).setImageBitmap(BitmapFactory.decodeFile(image.getAbsolutePath()));
        findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/png");
                // getUriForFile throws if the file is not under a path the provider is set up to
                // serve, and then the click fails.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ShareActivity.this, getPackageName() + ".provider", image));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "Share"));
            }
        });
    }
}
