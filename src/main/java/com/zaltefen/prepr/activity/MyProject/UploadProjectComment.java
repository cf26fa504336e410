/*
 * Lets the user gather attachments for a project comment or reply, up to the limit in
 * MAX_ATTACHMENT_COUNT, and returns their file paths to the screen that started it. Click handlers
 * pick a source: the FilePickerBuilder picker for local photos or documents, or an
 * ACTION_GET_CONTENT intent bound to the Dropbox or Google Drive app. A storage permission check
 * comes first, and EasyPermissions calls txtPhoto() or txtDoc() again once the permission is
 * granted. onActivityResult() fills photoPaths or docPaths and rebuilds the RecyclerView adapter;
 * every handler reads these two lists to enforce the limit. txtUpload() then returns the photo
 * list, or else the document list, as the activity result. init() must run only after the view
 * fields are bound.
 */
package com.zaltefen.prepr.activity.MyProject;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.adapter.UplodedImageAdapter;
import com.zaltefen.prepr.custom.FilePicker.FilePickerBuilder;
import com.zaltefen.prepr.custom.FilePicker.FilePickerConst;
import com.zaltefen.prepr.custom.FilePicker.models.sort.SortingTypes;
import com.zaltefen.prepr.custom.FilePicker.utils.Orientation;
import com.zaltefen.prepr.utills.Utility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class UploadProjectComment extends BaseActivity {
    /**
     * Request codes of the Dropbox and Drive pickers started from showDocPopup(), rlDropbox() and
     * rlDrive(). onActivityResult() handles the two image codes.
     */
    public final static int RC_DROP_IMAGE_REQ = 1;
    public final static int RC_DRIVE_IMAGE_REQ = 2;
    public final static int RC_DROP_DOC_REQ = 3;
    public final static int RC_DRIVE_DOC_REQ = 4;
    /**
     * Request code passed to pickPhoto() in onPickPhoto(); under this code onActivityResult()
     * replaces photoPaths with the "SELECTED_PHOTOS" list.
     */
    private static final int CUSTOM_REQUEST_CODE = 532;
    /**
     * Cap on photos plus documents together, checked by onPickPhoto(), onPickDoc() and the image
     * results in onActivityResult(); getIntentData() sets it to 1 in every branch.
     */
    private int MAX_ATTACHMENT_COUNT = 1;
    public final static int RC_PHOTO_PICKER_PERM = 123;
    public final static int RC_FILE_PICKER_PERM = 321;

    /**
     * These view fields are assigned by UploadProjectComment_.onViewChanged(), so they are null
     * until the layout is set.
     */
    Toolbar toolbar;
    TextView txtTitle;
    ImageView imgBack;
    /**
     * imgTemp only serves as the ImageLoader target that decodes a Dropbox or Drive image before
     * it is written to a file.
     */
    ImageView imgTemp;
    TextView txtUpload;
    RecyclerView rvUploadImg;

    /**
     * Reassigned each time showDocPopup() opens a dialog, so they refer to the views of the most
     * recent dialog.
     */
    TextView txtPhoto,txtDocument,txtCancel;
    UplodedImageAdapter uploadImageAdapter;
    /**
     * photoPaths holds file paths of chosen images and docPaths those of chosen documents; their
     * sizes are summed and compared with MAX_ATTACHMENT_COUNT.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    private ArrayList<String> docPaths = new ArrayList<>();
    String from = "";

    /**
     * Called at the end of onViewChanged(), after the views are bound; setupToolbar() writes to
     * txtTitle and imgBack, so calling it earlier would fail on null fields.
     */
    public void init() {
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        setupToolbar(getString(R.string.toolEnter_Comment));
        photoPaths = new ArrayList<>();
        getIntentData();

        docPaths = new ArrayList<>();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            from = getIntent().getStringExtra("from");
            // Switches on the "from" extra; all four named cases and the default assign the same
            // value, so the limit stays 1 whatever the caller passes.
            switch (from) {
                case "project":
                    MAX_ATTACHMENT_COUNT=1;
                    break;
                case "projectEdit":
                    MAX_ATTACHMENT_COUNT=1;
                    break;
                case "contactus":
                    MAX_ATTACHMENT_COUNT=1;
                    break;
                case "submitbug":
                    MAX_ATTACHMENT_COUNT=1;
                    break;
                default:
                    MAX_ATTACHMENT_COUNT=1;
                    break;
            }
        }
    }

    /**
     * Uses the Toolbar as the action bar but clears its built-in title and turns off home/up, so
     * only the custom txtTitle and the imgBack arrow (which calls onBackPressed()) are shown.
     */
    private void setupToolbar(String title) {
        setSupportActionBar(toolbar);
        txtTitle.setText(title);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }

    public void rlDirect() {
        // Tests only photoPaths, not docPaths, before opening the popup in "direct" mode; with one
        // photo already chosen it shows the limit toast instead.
        if (photoPaths.size()==0){
            if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showDocPopup("direct");
            } else {
                // If permission is missing, a grant for RC_PHOTO_PICKER_PERM makes EasyPermissions
                // call txtPhoto(), which opens the photo picker directly and skips the popup.
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_photo_picker), RC_PHOTO_PICKER_PERM,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        else {
            Toast.makeText(UploadProjectComment.this, "Cannot select more than " + MAX_ATTACHMENT_COUNT + " items", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The type argument picks the source: "dropbox", "drive" or "direct"; for any other value both
     * options only dismiss the dialog. Photo asks for images and Document for PDF, Word or Excel
     * files.
     */
    public void showDocPopup(String type) {
        final Dialog dialog = new Dialog(UploadProjectComment.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_select_doc);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        // Looked up on the dialog, not the activity, because these ids belong to
        // dialog_select_doc.
        txtPhoto = (TextView) dialog.findViewById(R.id.txtPhoto);
        txtDocument = (TextView) dialog.findViewById(R.id.txtDoc);
        txtCancel = (TextView) dialog.findViewById(R.id.txtCancel);
        txtPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                switch (type) {
                    case "dropbox":
                        // The app is checked before the intent is bound to its package; without
                        // this, startActivityForResult would find no activity to handle the bound
                        // intent.
                        if (Utility.isAppInstalled(UploadProjectComment.this, "com.dropbox.android")) {
                            Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                            photoPickerIntent.setPackage("com.dropbox.android");
                            photoPickerIntent.setType("image/*");
                            startActivityForResult(photoPickerIntent, RC_DROP_IMAGE_REQ);
                        } else {
                            messageUtil.showInformationToast("Please Install Dropbox");
                        }
                        break;
                    case "drive":
                        if (Utility.isAppInstalled(UploadProjectComment.this, "com.google.android.apps.docs")) {
                            Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                            photoPickerIntent.setPackage("com.google.android.apps.docs");
                            photoPickerIntent.setType("image/*");
                            startActivityForResult(photoPickerIntent, RC_DRIVE_IMAGE_REQ);
                        } else {
                            messageUtil.showInformationToast("Please Install Google Drive");
                        }
                        break;
                    case "direct":
                        if (EasyPermissions.hasPermissions(UploadProjectComment.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // The file size hint is shown just before the local picker opens.
                            messageUtil.showInformationToast(UploadProjectComment.this.getResources().getString(R.string.file_size_hint));
                            onPickPhoto();
                        } else {
                            // The same request code as rlDirect(), so a grant leads to txtPhoto().
                            EasyPermissions.requestPermissions(UploadProjectComment.this, getString(R.string.rationale_photo_picker), RC_PHOTO_PICKER_PERM,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                        break;
                }

            }
        });
        txtDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                switch (type) {
                    case "dropbox":
                        if (Utility.isAppInstalled(UploadProjectComment.this, "com.dropbox.android")) {
                            try {
                                Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                                photoPickerIntent.setPackage("com.dropbox.android");
                                photoPickerIntent.setType("*/*");
                                photoPickerIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf", "application/msword", "application/vnd.ms-excel"});
                                startActivityForResult(photoPickerIntent, RC_DROP_DOC_REQ);
                            } catch (Exception e) {
                            }
                        } else {
                            messageUtil.showInformationToast("Please Install Dropbox");
                        }
                        break;
                    case "drive":
                        if (Utility.isAppInstalled(UploadProjectComment.this, "com.google.android.apps.docs")) {
                            try {
                                Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                                photoPickerIntent.setPackage("com.google.android.apps.docs");
                                photoPickerIntent.setType("*/*");
                                photoPickerIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf", "application/msword", "application/vnd.ms-excel"});
                                startActivityForResult(photoPickerIntent, RC_DRIVE_DOC_REQ);
                            } catch (Exception e) {
                            }
                        } else {
                            messageUtil.showInformationToast("Please Install Google Drive");
                        }
                        break;
                    case "direct":
                        if (EasyPermissions.hasPermissions(UploadProjectComment.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            messageUtil.showInformationToast(UploadProjectComment.this.getResources().getString(R.string.file_size_hint));
                            onPickDoc();
                        } else {
                            // Uses RC_FILE_PICKER_PERM so that a grant re-runs txtDoc() and opens
                            // the document picker.
                            EasyPermissions.requestPermissions(UploadProjectComment.this, getString(R.string.rationale_doc_picker), RC_FILE_PICKER_PERM,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                        break;
                }
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @AfterPermissionGranted(RC_PHOTO_PICKER_PERM)
    public void txtPhoto() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            onPickPhoto();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_photo_picker), RC_PHOTO_PICKER_PERM,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @AfterPermissionGranted(RC_FILE_PICKER_PERM)
    public void txtDoc(){
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            onPickDoc();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_doc_picker), RC_FILE_PICKER_PERM,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RC_DROP_IMAGE_REQ:
                if (data != null) {
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .considerExifParams(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .imageScaleType(ImageScaleType.EXACTLY)
                            .build();
                    // Initialises the ImageLoader singleton with defaults before displayImage();
                    // setThreadPolicy then lifts StrictMode checks on the calling thread from here
                    // on.
                    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                    // data.getData() is the content URI the picker returned, passed to the loader
                    // as a string.
                    ImageLoader.getInstance().displayImage(data.getData().toString(), imgTemp, options, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, android.graphics.Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            // The limit is checked only when decoding finishes. With a limit of 1
                            // and one photo already held, 1 < 1 is false, so the image is dropped
                            // without a message.
                            if (loadedImage != null && photoPaths.size() < MAX_ATTACHMENT_COUNT) {
                                // Utility.storeImage writes the decoded bitmap and returns the
                                // path, which is what the list and the upload result carry.
                                String filePath = Utility.storeImage(UploadProjectComment.this, loadedImage);
                                photoPaths.add(filePath);
                                // A new adapter is built over the list each time instead of
                                // notifying the existing one.
                                uploadImageAdapter = new UplodedImageAdapter(UploadProjectComment.this, photoPaths);
                                rvUploadImg.setAdapter(uploadImageAdapter);
                                Toast.makeText(UploadProjectComment.this, "Upload File", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                break;
            case RC_DRIVE_IMAGE_REQ:
                if (data != null) {
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .considerExifParams(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .imageScaleType(ImageScaleType.EXACTLY)
                            .build();
                    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                    ImageLoader.getInstance().displayImage(data.getData().toString(), imgTemp, options, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, android.graphics.Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            // Same rule as the Dropbox case: a photo is added only while
                            // photoPaths.size() is below MAX_ATTACHMENT_COUNT.
                            if (loadedImage != null && photoPaths.size() < MAX_ATTACHMENT_COUNT) {

                                String filePath = Utility.storeImage(UploadProjectComment.this, loadedImage);
                                photoPaths.add(filePath);
                                uploadImageAdapter = new UplodedImageAdapter(UploadProjectComment.this, photoPaths);
                                rvUploadImg.setAdapter(uploadImageAdapter);
                                Toast.makeText(UploadProjectComment.this, "Upload File", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                break;

            // result of the document picker started by onPickDoc()
            case FilePickerConst.REQUEST_CODE_DOC:
                // Cleared before resultCode is checked, so cancelling the picker removes any
                // documents already chosen.
                docPaths.clear();
                if (resultCode == RESULT_OK && data != null) {
                    docPaths = new ArrayList<>();
                    // The picker returns its whole selection under "SELECTED_DOCS", including
                    // files that were preselected through setSelectedFiles.
                    docPaths.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                    uploadImageAdapter = new UplodedImageAdapter(UploadProjectComment.this, docPaths);
                    rvUploadImg.setAdapter(uploadImageAdapter);
                }
                break;

            case CUSTOM_REQUEST_CODE:
                // Cleared first, so a cancelled pick leaves no photos; on success the list is
                // rebuilt from the full selection, including the preselected photos.
                photoPaths.clear();
                if (resultCode == RESULT_OK && data != null) {
                    photoPaths.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                    uploadImageAdapter = new UplodedImageAdapter(UploadProjectComment.this, photoPaths);
                    rvUploadImg.setAdapter(uploadImageAdapter);
                }
                break;
        }
    }

    /**
     * The picker opens with the current photos preselected and the limit less the documents as its
     * maximum. Its result replaces photoPaths instead of adding to it.
     */
    public void onPickPhoto() {
        // Photos count toward the check even though they are preselected. With a limit of 1 and
        // one photo held, 0 + 1 >= 1 blocks the picker.
        if ((docPaths.size() + photoPaths.size()) >= MAX_ATTACHMENT_COUNT) {
            Toast.makeText(UploadProjectComment.this, "Cannot select more than " + MAX_ATTACHMENT_COUNT + " items", Toast.LENGTH_SHORT).show();
        } else {
            // Slots left after documents, e.g. 1 - 0 = 1, given to the picker as its maximum.
            int count = MAX_ATTACHMENT_COUNT - docPaths.size();
            FilePickerBuilder.getInstance()
                    .setMaxCount(count)
                    .setSelectedFiles(photoPaths)
                    .setActivityTheme(R.style.FilePickerTheme)
                    .setActivityTitle("Please select media")
                    .enableVideoPicker(false)
                    .enableCameraSupport(true)
                    .showGifs(false)
                    .showFolderView(false)
                    .enableSelectAll(true)
                    .enableImagePicker(true)
                    .setCameraPlaceholder(R.drawable.custom_camera)
                    .withOrientation(Orientation.UNSPECIFIED)
                    .pickPhoto(this, CUSTOM_REQUEST_CODE);
        }
    }

    /**
     * Opens the picker limited to files ending in .pdf, .xls or .doc, sorted by name.
     * pickFile(this) takes no request code, so the result comes back under
     * FilePickerConst.REQUEST_CODE_DOC.
     */
    public void onPickDoc() {
        String[] pdfExt = {".pdf"};
        String[] xlsExt = {".xls"};
        String[] docExt = {".doc"};
        // Slots left after photos, e.g. 1 - 0 = 1 when no photo is held; it is computed before the
        // limit check but is used only when the check passes.
        int count = MAX_ATTACHMENT_COUNT - photoPaths.size();
        if ((docPaths.size() + photoPaths.size()) >= MAX_ATTACHMENT_COUNT) {
            Toast.makeText(UploadProjectComment.this, "Cannot select more than " + MAX_ATTACHMENT_COUNT + " items", Toast.LENGTH_SHORT).show();
        } else {
            FilePickerBuilder.getInstance()
                    .setMaxCount(count)
                    .setSelectedFiles(docPaths)
                    .setActivityTheme(R.style.FilePickerTheme)
                    .setActivityTitle("Please select doc")
                    .addFileSupport("PDF", pdfExt)
                    .addFileSupport("XLS", xlsExt)
                    .addFileSupport("DOC", docExt)
                    .enableDocSupport(false)
                    .enableSelectAll(true)
                    .sortDocumentsBy(SortingTypes.name)
                    .withOrientation(Orientation.UNSPECIFIED)
                    .pickFile(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    /**
     * Reads the "is_reply" extra: "0" finishes with result code 555, "1" finishes with 888 and
     * returns COMMENT_ID, and any other value only plays the bounce animation.
     */
    public void txtUpload() {
        bounceAnimView(txtUpload);
        if (getIntent().getStringExtra("is_reply").equalsIgnoreCase("0")) {
            Intent resultDrop = new Intent();
            // Photos take priority: when any exist, docs are not returned; otherwise "docs" is
            // sent, even when it is empty.
            if (photoPaths.size() > 0) {
                resultDrop.putExtra("photos", photoPaths);
            } else {
                resultDrop.putExtra("docs", docPaths);
            }
            // "come_from" is passed back only when the caller supplied it.
            if (getIntent().getStringExtra("come_from")!=null){
                resultDrop.putExtra("come_from",getIntent().getStringExtra("come_from"));
            }
            setResult(555, resultDrop);
            finish();
        } else if (getIntent().getStringExtra("is_reply").equalsIgnoreCase("1")) {
            Intent resultDrop = new Intent();
            Log.d("=====>", getIntent().getStringExtra("COMMENT_ID"));
            if (photoPaths.size() > 0) {
                resultDrop.putExtra("photos", photoPaths);
            } else {
                resultDrop.putExtra("docs", docPaths);
            }
            resultDrop.putExtra("COMMENT_ID", getIntent().getStringExtra("COMMENT_ID"));
            setResult(888, resultDrop);
            finish();
        }
    }

    /**
     * The image picker is launched only while no photo or document is selected. Its result
     * arrives under RC_DROP_IMAGE_REQ.
     */
    public void rlDropbox() {
        // Unlike rlDirect(), this requires both lists to be empty, so a chosen document also
        // blocks the Dropbox image picker.
        if ((docPaths.size() + photoPaths.size()) == 0) {
            if (Utility.isAppInstalled(this, "com.dropbox.android")) {
                Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                photoPickerIntent.setPackage("com.dropbox.android");
                photoPickerIntent.setType("image/*");
                startActivityForResult(photoPickerIntent, RC_DROP_IMAGE_REQ);
            } else {
                messageUtil.showInformationToast("Please Install Dropbox");
            }
        }
        else {
            Toast.makeText(UploadProjectComment.this, "Cannot select more than " + MAX_ATTACHMENT_COUNT + " items", Toast.LENGTH_SHORT).show();
        }
    }

    public void rlDrive() {
        // Same rule and flow as rlDropbox(), but aimed at the Drive app, with results under
        // RC_DRIVE_IMAGE_REQ.
        if ((docPaths.size() + photoPaths.size()) == 0) {
            if (Utility.isAppInstalled(this, "com.google.android.apps.docs")) {
                Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                photoPickerIntent.setPackage("com.google.android.apps.docs");
                photoPickerIntent.setType("image/*");
                startActivityForResult(photoPickerIntent, RC_DRIVE_IMAGE_REQ);
            } else {
                messageUtil.showInformationToast("Please Install Google Drive");
            }
        }
        else {
            Toast.makeText(UploadProjectComment.this, "Cannot select more than " + MAX_ATTACHMENT_COUNT + " items", Toast.LENGTH_SHORT).show();
        }
    }
}
