/*
 * Collects file attachments and returns their paths to the calling screen. Photos and documents
 * come from a local file picker. Images can also be fetched through the Dropbox or Google Drive
 * apps, loaded into a bitmap and saved to a local path. Chosen paths collect in photoPaths and
 * docPaths, are capped by MAX_ATTACHMENT_COUNT, and are shown through a newly built
 * UplodedImageAdapter on rvUploadImg after each change. Storage access goes through
 * EasyPermissions, whose grant callback reruns the matching picker method. txtUpload ends the flow
 * by putting both lists into a result whose code depends on the is_reply extra.
 */
package com.zaltefen.prepr.activity.Labs;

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

public class UploadLabComment extends BaseActivity {
    TextView txtTitle;
    ImageView imgBack;
    Toolbar toolbar;
    /**
     * Target view that the Dropbox and Drive image loads are displayed into before the bitmap is
     * saved to a file.
     */
    ImageView imgTemp;
    TextView txtPhoto;
    TextView txtDocument;
    TextView txtCancel;
    RecyclerView rvUploadImg;
    /**
     * Request codes passed to startActivityForResult for the Dropbox and Drive app pickers;
     * onActivityResult branches on the image ones.
     */
    public static final int RC_DRIVE_DOC_REQ = 4;
    public static final int RC_DRIVE_IMAGE_REQ = 2;
    public static final int RC_DROP_DOC_REQ = 3;
    public static final int RC_FILE_PICKER_PERM = 321;
    public static final int RC_PHOTO_PICKER_PERM = 123;
    public static final int RC_DROP_IMAGE_REQ = 1;
    UplodedImageAdapter uploadImageAdapter;
    /**
     * Request code for the local photo picker; its result replaces photoPaths in onActivityResult.
     */
    private static final int CUSTOM_REQUEST_CODE = 532;
    /**
     * Upper bound on photos plus documents combined. Every path in getIntentData sets it to 1.
     */
    private int MAX_ATTACHMENT_COUNT = 1;
    /**
     * Local file paths of chosen images, from the photo picker or saved from Dropbox and Drive
     * downloads.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * Paths of chosen documents, replaced as a whole by each successful document pick.
     */
    private ArrayList<String> docPaths = new ArrayList<>();
    TextView txtUpload;
    /**
     * Value of the from intent extra; getIntentData selects the attachment limit from it.
     */
    String from="";

