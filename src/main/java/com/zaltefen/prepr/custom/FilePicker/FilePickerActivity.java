/*
 * Lets the user tick media or document files and returns their absolute paths. onCreate reads the
 * options from the launching Intent, restores or presets the ticked paths, and builds the views.
 * It then either loads at once or first asks for read permission. Loading runs on one background
 * thread and hands the list back to the main thread, where applyFilter narrows allFiles to
 * shownFiles by folder or type tab and PickerAdapter draws shownFiles. Ticks live in the selected
 * list, which toggle, toggleSelectAll and the camera result change and updateHeader reflects; that
 * list and the path of a photo still being taken survive recreation through onSaveInstanceState.
 */
package com.zaltefen.prepr.custom.FilePicker;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.zaltefen.prepr.R;
import com.zaltefen.prepr.custom.FilePicker.models.FileType;
import com.zaltefen.prepr.custom.FilePicker.models.PickerFile;
import com.zaltefen.prepr.custom.FilePicker.models.sort.SortingTypes;
import com.zaltefen.prepr.custom.FilePicker.utils.Orientation;
import com.zaltefen.prepr.custom.FilePicker.utils.PickerFileLoader;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The picker screen opened by FilePickerBuilder. In photo mode it shows the device's pictures
 * and/or videos in a grid (with an optional camera tile and folder choice); in document mode it
 * lists documents of the configured types, one tab per type. The user ticks up to the max count
 * and "Done" returns the absolute paths under FilePickerConst.KEY_SELECTED_MEDIA or
 * FilePickerConst.KEY_SELECTED_DOCS with RESULT_OK. Back or the close icon cancels.
 */
public class FilePickerActivity extends AppCompatActivity {

    /**
     * Request codes matched in onRequestPermissionsResult and onActivityResult.
     */
    private static final int REQUEST_PERMISSION = 0x51;
    private static final int REQUEST_CAMERA = 0x52;
    /**
     * Bundle keys for the ticked paths and the pending camera file across recreation.
     */
    private static final String STATE_SELECTED = "state_selected";
    private static final String STATE_CAMERA_PATH = "state_camera_path";

    /**
     * Extensions include the leading dot. These five lists become the default document types
     * unless the Intent turns EXTRA_DOC_SUPPORT off.
     */
    private static final String[] DEFAULT_PDF = {".pdf"};
    private static final String[] DEFAULT_PPT = {".ppt", ".pptx"};
    private static final String[] DEFAULT_DOC = {".doc", ".docx", ".dot", ".dotx"};
    private static final String[] DEFAULT_XLS = {".xls", ".xlsx"};
    private static final String[] DEFAULT_TXT = {".txt"};

    private boolean mediaMode;
    /**
     * A value of 0 or less means no limit, see hasLimit.
     */
    private int maxCount;
    private boolean images;
    private boolean videos;
    private boolean showGifs;
    private boolean cameraEnabled;
    private int cameraPlaceholder;
    private boolean folderView;
    private boolean selectAllEnabled;
    private SortingTypes sortType;
    /**
     * Document types in tab order: defaults first, then caller types, each either replacing a
     * default with the same title or appended at the end.
     */
    private final List<FileType> fileTypes = new ArrayList<>();

    /**
     * Ticked absolute paths in the order they were ticked; the result returns them in this order.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    /**
     * Everything the loader found. It is replaced as a whole on each load, while shownFiles is
     * refilled in place because the adapter reads it directly.
     */
    private List<PickerFile> allFiles = new ArrayList<>();
    private final List<PickerFile> shownFiles = new ArrayList<>();
    /**
     * Null means all folders here and no type tab for typeFilter. A file is shown only if it
     * passes both filters.
     */
    private String folderFilter;
    private FileType typeFilter;
    /**
     * Set only while a camera capture is pending, so onActivityResult can find the file and clean
     * it up.
     */
    private String cameraPath;

    private TextView txtTitle;
    private TextView txtDone;
    private TextView txtSelectAll;
    private TextView txtEmpty;
    private ProgressBar pbLoading;
    private Spinner spFolder;
    private TabLayout tabsType;
    private RecyclerView rvFiles;
    private PickerAdapter adapter;

