package com.zaltefen.prepr.custom.FilePicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zaltefen.prepr.custom.FilePicker.models.FileType;
import com.zaltefen.prepr.custom.FilePicker.models.sort.SortingTypes;
import com.zaltefen.prepr.custom.FilePicker.utils.Orientation;

import java.util.ArrayList;

/**
 * Fluent set-up of the file picker screen. getInstance gives a fresh builder; pickPhoto opens the
 * photo and video picker and pickFile the document picker, both through startActivityForResult.
 * The chosen absolute paths come back under FilePickerConst.KEY_SELECTED_MEDIA or
 * FilePickerConst.KEY_SELECTED_DOCS.
 */
public class FilePickerBuilder {

    private final Bundle options = new Bundle();
    private final ArrayList<FileType> fileTypes = new ArrayList<>();

    public FilePickerBuilder() {
        options.putInt(FilePickerConst.EXTRA_MAX_COUNT, FilePickerConst.UNLIMITED);
        options.putBoolean(FilePickerConst.EXTRA_DOC_SUPPORT, true);
        options.putBoolean(FilePickerConst.EXTRA_IMAGES, true);
        options.putBoolean(FilePickerConst.EXTRA_VIDEOS, false);
        options.putBoolean(FilePickerConst.EXTRA_GIFS, false);
        options.putBoolean(FilePickerConst.EXTRA_CAMERA, true);
        options.putBoolean(FilePickerConst.EXTRA_SELECT_ALL, false);
        options.putBoolean(FilePickerConst.EXTRA_FOLDER_VIEW, false);
        options.putSerializable(FilePickerConst.EXTRA_SORT, SortingTypes.none);
        options.putSerializable(FilePickerConst.EXTRA_ORIENTATION, Orientation.UNSPECIFIED);
    }

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    /** Most paths the user may tick in total, counting those passed to setSelectedFiles. */
    public FilePickerBuilder setMaxCount(int maxCount) {
        options.putInt(FilePickerConst.EXTRA_MAX_COUNT, maxCount);
        return this;
    }

    /** Paths shown as already ticked; the returned list replaces them. */
    public FilePickerBuilder setSelectedFiles(ArrayList<String> selectedPaths) {
        options.putStringArrayList(FilePickerConst.EXTRA_SELECTED,
                selectedPaths == null ? new ArrayList<String>() : new ArrayList<>(selectedPaths));
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        options.putInt(FilePickerConst.EXTRA_THEME, theme);
        return this;
    }

    public FilePickerBuilder setActivityTitle(String title) {
        options.putString(FilePickerConst.EXTRA_TITLE, title);
        return this;
    }

    /** Adds a document tab listing files with the given endings, e.g. ("PDF", {".pdf"}). */
    public FilePickerBuilder addFileSupport(String title, String[] extensions) {
        fileTypes.add(new FileType(title, extensions));
        return this;
    }

    /** Whether the document picker also lists the default PDF, PPT, DOC, XLS and TXT tabs. */
    public FilePickerBuilder enableDocSupport(boolean enable) {
        options.putBoolean(FilePickerConst.EXTRA_DOC_SUPPORT, enable);
        return this;
    }

    /** Shows a "Select all" action that ticks every listed item, up to the max count. */
    public FilePickerBuilder enableSelectAll(boolean enable) {
        options.putBoolean(FilePickerConst.EXTRA_SELECT_ALL, enable);
        return this;
    }

    public FilePickerBuilder sortDocumentsBy(SortingTypes sortingType) {
        options.putSerializable(FilePickerConst.EXTRA_SORT, sortingType);
        return this;
    }

    public FilePickerBuilder withOrientation(Orientation orientation) {
        options.putSerializable(FilePickerConst.EXTRA_ORIENTATION, orientation);
        return this;
    }

    /** Whether the photo picker lists videos. */
    public FilePickerBuilder enableVideoPicker(boolean enable) {
        options.putBoolean(FilePickerConst.EXTRA_VIDEOS, enable);
        return this;
    }

    /** Whether the photo picker lists images. */
    public FilePickerBuilder enableImagePicker(boolean enable) {
        options.putBoolean(FilePickerConst.EXTRA_IMAGES, enable);
        return this;
    }

    /** Whether the photo picker's first tile takes a new photo with the camera. */
    public FilePickerBuilder enableCameraSupport(boolean enable) {
        options.putBoolean(FilePickerConst.EXTRA_CAMERA, enable);
        return this;
    }

    /** Whether GIF images are listed among the photos. */
    public FilePickerBuilder showGifs(boolean show) {
        options.putBoolean(FilePickerConst.EXTRA_GIFS, show);
        return this;
    }

    /** Whether the photo picker offers a choice of folder above the grid. */
    public FilePickerBuilder showFolderView(boolean show) {
        options.putBoolean(FilePickerConst.EXTRA_FOLDER_VIEW, show);
        return this;
    }

    /** Drawable of the camera tile. */
    public FilePickerBuilder setCameraPlaceholder(int drawable) {
        options.putInt(FilePickerConst.EXTRA_CAMERA_PLACEHOLDER, drawable);
        return this;
    }

    public void pickPhoto(Activity context) {
        pickPhoto(context, FilePickerConst.REQUEST_CODE_PHOTO);
    }

    public void pickPhoto(Activity context, int requestCode) {
        context.startActivityForResult(buildIntent(context, FilePickerConst.MEDIA_PICKER), requestCode);
    }

    public void pickPhoto(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(buildIntent(fragment.requireContext(), FilePickerConst.MEDIA_PICKER), requestCode);
    }

    public void pickFile(Activity context) {
        pickFile(context, FilePickerConst.REQUEST_CODE_DOC);
    }

    public void pickFile(Activity context, int requestCode) {
        context.startActivityForResult(buildIntent(context, FilePickerConst.DOC_PICKER), requestCode);
    }

    public void pickFile(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(buildIntent(fragment.requireContext(), FilePickerConst.DOC_PICKER), requestCode);
    }

    private Intent buildIntent(Context context, int pickerType) {
        Intent intent = new Intent(context, FilePickerActivity.class);
        intent.putExtras(options);
        intent.putExtra(FilePickerConst.EXTRA_PICKER_TYPE, pickerType);
        intent.putExtra(FilePickerConst.EXTRA_FILE_TYPES, new ArrayList<>(fileTypes));
        return intent;
    }
}
