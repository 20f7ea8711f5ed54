// Stand-in for the telegramgallery library (not served by any registry): lists the images under the
// external-storage Pictures and Download folders, lets the user tick up to the configured limit and
// returns their paths under PHOTOS.
package com.tangxiaolv.telegramgallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.webkit.MimeTypeMap;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class GalleryActivity extends Activity {

    /** Result extra: an ArrayList<String> of the picked files' absolute paths. */
    public static final String PHOTOS = "PHOTOS";
    private static final String CONFIG = "CONFIG";

    private final ArrayList<File> files = new ArrayList<>();
    private GalleryConfig config;
    private ListView listView;

    public static void openActivity(Activity activity, int requestCode, GalleryConfig config) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra(CONFIG, config);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (GalleryConfig) getIntent().getSerializableExtra(CONFIG);
        if (config == null) {
            config = new GalleryConfig.Build().build();
        }
        // Only files under the public Pictures and Download folders are listed in this stub,
        // unlike telegramgallery, which reads the device's image albums from the media store.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));

        ArrayList<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        boolean single = config.getLimitPickPhoto() == 1;
        // A plain list of file names takes the place of the library's grid of thumbnails.
        listView = new ListView(this);
        listView.setChoiceMode(single ? AbsListView.CHOICE_MODE_SINGLE : AbsListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, single
                ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_multiple_choice, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listView.getCheckedItemCount() > config.getLimitPickPhoto()) {
                listView.setItemChecked(position, false);
                if (config.getHintOfPick() != null) {
                    Toast.makeText(this, config.getHintOfPick(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        TextView empty = new TextView(this);
        empty.setText("Tidak ada foto");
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
        ArrayList<String> photos = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < files.size(); i++) {
            if (checked != null && checked.get(i)) {
                photos.add(files.get(i).getAbsolutePath());
            }
        }
        if (photos.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(PHOTOS, photos));
        }
        finish();
    }

    private void collect(File dir) {
        File[] children = dir != null ? dir.listFiles() : null;
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child);
            } else if (accepts(child.getName())) {
                files.add(child);
            }
        }
    }

    /**
     * With no filter every file is taken. An entry "image/jpeg/jpg/png" takes a file whose
     * extension is jpeg, jpg or png, or whose mime type is image/ with one of those subtypes.
     */
    private boolean accepts(String name) {
        String[] filters = config.getFilterMimeTypes();
        if (filters == null || filters.length == 0) {
            return true;
        }
        int dot = name.lastIndexOf('.');
        String extension = dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        for (String filter : filters) {
            String[] parts = filter.toLowerCase(Locale.ROOT).split("/");
            for (int i = 1; i < parts.length; i++) {
                if (parts[i].equals(extension) || (parts[0] + "/" + parts[i]).equals(mime)) {
                    return true;
                }
            }
        }
        return false;
    }
}
