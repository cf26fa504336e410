/*
 * Loads files for the picker into PickerFile lists. loadMedia runs one query per media table into
 * a shared list and sorts it newest first. loadDocuments takes document rows from the MediaStore
 * files table, then walks three folders on disk, and merges both into a map keyed by path so each
 * path string appears once. Both loaders convert cursor rows through query. extensionOf is a
 * separate helper that nothing here calls.
 */
package com.zaltefen.prepr.custom.FilePicker.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.zaltefen.prepr.custom.FilePicker.models.FileType;
import com.zaltefen.prepr.custom.FilePicker.models.PickerFile;
import com.zaltefen.prepr.custom.FilePicker.models.sort.SortingTypes;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Finds the device's pictures and videos (MediaStore) and documents (MediaStore files plus the
 * public Download and Documents folders) for the picker. Runs blocking queries: call it off the
 * main thread.
 */
public final class PickerFileLoader {

    /** Column names as strings: some are only named constants on newer SDKs. */
    private static final String COL_DATA = MediaStore.MediaColumns.DATA;
    private static final String COL_NAME = MediaStore.MediaColumns.DISPLAY_NAME;
    private static final String COL_BUCKET = "bucket_display_name";
    private static final String COL_DATE = MediaStore.MediaColumns.DATE_MODIFIED;
    private static final String COL_SIZE = MediaStore.MediaColumns.SIZE;
    private static final String COL_MIME = MediaStore.MediaColumns.MIME_TYPE;

    /** How deep the public folders are walked for documents. */
    private static final int MAX_DEPTH = 4;

    private PickerFileLoader() {
    }

