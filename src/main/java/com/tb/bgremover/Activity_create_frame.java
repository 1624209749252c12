package com.tb.bgremover;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * The screen after the editor: shows the edited photo that the editor captured into model.bm.
 */
public class Activity_create_frame extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows whatever model.bm holds when this screen starts; the editor's Done sets it to its
        // capture.
        setContentView(R.layout.activity_create_frame);
        ((ImageView) findViewById(R.id.imgFrame)).setImageBitmap(model.bm);
    }
}