    /**
     * A single background thread, so loads never run in parallel; their results reach the views
     * only through mainHandler.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The theme has to be applied before super.onCreate, which is when the window and its
        // views take their styling.
        int theme = intent.getIntExtra(FilePickerConst.EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);

        // Any picker type other than MEDIA_PICKER means document mode.
        mediaMode = intent.getIntExtra(FilePickerConst.EXTRA_PICKER_TYPE, FilePickerConst.MEDIA_PICKER)
                == FilePickerConst.MEDIA_PICKER;
        maxCount = intent.getIntExtra(FilePickerConst.EXTRA_MAX_COUNT, FilePickerConst.UNLIMITED);
        images = intent.getBooleanExtra(FilePickerConst.EXTRA_IMAGES, true);
        videos = intent.getBooleanExtra(FilePickerConst.EXTRA_VIDEOS, false);
        showGifs = intent.getBooleanExtra(FilePickerConst.EXTRA_GIFS, false);
        cameraEnabled = intent.getBooleanExtra(FilePickerConst.EXTRA_CAMERA, false);
        cameraPlaceholder = intent.getIntExtra(FilePickerConst.EXTRA_CAMERA_PLACEHOLDER, 0);
        folderView = intent.getBooleanExtra(FilePickerConst.EXTRA_FOLDER_VIEW, false);
        selectAllEnabled = intent.getBooleanExtra(FilePickerConst.EXTRA_SELECT_ALL, false);
        Object sort = intent.getSerializableExtra(FilePickerConst.EXTRA_SORT);
        // A missing or wrongly typed sort extra falls back to no sorting.
        sortType = sort instanceof SortingTypes ? (SortingTypes) sort : SortingTypes.none;
        Object orientation = intent.getSerializableExtra(FilePickerConst.EXTRA_ORIENTATION);
        if (orientation instanceof Orientation) {
            setRequestedOrientation(((Orientation) orientation).getActivityOrientation());
        }

        // File types matter only to the document list; media mode filters by images, videos and
        // gifs instead.
        if (!mediaMode) {
            if (intent.getBooleanExtra(FilePickerConst.EXTRA_DOC_SUPPORT, true)) {
                fileTypes.add(new FileType("PDF", DEFAULT_PDF));
                fileTypes.add(new FileType("PPT", DEFAULT_PPT));
                fileTypes.add(new FileType("DOC", DEFAULT_DOC));
                fileTypes.add(new FileType("XLS", DEFAULT_XLS));
                fileTypes.add(new FileType("TXT", DEFAULT_TXT));
            }
            Object custom = intent.getSerializableExtra(FilePickerConst.EXTRA_FILE_TYPES);
            if (custom instanceof List) {
                for (FileType type : (List<FileType>) custom) {
                    addOrReplaceType(type);
                }
            }
        }

        // Ticks saved at recreation win over the Intent preset, so a rotation keeps what the user
        // changed instead of going back to the preset.
        if (savedInstanceState != null) {
            ArrayList<String> saved = savedInstanceState.getStringArrayList(STATE_SELECTED);
            if (saved != null) {
                selected.addAll(saved);
            }
            cameraPath = savedInstanceState.getString(STATE_CAMERA_PATH);
        } else {
            ArrayList<String> preset = intent.getStringArrayListExtra(FilePickerConst.EXTRA_SELECTED);
            if (preset != null) {
                selected.addAll(preset);
            }
        }

        setContentView(R.layout.activity_file_picker_screen);
        bindViews(intent.getStringExtra(FilePickerConst.EXTRA_TITLE));
        // Called before anything loads, so the Done and Select all labels are right from the
        // start.
        updateHeader();

        // On API 33 and above, document mode asks for no permission. The empty permission list
        // passes this check, so the files load at once.
        if (hasReadPermission()) {
            loadFiles();
        } else {
            ActivityCompat.requestPermissions(this, readPermissions(), REQUEST_PERMISSION);
        }
    }

    /** A caller's type with the same title as a default one replaces it. */
    private void addOrReplaceType(FileType type) {
        // Titles are compared without case. A caller type titled "pdf" takes the place of the
        // default PDF type at index 0, while a new title such as "ZIP" goes at the end.
        for (int i = 0; i < fileTypes.size(); i++) {
            if (fileTypes.get(i).getTitle().equalsIgnoreCase(type.getTitle())) {
                fileTypes.set(i, type);
                return;
            }
        }
        fileTypes.add(type);
    }

