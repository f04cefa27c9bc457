// Stand-in for the LFilePicker library's picker screen (not served): lists the files under the start path that pass the filter; a tap returns one.
package com.leon.lfilepickerlibrary.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LFilePickerActivity extends Activity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_START_PATH = "start_path";
    public static final String EXTRA_IS_GREATER = "is_greater";
    public static final String EXTRA_FILE_SIZE = "file_size";
    public static final String EXTRA_FILE_FILTER = "file_filter";
    public static final String EXTRA_NOT_FOUND = "not_found";

    private final ArrayList<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra(EXTRA_TITLE);
        String startPath = intent.getStringExtra(EXTRA_START_PATH);

        if (startPath != null) {
            collect(new File(startPath), intent.getStringArrayExtra(EXTRA_FILE_FILTER),
                    intent.getLongExtra(EXTRA_FILE_SIZE, 0), intent.getBooleanExtra(EXTRA_IS_GREATER, false));
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setPadding(32, 32, 32, 32);
        root.addView(titleView);

        ListView listView = new ListView(this);
        TextView emptyView = new TextView(this);
        emptyView.setText(intent.getStringExtra(EXTRA_NOT_FOUND));
        emptyView.setPadding(32, 32, 32, 32);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(emptyView);
        listView.setEmptyView(emptyView);

        List<String> names = new ArrayList<>();
        int prefix = startPath == null ? 0 : new File(startPath).getAbsolutePath().length() + 1;
        for (String path : paths) {
            names.add(path.substring(prefix));
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> chosen = new ArrayList<>();
                // A tap returns at once with just the tapped path under "paths", as the library
                // returns its result; the library's multi-select mode, where several files are
                // checked and then confirmed with a button, is not imitated, so each pick yields
                // one file.
                chosen.add(paths.get(position));
                Intent data = new Intent();
                data.putStringArrayListExtra("paths", chosen);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(root);
    }

    /** Adds the files under dir that pass the filter, walking into subfolders; hidden ones are skipped. */
    private void collect(File dir, String[] filter, long size, boolean isGreater) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                // Every subfolder is walked and its files are listed flat, shown relative to the
                // start path; the library's picker instead lists one folder at a time and lets the
                // user open folders and go back up.
                collect(file, filter, size, isGreater);
            } else if (matches(file, filter) && (size <= 0 || (isGreater ? file.length() >= size : file.length() <= size))) {
                paths.add(file.getAbsolutePath());
            }
        }
    }

    private static boolean matches(File file, String[] filter) {
        if (filter == null || filter.length == 0) {
            return true;
        }
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String ending : filter) {
            if (name.endsWith(ending.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}
