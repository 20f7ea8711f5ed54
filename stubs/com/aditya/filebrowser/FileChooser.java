// Stand-in for the aditya filebrowser library (not served by any registry): lists the files with the
// allowed extensions under the external-storage Download and Pictures folders, lets the user tick one
// or several and returns them as file Uris under SELECTED_ITEMS.
package com.aditya.filebrowser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Gathers every file with an allowed extension from the external Download and Pictures folders and
 * their subfolders into one flat list, then returns the ticked files as file Uris under
 * SELECTED_ITEMS. In this stub there is no folder navigation and no other storage location is
 * searched, unlike the library's FileChooser, which lets the user browse through directories to
 * pick files.
 */
public class FileChooser extends Activity {

    private final ArrayList<File> files = new ArrayList<>();
    private List<String> extensions;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean multiple = getIntent().getIntExtra(Constants.SELECTION_MODE,
                Constants.SELECTION_MODES.SINGLE_SELECTION.ordinal())
                == Constants.SELECTION_MODES.MULTIPLE_SELECTION.ordinal();
        String allowed = getIntent().getStringExtra(Constants.ALLOWED_FILE_EXTENSIONS);
        extensions = allowed != null ? Arrays.asList(allowed.toLowerCase(Locale.ROOT).split(",")) : null;
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));

        ArrayList<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        listView = new ListView(this);
        listView.setChoiceMode(multiple ? AbsListView.CHOICE_MODE_MULTIPLE : AbsListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, multiple
                ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, names));
        TextView empty = new TextView(this);
        empty.setText("Tidak ada file");
        listView.setEmptyView(empty);

        Button pick = new Button(this);
        pick.setText("Pilih");
        pick.setOnClickListener(v -> returnPicked());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(empty, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(pick, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /** Nothing ticked finishes without a result intent. */
    private void returnPicked() {
        ArrayList<Uri> picked = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < files.size(); i++) {
            if (checked != null && checked.get(i)) {
                picked.add(Uri.fromFile(files.get(i)));
            }
        }
        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(Constants.SELECTED_ITEMS, picked));
        }
        finish();
    }

    /** With no ALLOWED_FILE_EXTENSIONS every file is taken. */
    private void collect(File dir) {
        File[] children = dir != null ? dir.listFiles() : null;
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase(Locale.ROOT);
            int dot = name.lastIndexOf('.');
            if (child.isDirectory()) {
                collect(child);
            } else if (extensions == null || extensions.contains(dot >= 0 ? name.substring(dot + 1) : "")) {
                files.add(child);
            }
        }
    }
}
