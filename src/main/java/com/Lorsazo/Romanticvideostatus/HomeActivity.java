/*
 * Shows the launcher layout and wires its start button to open MainActivity. Nothing is stored,
 * and no data is passed along.
 */
package com.Lorsazo.Romanticvideostatus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher screen, and where the exit dialog's Home returns to: one button into MainActivity.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent carries no extras. Nothing here calls finish(), so this activity is
                // left under MainActivity.
                startActivity(new Intent(HomeActivity.this, MainActivity.class));
            }
        });
    }
}