    /**
     * txtTitle, imgBack and toolbar must already be bound when this runs, because setupToolbar
     * uses them directly. Both path lists are reset here, so every session starts with no
     * attachments.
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
            // The from extra must be present, because switching on a null String throws
            // NullPointerException.
            from = getIntent().getStringExtra("from");

            int intFrom = -1;
            // Maps the origin string to an index; unknown values leave it at -1 and fall to the
            // default branch below.
            switch (from) {
                case "project":
                    intFrom = 0;
                    break;
                case "projectEdit":
                    intFrom = 1;
                    break;
                case "contactus":
                    intFrom = 2;
                    break;
                case "submitbug":
                    intFrom = 3;
                    break;
                default:
                    break;
            }

            // Every case, default included, sets the limit to 1. With the current values, only one
            // attachment is allowed whatever the origin.
            switch (intFrom) {
                case 0:
                    MAX_ATTACHMENT_COUNT = 1;
                    break;
                case 1:
                    MAX_ATTACHMENT_COUNT = 1;
                    break;
                case 2:
                    MAX_ATTACHMENT_COUNT = 1;
                    break;
                case 3:
                    MAX_ATTACHMENT_COUNT = 1;
                    break;
                default:
                    MAX_ATTACHMENT_COUNT = 1;
                    break;
            }
        }

    }

    private void setupToolbar(String title) {
        // The custom toolbar becomes the action bar. Its built-in title and home button are then
        // cleared so that only txtTitle and imgBack show.
        setSupportActionBar(toolbar);
        txtTitle.setText(title);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Only photoPaths is checked here, unlike rlDropbox and rlDrive, which check both lists.
        // onPickPhoto and onPickDoc enforce the combined limit later.
        if (photoPaths.size() == 0) {
            if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showDocPopup("direct");
            } else {
                // If the user grants storage access, EasyPermissions calls txtPhoto, which opens
                // the photo picker directly without the popup.
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_photo_picker), RC_PHOTO_PICKER_PERM, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } else {
            Toast.makeText(this, "Cannot select more than " + MAX_ATTACHMENT_COUNT + " items", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * type selects the source: "direct", "dropbox" or "drive". Any other value leaves both buttons
     * only dismissing the dialog. txtPhoto, txtDocument and txtCancel are reassigned to the views
     * of each new dialog.
     */
    public void showDocPopup(String type) {
        final Dialog dialog = new Dialog(UploadLabComment.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_select_doc);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        txtPhoto = dialog.findViewById(R.id.txtPhoto);
        txtDocument = dialog.findViewById(R.id.txtDoc);
        txtCancel = dialog.findViewById(R.id.txtCancel);
        txtPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before acting, so it does not stay behind the picker or
                // permission prompt.
                dialog.dismiss();
                switch (type) {
                    case "direct":
                        if (EasyPermissions.hasPermissions(UploadLabComment.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // The size hint is shown only when the picker actually opens, not when
                            // permission still has to be asked.
                            messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));
                            onPickPhoto();
                        } else {
                            EasyPermissions.requestPermissions(UploadLabComment.this, getString(R.string.rationale_photo_picker), RC_PHOTO_PICKER_PERM, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                        break;
                    case "dropbox":
                        if (Utility.isAppInstalled(UploadLabComment.this, "com.dropbox.android")) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setPackage("com.dropbox.android");
                            intent.setType("image*//*");
                            // The result comes back under RC_DROP_IMAGE_REQ and is loaded, saved
                            // and appended to photoPaths in onActivityResult.
                            startActivityForResult(intent, RC_DROP_IMAGE_REQ);
                        } else {
                            messageUtil.showInformationToast("Please Install Dropbox");
                        }
                        break;
                    case "drive":
                        if (Utility.isAppInstalled(UploadLabComment.this, "com.google.android.apps.docs")) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setPackage("com.google.android.apps.docs");
                            intent.setType("image*//*");
                            startActivityForResult(intent, RC_DRIVE_IMAGE_REQ);
                        } else {
                            messageUtil.showInformationToast("Please Install Google Drive");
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
                    case "direct":
                        if (EasyPermissions.hasPermissions(UploadLabComment.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));
                            onPickDoc();
                        } else {
                            // A grant reruns txtDoc through the RC_FILE_PICKER_PERM link.
                            EasyPermissions.requestPermissions(UploadLabComment.this, getString(R.string.rationale_doc_picker), RC_FILE_PICKER_PERM, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                        break;
                    case "dropbox":
                        if (Utility.isAppInstalled(UploadLabComment.this, "com.dropbox.android")) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setPackage("com.dropbox.android");
                                intent.setType("application/pdf/msword/ms-excel");
                                startActivityForResult(intent, RC_DROP_DOC_REQ);
                            } catch (Exception e) {
                                // ignored
                            }
                        } else {
                            messageUtil.showInformationToast("Please Install Dropbox");
                        }
                        break;
                    case "drive":
                        if (Utility.isAppInstalled(UploadLabComment.this, "com.google.android.apps.docs")) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setPackage("com.google.android.apps.docs");
                                intent.setType("application/pdf/msword/ms-excel");
                                startActivityForResult(intent, RC_DRIVE_DOC_REQ);
                            } catch (Exception e) {
                                // ignored
                            }
                        } else {
                            messageUtil.showInformationToast("Please Install Google Drive");
                        }
                        break;
                }
            }
        });

        txtCancel.setOnClickListener(view -> dialog.dismiss());
    }

    @AfterPermissionGranted(RC_PHOTO_PICKER_PERM)
    public void txtPhoto() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            onPickPhoto();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_photo_picker), RC_PHOTO_PICKER_PERM, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @AfterPermissionGranted(RC_FILE_PICKER_PERM)
    public void txtDoc() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            onPickDoc();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_doc_picker), RC_FILE_PICKER_PERM, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on the request code alone, so results for codes not listed here are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CUSTOM_REQUEST_CODE:
                // The list is cleared before resultCode is checked, so a cancelled pick also
                // empties photoPaths. On success, the returned list stands for the whole
                // selection, because the picker was given the current photos via setSelectedFiles.
                photoPaths.clear();
                if (resultCode == RESULT_OK && data != null) {
                    photoPaths.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                    // A new adapter is built over this one list, so the view shows only photos
                    // after a photo pick.
                    uploadImageAdapter = new UplodedImageAdapter(UploadLabComment.this, photoPaths);
                    rvUploadImg.setAdapter(uploadImageAdapter);
                }
                break;
            // result of the document picker
            case FilePickerConst.REQUEST_CODE_DOC:
                if (resultCode == RESULT_OK && data != null) {
                    // Unlike photos, documents are replaced only on a successful result, so a
                    // cancelled document pick keeps the earlier list.
                    docPaths = new ArrayList<>();
                    docPaths.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));

                    uploadImageAdapter = new UplodedImageAdapter(UploadLabComment.this, docPaths);
                    rvUploadImg.setAdapter(uploadImageAdapter);
                }
                break;

            case RC_DRIVE_IMAGE_REQ:
                // Only data is checked, not resultCode.
                if (data != null) {
                    DisplayImageOptions SqureimageOptions = new DisplayImageOptions.Builder()
                            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .imageScaleType(ImageScaleType.EXACTLY).build();
                    // The shared ImageLoader must be initialised before displayImage, so it is set
                    // up here with default configuration each time.
                    ImageLoader.getInstance().init(
                            ImageLoaderConfiguration.createDefault(UploadLabComment.this));
                    // Lifts StrictMode thread restrictions for this thread, so disk or network
                    // access started here is not flagged.
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                    // Loads the returned content URI into imgTemp. Success is handled in the
                    // listener, while failures leave the lists unchanged.
                    ImageLoader.getInstance().displayImage(data.getData().toString(), imgTemp, SqureimageOptions, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            if (loadedImage != null) {
                                // The downloaded bitmap is saved to a local file, and that file's
                                // path, not the remote URI, is what gets returned to the caller.
                                String filePath = Utility.storeImage(UploadLabComment.this, loadedImage);
                                // Appends rather than replaces, so the saved image joins any
                                // photos already chosen.
                                photoPaths.add(filePath);
                                uploadImageAdapter = new UplodedImageAdapter(UploadLabComment.this, photoPaths);
                                rvUploadImg.setAdapter(uploadImageAdapter);
                                Toast.makeText(UploadLabComment.this, "Upload File", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                break;
            case RC_DROP_IMAGE_REQ:
                if (data != null) {
                    DisplayImageOptions SqureimageOptions = new DisplayImageOptions.Builder()
                            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .imageScaleType(ImageScaleType.EXACTLY).build();
                    ImageLoader.getInstance().init(
                            ImageLoaderConfiguration.createDefault(UploadLabComment.this));
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                    ImageLoader.getInstance().displayImage(data.getData().toString(), imgTemp, SqureimageOptions, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            if (loadedImage != null) {
                                String filePath = Utility.storeImage(UploadLabComment.this, loadedImage);
                                photoPaths.add(filePath);
                                uploadImageAdapter = new UplodedImageAdapter(UploadLabComment.this, photoPaths);
                                rvUploadImg.setAdapter(uploadImageAdapter);
                                Toast.makeText(UploadLabComment.this, "Upload File", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                break;
        }
    }

    public void onPickPhoto() {
        // Existing photos are passed to the picker as pre-selected files, so only documents are
        // subtracted. For example, with a limit of 1, no documents and no photos, maxCount is 1
        // and the picker opens. With one photo already chosen, the total of 1 reaches the limit
        // and the toast shows instead.
        int maxCount = (MAX_ATTACHMENT_COUNT - docPaths.size());
        // Uses >= so that the limit is reached, not exceeded, before the picker is refused.
        if ((docPaths.size() + photoPaths.size()) >= MAX_ATTACHMENT_COUNT) {
            Toast.makeText(this, "Cannot select more than " + MAX_ATTACHMENT_COUNT + " items", Toast.LENGTH_SHORT).show();
        } else {
            FilePickerBuilder.getInstance().setMaxCount(maxCount)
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

    public void onPickDoc() {
        // Each array lists the extensions for one file category offered by the picker.
        String[] docPdf = {".pdf"};
        String[] docXls = {".xls"};
        String[] docDoc = {".doc"};
        // Mirrors onPickPhoto: existing documents are pre-selected, so only photos are subtracted
        // from the limit.
        int maxDocCount = (MAX_ATTACHMENT_COUNT - photoPaths.size());
        if ((docPaths.size() + photoPaths.size()) >= MAX_ATTACHMENT_COUNT) {
            Toast.makeText(this, "Cannot select more than " + MAX_ATTACHMENT_COUNT + " items", Toast.LENGTH_SHORT).show();
        } else {
            FilePickerBuilder.getInstance().setMaxCount(maxDocCount)
                    .setSelectedFiles(docPaths)
                    .setActivityTheme(R.style.FilePickerTheme)
                    .setActivityTitle("Please select doc")
                    .addFileSupport("PDF", docPdf)
                    .addFileSupport("XLS", docXls)
                    .addFileSupport("DOC", docDoc)
                    .enableDocSupport(false)
                    .enableSelectAll(true)
                    .sortDocumentsBy(SortingTypes.name)
                    .withOrientation(Orientation.UNSPECIFIED)
                    .pickFile(this);
        }
    }

    /**
     * The result is passed to EasyPermissions, which runs the @AfterPermissionGranted method that
     * matches the requestCode once the storage permission is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The superclass is called first, then EasyPermissions, which decides whether to invoke
        // the annotated method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public void txtUpload() {
        // The view animation starts before the result is set and the activity finishes.
        bounceAnimView(txtUpload);
        // The is_reply extra must be present, because equalsIgnoreCase is called on it directly.
        if (getIntent().getStringExtra("is_reply").equalsIgnoreCase("0")) {
            Intent intent = new Intent();
            Log.d("<======>", String.valueOf(photoPaths));
            intent.putExtra("photos", photoPaths);
            intent.putExtra("docs", docPaths);
            // Result code 1313 carries only photos and docs. The caller tells it apart from a
            // reply by this code.
            setResult(1313, intent);
            finish();
        } else if (getIntent().getStringExtra("is_reply").equalsIgnoreCase("1")) {
            Intent i = new Intent();
            Log.d("=====>", getIntent().getStringExtra("COMMENT_ID"));
            i.putExtra("photos", photoPaths);
            i.putExtra("COMMENT_ID", getIntent().getStringExtra("COMMENT_ID"));
            i.putExtra("docs", docPaths);
            setResult(1515, i);
            finish();
        }
    }

    /**
     * Allowed only while no photo or document is chosen. The picked image comes back under
     * RC_DROP_IMAGE_REQ and is appended in onActivityResult.
     */
    public void rlDropbox() {
        // Both lists must be empty, so a cloud pick can only be the first attachment.
        if ((docPaths.size() + photoPaths.size()) == 0) {
            if (Utility.isAppInstalled(UploadLabComment.this, "com.dropbox.android")) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setPackage("com.dropbox.android");
                intent.setType("image/*");
                startActivityForResult(intent, RC_DROP_IMAGE_REQ);
            } else {
                messageUtil.showInformationToast("Please Install Dropbox");
            }
        } else {
            Toast.makeText(this, "Cannot select more than " + MAX_ATTACHMENT_COUNT + " items", Toast.LENGTH_SHORT).show();
        }
    }

    public void rlDrive() {
        // Same rule as rlDropbox: allowed only with nothing chosen yet. The image returns under
        // RC_DRIVE_IMAGE_REQ and is saved and appended in onActivityResult.
        if ((docPaths.size() + photoPaths.size()) == 0) {
            if (Utility.isAppInstalled(UploadLabComment.this, "com.google.android.apps.docs")) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setPackage("com.google.android.apps.docs");
                intent.setType("image/*");
                startActivityForResult(intent, RC_DRIVE_IMAGE_REQ);
            } else {
                messageUtil.showInformationToast("Please Install Google Drive");
            }
        } else {
            Toast.makeText(this, "Cannot select more than " + MAX_ATTACHMENT_COUNT + " items", Toast.LENGTH_SHORT).show();
        }

    }
}