    /** Pictures and/or videos, newest first; GIFs only when showGifs. */
    public static List<PickerFile> loadMedia(Context context, boolean images, boolean videos, boolean showGifs) {
        List<PickerFile> result = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        if (images) {
            // The IS NULL branch is needed because in SQL a NULL MIME type never satisfies != and
            // would otherwise drop the row.
            String selection = showGifs ? null : COL_MIME + " IS NULL OR " + COL_MIME + " != ?";
            String[] args = showGifs ? null : new String[]{"image/gif"};
            query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, args, false, result);
        }
        if (videos) {
            query(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, true, result);
        }
        Collections.sort(result, new Comparator<PickerFile>() {
            @Override
            public int compare(PickerFile a, PickerFile b) {
                // b is compared before a so larger timestamps come first; Collections.sort is
                // stable, so images keep their place ahead of videos with the same time.
                return Long.compare(b.getDateModified(), a.getDateModified());
            }
        });
        return result;
    }

    /** Documents whose names end with one of the types' extensions, in the given order. */
    public static List<PickerFile> loadDocuments(Context context, List<FileType> types, SortingTypes sort) {
        // The map keeps insertion order, so when sort values are equal, files from the store stay
        // ahead of files found by the walk.
        Map<String, PickerFile> found = new LinkedHashMap<>();
        // Returns before any selection is built, so no query runs with an empty WHERE clause.
        if (types.isEmpty()) {
            return new ArrayList<>();
        }
        List<String> endings = new ArrayList<>();
        for (FileType type : types) {
            Collections.addAll(endings, type.getExtensions());
        }

        StringBuilder selection = new StringBuilder();
        String[] args = new String[endings.size()];
        for (int i = 0; i < endings.size(); i++) {
            if (i > 0) {
                selection.append(" OR ");
            }
            selection.append(COL_DATA).append(" LIKE ?");
            // An ending such as "pdf" becomes the pattern "%pdf", which SQLite's LIKE matches
            // ignoring ASCII case; this only narrows the query, so each row is checked again
            // below.
            args[i] = "%" + endings.get(i);
        }
        List<PickerFile> fromStore = new ArrayList<>();
        query(context.getContentResolver(), MediaStore.Files.getContentUri("external"),
                selection.toString(), args, false, fromStore);
        for (PickerFile file : fromStore) {
            // Keeps a store row only if a FileType matches its path and the path is an existing
            // regular file.
            if (matchesAny(types, file.getPath()) && new File(file.getPath()).isFile()) {
                found.put(file.getPath(), file);
            }
        }

        // getExternalFilesDir may return null; walk returns at once for a null root.
        File[] roots = {
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                context.getExternalFilesDir(null)
        };
        for (File root : roots) {
            walk(root, types, 0, found);
        }

        List<PickerFile> result = new ArrayList<>(found.values());
        // Any value other than name, including null, falls through to newest first.
        if (sort == SortingTypes.name) {
            Collections.sort(result, new Comparator<PickerFile>() {
                @Override
                public int compare(PickerFile a, PickerFile b) {
                    return a.getName().compareToIgnoreCase(b.getName());
                }
            });
        } else {
            Collections.sort(result, new Comparator<PickerFile>() {
                @Override
                public int compare(PickerFile a, PickerFile b) {
                    return Long.compare(b.getDateModified(), a.getDateModified());
                }
            });
        }
        return result;
    }

    private static void query(ContentResolver resolver, Uri uri, String selection, String[] args,
                              boolean video, List<PickerFile> into) {
        String[] projection = {COL_DATA, COL_NAME, COL_BUCKET, COL_DATE, COL_SIZE};
        Cursor cursor = null;
        try {
            // Columns are looked up by name below, so the projection order does not matter; a
            // column the provider lacks gives index -1 and its fallback.
            cursor = resolver.query(uri, projection, selection, args, COL_DATE + " DESC");
            if (cursor == null) {
                return;
            }
            int dataIdx = cursor.getColumnIndex(COL_DATA);
            int nameIdx = cursor.getColumnIndex(COL_NAME);
            int bucketIdx = cursor.getColumnIndex(COL_BUCKET);
            int dateIdx = cursor.getColumnIndex(COL_DATE);
            int sizeIdx = cursor.getColumnIndex(COL_SIZE);
            while (cursor.moveToNext()) {
                String path = dataIdx >= 0 ? cursor.getString(dataIdx) : null;
                // Rows without a file path are skipped, since the path is both the key and the
                // file to show.
                if (path == null || path.isEmpty()) {
                    continue;
                }
                File file = new File(path);
                String name = nameIdx >= 0 ? cursor.getString(nameIdx) : null;
                String bucket = bucketIdx >= 0 ? cursor.getString(bucketIdx) : null;
                // The store keeps DATE_MODIFIED in seconds and File.lastModified gives
                // milliseconds; multiplying makes them match, e.g. 5 s becomes 5000 ms.
                long date = dateIdx >= 0 ? cursor.getLong(dateIdx) * 1000L : file.lastModified();
                long size = sizeIdx >= 0 ? cursor.getLong(sizeIdx) : file.length();
                if (name == null) {
                    name = file.getName();
                }
                if (bucket == null) {
                    File parent = file.getParentFile();
                    // A file with no parent folder gets the bucket "".
                    bucket = parent != null ? parent.getName() : "";
                }
                into.add(new PickerFile(path, name, bucket, video, date, size));
            }
        } catch (RuntimeException e) {
            // No media provider or no read access: the list simply stays as it is.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static void walk(File dir, List<FileType> types, int depth, Map<String, PickerFile> found) {
        // Roots are depth 0, so for Download/a/b/c/d/x.pdf the folder d is depth 4 and is listed,
        // while a folder inside d, at depth 5, returns here.
        if (dir == null || depth > MAX_DEPTH || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        // listFiles returns null when the folder cannot be read; that folder is then skipped.
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Hidden folders are skipped as well, along with everything inside them.
            if (child.isHidden()) {
                continue;
            }
            if (child.isDirectory()) {
                walk(child, types, depth + 1, found);
            } else if (matchesAny(types, child.getName())) {
                String path = child.getAbsolutePath();
                // If the store already added this exact path string, its entry is kept and this
                // one is not added.
                if (!found.containsKey(path)) {
                    found.put(path, new PickerFile(path, child.getName(), dir.getName(), false,
                            child.lastModified(), child.length()));
                }
            }
        }
    }

    private static boolean matchesAny(List<FileType> types, String name) {
        for (FileType type : types) {
            if (type.matches(name)) {
                return true;
            }
        }
        return false;
    }

    /** Upper-case extension of a file name without the dot, e.g. "PDF"; "" without one. */
    public static String extensionOf(String name) {
        int dot = name.lastIndexOf('.');
        // "report.final.pdf" gives "PDF", and ".bashrc" gives "BASHRC" because a leading dot still
        // counts. "notes." and "README" give "". Locale.US keeps the upper-casing independent of
        // the device language.
        return dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1).toUpperCase(Locale.US) : "";
    }
}
