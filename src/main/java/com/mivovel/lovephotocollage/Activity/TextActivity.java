/*
 * Collects one piece of text and returns it to the activity that started this one for a result:
 * RESULT_OK with the text under the extra "TADA", then closes.
 */
package com.mivovel.lovephotocollage.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.mivovel.lovephotocollage.R;

/**
 * Asks for a text and returns it to the editor under the extra "TADA".
 */
public class TextActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        final EditText textInput = findViewById(R.id.text_input);
        findViewById(R.id.text_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text is returned as well. The caller decides; the editor tests show an
                // empty one adds no sticker.
                setResult(RESULT_OK, new Intent().putExtra("TADA", textInput.getText().toString()));
                finish();
            }
        });
    }
}
