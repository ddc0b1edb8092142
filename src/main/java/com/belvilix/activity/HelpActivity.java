/*
 * Shows a back button and a list of six help entries, each a string resource paired with a
 * drawable resource at the same index. onCreate fills both id lists through loadHelpItems before
 * building HelpAdapter, so the adapter has complete lists for its first layout.
 */
package com.belvilix.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import example.com.smarthome.R;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends AppCompatActivity
{
    private HelpAdapter adapter;
    ListView helpList;
    /**
     * Both lists hold resource ids, not loaded strings or images.
     */
    private List<Integer> helpTexts = new ArrayList<>();
    private List<Integer> helpImages = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_hlep);
        this.helpList = (ListView)this.findViewById(R.id.lv_hlep);
        this.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                HelpActivity.this.finish();
            }
        });
        this.loadHelpItems();
        this.adapter = new HelpAdapter(this, this.helpTexts, this.helpImages);
        this.helpList.setAdapter(this.adapter);
    }

    /**
     * Texts and images must be added in matching order and count, because HelpAdapter reads both
     * lists at the same position and takes its row count from the text list alone.
     */
    private void loadHelpItems() {
        this.helpTexts.add(R.string.help_one);
        this.helpTexts.add(R.string.help_two);
        this.helpTexts.add(R.string.help_three);
        this.helpTexts.add(R.string.help_four);
        this.helpTexts.add(R.string.help_five);
        this.helpTexts.add(R.string.help_six);
        this.helpImages.add(R.drawable.iv_help_one);
        this.helpImages.add(R.drawable.iv_help_two);
        this.helpImages.add(R.drawable.iv_help_three);
        this.helpImages.add(R.drawable.iv_help_four);
        this.helpImages.add(R.drawable.iv_help_five);
        this.helpImages.add(R.drawable.iv_help_six);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
