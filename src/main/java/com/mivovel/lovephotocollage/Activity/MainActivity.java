/*
 * Shows every frame in AppConfig.frames in a grid and, on a tap, stores the tapped index in the
 * static AppConfig.selectedFrame before starting an editor. The editor therefore reads the choice
 * from that shared field, not from the intent. Each cell's picture comes through
 * MainApplication.imageLoader, which the application sets up before any activity exists. Index 10
 * is the split: positions 0 to 9 open EditActivity and later ones open PortraitEditActivity.
 */
package com.mivovel.lovephotocollage.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.mivovel.lovephotocollage.MainApplication;
import com.mivovel.lovephotocollage.R;
import com.mivovel.lovephotocollage.Utility.AppConfig;

/**
 * The start screen: a grid of AppConfig.frames. Tapping a frame selects it and opens the editor
 * for its shape, EditActivity for the first ten (landscape) and PortraitEditActivity for the rest.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        GridView framesGrid = findViewById(R.id.frames_grid);
        framesGrid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return AppConfig.frames.length;
            }

            @Override
            public Object getItem(int position) {
                return AppConfig.frames[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The grid hands back cells that have scrolled away as convertView, so only a
                // fresh cell is inflated. attachToRoot is false because the grid attaches the cell
                // itself.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.sticker_view_items, parent, false);
                }
                ImageView imageView = convertView.findViewById(R.id.gridImage);
                MainApplication.imageLoader.displayImage("drawable://" + AppConfig.frames[position], imageView);
                return convertView;
            }
        });
        framesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This is set before startActivity so the editor finds it when it starts. For
                // example, tapping the eleventh cell stores 10 and opens PortraitEditActivity.
                AppConfig.selectedFrame = position;
                startActivity(new Intent(MainActivity.this, position < 10 ? EditActivity.class : PortraitEditActivity.class));
            }
        });
    }
}
