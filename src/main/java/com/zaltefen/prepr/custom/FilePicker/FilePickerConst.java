package com.zaltefen.prepr.custom.FilePicker;

/**
 * Keys and request codes shared by the file picker and its callers. Results come back in the
 * result intent as string array lists of absolute paths under KEY_SELECTED_MEDIA (photo picker)
 * or KEY_SELECTED_DOCS (document picker).
 */
public final class FilePickerConst {

    /** Result key of the photo and video picker. */
    public static final String KEY_SELECTED_MEDIA = "SELECTED_PHOTOS";
    /** Result key of the document picker. */
    public static final String KEY_SELECTED_DOCS = "SELECTED_DOCS";

    /** Request code of pickPhoto when the caller passes none. */
    public static final int REQUEST_CODE_PHOTO = 233;
    /** Request code of pickFile when the caller passes none. */
    public static final int REQUEST_CODE_DOC = 234;

    /** A max count of this value or below means no limit. */
    public static final int UNLIMITED = -1;

    public static final String EXTRA_PICKER_TYPE = "picker_type";
    static final int MEDIA_PICKER = 0x11;
    public static final int DOC_PICKER = 0x12;

    static final String EXTRA_MAX_COUNT = "max_count";
    static final String EXTRA_SELECTED = "selected_paths";
    static final String EXTRA_THEME = "activity_theme";
    static final String EXTRA_TITLE = "activity_title";
    static final String EXTRA_FILE_TYPES = "file_types";
    static final String EXTRA_DOC_SUPPORT = "doc_support";
    static final String EXTRA_SELECT_ALL = "select_all";
    static final String EXTRA_SORT = "sort_type";
    static final String EXTRA_ORIENTATION = "orientation";
    static final String EXTRA_IMAGES = "enable_images";
    static final String EXTRA_VIDEOS = "enable_videos";
    static final String EXTRA_GIFS = "show_gifs";
    static final String EXTRA_CAMERA = "enable_camera";
    static final String EXTRA_CAMERA_PLACEHOLDER = "camera_placeholder";
    static final String EXTRA_FOLDER_VIEW = "folder_view";

    private FilePickerConst() {
    }
}