    private void bindViews(String title) {
        txtTitle = findViewById(R.id.txtPickerTitle);
        txtDone = findViewById(R.id.txtPickerDone);
        txtSelectAll = findViewById(R.id.txtPickerSelectAll);
        txtEmpty = findViewById(R.id.txtPickerEmpty);
        pbLoading = findViewById(R.id.pbPickerLoading);
        spFolder = findViewById(R.id.spPickerFolder);
        tabsType = findViewById(R.id.tabsPickerType);
        rvFiles = findViewById(R.id.rvPickerFiles);

        // A null or empty title from the Intent falls back to a default that depends on the mode.
        if (title == null || title.isEmpty()) {
            title = mediaMode ? "Select media" : "Select documents";
        }
        txtTitle.setText(title);

        findViewById(R.id.imgPickerBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling returns no data, even if paths were ticked.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        txtDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        txtSelectAll.setVisibility(selectAllEnabled ? View.VISIBLE : View.GONE);
        txtSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelectAll();
            }
        });

        adapter = new PickerAdapter();
        if (mediaMode) {
            // Five columns in landscape and three in portrait. The count is read once here, and
            // onCreateViewHolder divides by it to make square tiles.
            int span = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 5 : 3;
            rvFiles.setLayoutManager(new GridLayoutManager(this, span));
        } else {
            rvFiles.setLayoutManager(new LinearLayoutManager(this));
            // With a single type there are no tabs and typeFilter stays null, so every loaded
            // document is shown.
            if (fileTypes.size() > 1) {
                tabsType.setVisibility(View.VISIBLE);
                for (FileType type : fileTypes) {
                    tabsType.addTab(tabsType.newTab().setText(type.getTitle()).setTag(type));
                }
                tabsType.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        typeFilter = (FileType) tab.getTag();
                        applyFilter();
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                });
                // Adding the first tab already selects it, before the listener exists, so
                // onTabSelected never fires for it and its filter has to be set here.
                typeFilter = fileTypes.get(0);
            }
        }
        rvFiles.setAdapter(adapter);
    }

    private String[] readPermissions() {
        // From API 33 the media read permissions are split by kind, so only those for the enabled
        // kinds are requested. If neither images nor videos is enabled, the list is empty.
        if (Build.VERSION.SDK_INT >= 33) {
            if (!mediaMode) {
                return new String[0];
            }
            List<String> permissions = new ArrayList<>();
            if (images) {
                permissions.add("android.permission.READ_MEDIA_IMAGES");
            }
            if (videos) {
                permissions.add("android.permission.READ_MEDIA_VIDEO");
            }
            return permissions.toArray(new String[0]);
        }
        // Below API 33, one storage permission covers both media and documents.
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    private boolean hasReadPermission() {
        for (String permission : readPermissions()) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // grantResults is not read; the current grant state is checked again, and any
            // permission still missing shows the notice.
            if (!hasReadPermission()) {
                Toast.makeText(this, "Storage permission is needed to list your files", Toast.LENGTH_SHORT).show();
            }
            // What is readable without the permission is still listed.
            loadFiles();
        }
    }

    private void loadFiles() {
        // The spinner is shown while loading and hidden before applyFilter runs, because the empty
        // message can only appear when the spinner is not visible.
        pbLoading.setVisibility(View.VISIBLE);
        txtEmpty.setVisibility(View.GONE);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final List<PickerFile> files = mediaMode
                        ? PickerFileLoader.loadMedia(getApplicationContext(), images, videos, showGifs)
                        : PickerFileLoader.loadDocuments(getApplicationContext(), fileTypes, sortType);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may be gone by the time loading ends; its views are then
                        // left untouched.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        allFiles = files;
                        pbLoading.setVisibility(View.GONE);
                        // The folder spinner is built from the loaded files, so it only exists
                        // after a load.
                        if (mediaMode && folderView) {
                            setUpFolders();
                        }
                        applyFilter();
                    }
                });
            }
        });
    }

    private void setUpFolders() {
        // Case-insensitive ordering sorts the folder names alphabetically and keeps only one of
        // any names that differ just in case. Files with no bucket add no entry.
        TreeSet<String> buckets = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (PickerFile file : allFiles) {
            if (file.getBucket() != null && !file.getBucket().isEmpty()) {
                buckets.add(file.getBucket());
            }
        }
        final List<String> folders = new ArrayList<>();
        folders.add("All folders");
        folders.addAll(buckets);
        ArrayAdapter<String> folderAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, folders);
        folderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spFolder.setAdapter(folderAdapter);
        spFolder.setVisibility(View.VISIBLE);
        spFolder.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "All folders" entry, which clears the filter.
                folderFilter = position == 0 ? null : folders.get(position);
                applyFilter();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                folderFilter = null;
                applyFilter();
            }
        });
    }

    /** Rebuilds the shown list from the loaded files and the folder or type chosen. */
    private void applyFilter() {
        shownFiles.clear();
        for (PickerFile file : allFiles) {
            // For example, with folder "Camera" and the PDF tab chosen, a file passes only if its
            // bucket equals "Camera" and its name matches the PDF type.
            if (folderFilter != null && !folderFilter.equals(file.getBucket())) {
                continue;
            }
            if (typeFilter != null && !typeFilter.matches(file.getName())) {
                continue;
            }
            shownFiles.add(file);
        }
        adapter.notifyDataSetChanged();
        // The empty message stays hidden while loading, so an unfinished load does not look like
        // an empty one.
        txtEmpty.setVisibility(shownFiles.isEmpty() && pbLoading.getVisibility() != View.VISIBLE
                ? View.VISIBLE : View.GONE);
        updateHeader();
    }

    private boolean hasLimit() {
        return maxCount > 0;
    }

    /** Ticks or unticks one path. With a max count of 1 a new tick replaces the old one. */
    private void toggle(String path) {
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (hasLimit() && selected.size() >= maxCount) {
            if (maxCount == 1) {
                selected.clear();
                selected.add(path);
            } else {
                Toast.makeText(this, "Cannot select more than " + maxCount + " items", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        updateHeader();
    }

    /** Ticks every shown file up to the max count, or unticks them all when all are ticked. */
    private void toggleSelectAll() {
        // An empty shown list counts as not all ticked, so the button then ticks instead of
        // clearing.
        boolean allTicked = !shownFiles.isEmpty();
        for (PickerFile file : shownFiles) {
            if (!selected.contains(file.getPath())) {
                allTicked = false;
                break;
            }
        }
        if (allTicked) {
            // Only shown files are unticked; ticks in other folders or tabs stay.
            for (PickerFile file : shownFiles) {
                selected.remove(file.getPath());
            }
        } else {
            for (PickerFile file : shownFiles) {
                // Take a limit of 5 with 2 ticked and 10 unticked files shown: 3 files are added,
                // and the notice appears on the next check.
                if (hasLimit() && selected.size() >= maxCount) {
                    Toast.makeText(this, "Cannot select more than " + maxCount + " items", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!selected.contains(file.getPath())) {
                    selected.add(file.getPath());
                }
            }
        }
        adapter.notifyDataSetChanged();
        updateHeader();
    }

    private void updateHeader() {
        // With 2 ticked and a limit of 5 the label reads "Done (2/5)", without a limit it reads
        // "Done (2)", and with nothing ticked it reads "Done".
        String count = hasLimit() ? selected.size() + "/" + maxCount : String.valueOf(selected.size());
        txtDone.setText(selected.isEmpty() ? "Done" : "Done (" + count + ")");
        boolean allTicked = !shownFiles.isEmpty();
        for (PickerFile file : shownFiles) {
            if (!selected.contains(file.getPath())) {
                allTicked = false;
                break;
            }
        }
        // The label tells what toggleSelectAll will do next, using the same all-ticked test.
        txtSelectAll.setText(allTicked ? "Clear all" : "Select all");
    }

    private void finishWithResult() {
        Intent data = new Intent();
        // A copy of the list is sent, under the key for the current mode.
        data.putStringArrayListExtra(mediaMode ? FilePickerConst.KEY_SELECTED_MEDIA : FilePickerConst.KEY_SELECTED_DOCS,
                new ArrayList<>(selected));
        setResult(RESULT_OK, data);
        finish();
    }

    /** Starts the camera app writing into a new file of this app, shared through FileProvider. */
    private void openCamera() {
        // A full selection blocks the camera, except with a limit of 1, where the new photo
        // replaces the tick.
        if (hasLimit() && selected.size() >= maxCount && maxCount != 1) {
            Toast.makeText(this, "Cannot select more than " + maxCount + " items", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app that handles image capture, starting the Intent would fail, so this is
        // checked first.
        if (capture.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "No camera app found", Toast.LENGTH_SHORT).show();
            return;
        }
        // Uses the app-specific external pictures folder, or an internal folder when external
        // storage is unavailable.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getFilesDir(), "pictures");
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Toast.makeText(this, "Cannot save the photo", Toast.LENGTH_SHORT).show();
            return;
        }
        // Locale.US keeps the digits of the timestamp ASCII in any device locale. The stamp gives
        // the date and time to the second, so each capture gets its own name.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File photo = new File(dir, "IMG_" + stamp + ".jpg");
        try {
            // The file is created empty up front, and onActivityResult later treats a zero length
            // as no photo taken.
            if (!photo.exists() && !photo.createNewFile()) {
                throw new IOException("not created");
            }
            // FileProvider gives the camera app a content URI for a file it could not open by
            // path. getUriForFile throws IllegalArgumentException when no provider with this
            // authority covers the folder, and the catch below handles that case.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", photo);
            capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The path is recorded before starting, and onSaveInstanceState keeps it, so the
            // result can still be matched if the activity is recreated in the meantime.
            cameraPath = photo.getAbsolutePath();
            startActivityForResult(capture, REQUEST_CAMERA);
        } catch (IOException | IllegalArgumentException e) {
            Toast.makeText(this, "Cannot save the photo", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is ignored unless it answers the camera request and a capture is pending.
        if (requestCode != REQUEST_CAMERA || cameraPath == null) {
            return;
        }
        File photo = new File(cameraPath);
        if (resultCode == RESULT_OK && photo.length() > 0) {
            // The scan adds the new photo to the media store, so it appears in galleries and in
            // later loads.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{cameraPath}, null, null);
            // With a limit of 1, the photo replaces the existing tick; otherwise openCamera
            // already checked there was room when it started.
            if (hasLimit() && maxCount == 1) {
                selected.clear();
            }
            selected.add(cameraPath);
            cameraPath = null;
            // A photo just taken is what the user wanted: it is returned at once.
            finishWithResult();
        } else {
            //noinspection ResultOfMethodCallIgnored
            photo.delete();
            // The empty file made in openCamera is removed when the capture was cancelled or wrote
            // nothing.
            cameraPath = null;
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The ticked list is copied into the bundle.
        outState.putStringArrayList(STATE_SELECTED, new ArrayList<>(selected));
        outState.putString(STATE_CAMERA_PATH, cameraPath);
    }

    @Override
    protected void onDestroy() {
        // Interrupts a load that is still running; a result already posted is dropped by the
        // isFinishing/isDestroyed check.
        executor.shutdownNow();
        super.onDestroy();
    }

    /** Grid of media (with the camera tile first when enabled) or list of documents. */
    private class PickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The camera tile uses the media layout but has its own view type, so it gets its own
         * binding.
         */
        private static final int TYPE_CAMERA = 0;
        private static final int TYPE_MEDIA = 1;
        private static final int TYPE_DOC = 2;

        /**
         * The camera tile appears only in media mode, with the camera enabled, and while no folder
         * is chosen.
         */
        private boolean showCamera() {
            return mediaMode && cameraEnabled && folderFilter == null;
        }

        @Override
        public int getItemViewType(int position) {
            if (!mediaMode) {
                return TYPE_DOC;
            }
            return showCamera() && position == 0 ? TYPE_CAMERA : TYPE_MEDIA;
        }

        @Override
        public int getItemCount() {
            // For example, 10 shown files plus the camera tile give 11 rows.
            return shownFiles.size() + (showCamera() ? 1 : 0);
        }

        private PickerFile fileAt(int position) {
            // With the tile at position 0, every file sits one row later: position 3 shows
            // shownFiles[2].
            return shownFiles.get(showCamera() ? position - 1 : position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_DOC) {
                return new DocHolder(inflater.inflate(R.layout.item_file_picker_doc, parent, false));
            }
            View view = inflater.inflate(R.layout.item_file_picker_media, parent, false);
            RecyclerView.LayoutManager manager = rvFiles.getLayoutManager();
            // Tile height is the list width divided by the span, e.g. 1080 / 3 = 360 pixels, which
            // makes square tiles. Before the list is laid out its width is 0, and the layout's own
            // height is kept.
            if (manager instanceof GridLayoutManager && parent.getWidth() > 0) {
                // square tiles
                view.getLayoutParams().height = parent.getWidth() / ((GridLayoutManager) manager).getSpanCount();
            }
            return new MediaHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof DocHolder) {
                bindDoc((DocHolder) holder, fileAt(position));
            } else if (getItemViewType(position) == TYPE_CAMERA) {
                MediaHolder media = (MediaHolder) holder;
                // The camera icon is shown whole, and the parts of the tile that only apply to
                // files are hidden.
                media.imgThumb.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                if (cameraPlaceholder != 0) {
                    media.imgThumb.setImageResource(cameraPlaceholder);
                } else {
                    media.imgThumb.setImageResource(android.R.drawable.ic_menu_camera);
                }
                media.imgVideo.setVisibility(View.GONE);
                media.shade.setVisibility(View.GONE);
                media.checkBox.setVisibility(View.GONE);
                media.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCamera();
                    }
                });
            } else {
                bindMedia((MediaHolder) holder, fileAt(position));
            }
        }

        private void bindMedia(MediaHolder holder, final PickerFile file) {
            // Every part of the tile is set on each bind, because a holder may still carry values
            // from the file it showed before.
            holder.imgThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(FilePickerActivity.this).load(new File(file.getPath())).centerCrop().into(holder.imgThumb);
            holder.imgVideo.setVisibility(file.isVideo() ? View.VISIBLE : View.GONE);
            // The shade and the check box both show whether the path is ticked; toggle redraws the
            // whole list after each change.
            boolean isSelected = selected.contains(file.getPath());
            holder.shade.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(isSelected);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(file.getPath());
                }
            });
        }

        private void bindDoc(DocHolder holder, final PickerFile file) {
            // Shows the extension as the type badge, then the name, the size in short units and
            // the last-change date in the locale's format.
            holder.txtType.setText(PickerFileLoader.extensionOf(file.getName()));
            holder.txtName.setText(file.getName());
            holder.txtInfo.setText(Formatter.formatShortFileSize(FilePickerActivity.this, file.getSize())
                    + "  " + DateFormat.getDateFormat(FilePickerActivity.this).format(new Date(file.getDateModified())));
            holder.checkBox.setChecked(selected.contains(file.getPath()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(file.getPath());
                }
            });
        }
    }

    /**
     * Holds the tile's views, looked up once when the holder is made.
     */
    private static class MediaHolder extends RecyclerView.ViewHolder {
        final ImageView imgThumb;
        final ImageView imgVideo;
        final View shade;
        final CheckBox checkBox;

        MediaHolder(View view) {
            super(view);
            imgThumb = view.findViewById(R.id.imgPickerThumb);
            imgVideo = view.findViewById(R.id.imgPickerVideo);
            shade = view.findViewById(R.id.viewPickerShade);
            checkBox = view.findViewById(R.id.cbPickerMedia);
        }
    }

    /**
     * Holds the row's views, looked up once when the holder is made.
     */
    private static class DocHolder extends RecyclerView.ViewHolder {
        final TextView txtType;
        final TextView txtName;
        final TextView txtInfo;
        final CheckBox checkBox;

        DocHolder(View view) {
            super(view);
            txtType = view.findViewById(R.id.txtPickerDocType);
            txtName = view.findViewById(R.id.txtPickerDocName);
            txtInfo = view.findViewById(R.id.txtPickerDocInfo);
            checkBox = view.findViewById(R.id.cbPickerDoc);
        }
    }
}
