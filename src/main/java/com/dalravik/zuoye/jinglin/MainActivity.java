/*
 * Finds or creates the three pages and adds any missing ones to one container in a single
 * transaction. It wires each tab label to showTab and always opens on the first tab, even after
 * recreation. showTab commits at once, so the visible page and the label colours change before it
 * returns.
 */
package com.dalravik.zuoye.jinglin;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalravik.zuoye.jinglin.ui.Page1Fragment;
import com.dalravik.zuoye.jinglin.ui.ToolFragment;
import com.dalravik.zuoye.jinglin.ui.WorkFragment;

/**
 * 壁纸、工具、作品三个标签页，切换时只显示或隐藏，各页保留自己的视图
 */
public class MainActivity extends AppCompatActivity {

    private final Fragment[] fragments = new Fragment[3];
    private final TextView[] tabs = new TextView[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        int[] tabIds = {R.id.tab_page1, R.id.tab_tool, R.id.tab_work};
        for (int i = 0; i < 3; i++) {
            // After recreation the FragmentManager has already restored the pages under the tags
            // tab0 to tab2, so they are reused here; adding new ones would stack duplicates in the
            // container.
            fragments[i] = manager.findFragmentByTag("tab" + i);
            if (fragments[i] == null) {
                fragments[i] = i == 0 ? new Page1Fragment() : i == 1 ? new ToolFragment() : new WorkFragment();
                transaction.add(R.id.container, fragments[i], "tab" + i);
            }
            final int index = i;
            tabs[i] = findViewById(tabIds[i]);
            tabs[i].setOnClickListener(view -> showTab(index));
        }
        // Committed at once so that every page is attached before showTab shows or hides it.
        transaction.commitNow();
        showTab(0);
    }

    public void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // An index outside 0 to 2 hides all three pages and greys every label.
        for (int i = 0; i < 3; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
            tabs[i].setTextColor(i == index ? 0xFF1E88E5 : 0xFF757575);
        }
        transaction.commitNow();
    }
}
