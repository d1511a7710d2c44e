/*
 * Builds the screen from module_activity_main and shows the items of RVAdapter in its RecyclerView
 * as a two-column grid.
 */
package com.zenrovia.developerapps;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MainShowActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_main);
        RecyclerView recyclerView = findViewById(R.id.rv);
        RVAdapter adapter = new RVAdapter(this);
        // Span count 2 puts two items per row; RecyclerView lays out nothing until a layout
        // manager is attached.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
    }


}
