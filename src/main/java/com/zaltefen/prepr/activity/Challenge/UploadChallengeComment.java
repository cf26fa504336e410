/*
 * Lets a user gather attachments for a challenge comment and hands them back to the screen that
 * opened it. A pick comes from the in-app file picker (photos or documents) or from the Dropbox or
 * Google Drive apps. Each result arrives in onActivityResult, which stores the chosen paths in
 * photoPaths or docPaths and rebuilds the RecyclerView adapter over that list. Storage permission
 * is checked before the in-app pickers; a grant through EasyPermissions reruns txtPhoto or txtDoc.
 * The views must be bound before init runs, and txtUpload puts both lists into the result intent
 * and finishes.
 */
package com.zaltefen.prepr.activity.Challenge;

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

public class UploadChallengeComment extends BaseActivity {


    /**
     * Upper bound on photos plus documents held at once; getIntentData sets it, and every pick
     * method compares the combined list sizes against it.
     */
    private int MAX_ATTACHMENT_COUNT = 1;
    Toolbar toolbar;
    TextView txtTitle;
    ImageView imgBack;
    ImageView imgTemp;
    TextView txtUpload;
    RecyclerView rvUploadImg;
    TextView txtPhoto, txtDocument, txtCancel;
    UplodedImageAdapter uploadImageAdapter;
    /**
     * Request code for the in-app photo picker, matched by the CUSTOM_REQUEST_CODE case in
     * onActivityResult.
     */
    private static final int CUSTOM_REQUEST_CODE = 0x214;
    /**
     * Request codes passed to startActivityForResult when handing off to the Dropbox or Drive
     * picker for images or documents.
     */
    public static final int RC_DROP_IMAGE_REQ = 1;
    public static final int RC_DRIVE_IMAGE_REQ = 2;
    public static final int RC_DROP_DOC_REQ = 3;
    public static final int RC_DRIVE_DOC_REQ = 4;
    public static final int RC_PHOTO_PICKER_PERM = 123;
    public static final int RC_FILE_PICKER_PERM = 321;
    /**
     * Selected photo paths, shown in rvUploadImg and returned as the "photos" extra; docPaths
     * plays the same role for documents under "docs".
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    private ArrayList<String> docPaths = new ArrayList<>();
    String from="";
    
    /**
     * Must run after toolbar, txtTitle and imgBack are assigned, because setupToolbar dereferences
     * them. Both lists start empty here, so earlier selections are not carried over.
     */
    public void init() {
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        setupToolbar(getString(R.string.tool_enter_comment));
        photoPaths = new ArrayList<>();
        getIntentData();

        docPaths = new ArrayList<>();
    }

    /**
     * get intent data
     */
    private void getIntentData() {
        if (getIntent() != null) {

            // The caller's "from" extra picks the attachment limit in the switch below.
            from = getIntent().getStringExtra("from");
            
            // Every case, including default, sets the limit to 1, so one attachment is allowed
            // whatever "from" holds.
            switch (from) {
                case "project":
                     MAX_ATTACHMENT_COUNT = 1;
                    break;

                case "projectEdit":
                    MAX_ATTACHMENT_COUNT = 1;
                    break;
                case "submitbug":
                    MAX_ATTACHMENT_COUNT = 1;
                    break;
                case "contactus":
                    MAX_ATTACHMENT_COUNT = 1;
                    break;
                default:
                    MAX_ATTACHMENT_COUNT = 1;
                    break;
            }
        }
    }

    /**
     * setup toolbhar
     *
     * @param titile
     */
    private void setupToolbar(String titile) {
        // The title is shown in txtTitle, so the action bar's own title is blanked below and its
        // home and up controls are turned off, leaving imgBack as the back control.
        setSupportActionBar(toolbar);

        txtTitle.setText(titile);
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

    /**
     * Direct
     */
    public void rlDirect() {
        // Only the photo list is checked here; onPickPhoto and onPickDoc recheck photos plus
        // documents before a picker opens. Example: no photos and write permission held, so the
        // dialog opens with type "direct".
        if (photoPaths.size() == 0) {
            if (EasyPermissions.hasPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                showDocPopup("direct");
            } else {
                // Without permission EasyPermissions asks for it; a grant reruns txtPhoto, which
                // opens the photo picker directly rather than this dialog.
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_photo_picker), RC_PHOTO_PICKER_PERM, "android.permission.WRITE_EXTERNAL_STORAGE");
            }
        } else {
            Toast.makeText(this, "Cannot select more than " + MAX_ATTACHMENT_COUNT + " items", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the photo or document choice dialog. type selects the source: "direct" uses the in-app
     * pickers, while "dropbox" and "drive" hand off to those apps. Any other value only dismisses
     * the dialog when a choice is tapped.
     */
    public void showDocPopup(final String type) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_select_doc);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        // These fields are pointed at the views of the dialog just shown, replacing whatever they
        // held before.
        txtPhoto = (TextView) dialog.findViewById(R.id.txtPhoto);
        txtDocument = (TextView) dialog.findViewById(R.id.txtDoc);
        txtCancel = (TextView) dialog.findViewById(R.id.txtCancel);

        txtPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switch (type) {
                    case "direct":
                        if (EasyPermissions.hasPermissions(UploadChallengeComment.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            // Shows the size hint before the picker opens, once permission is
                            // confirmed.
                            messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));
                            onPickPhoto();
                        } else {
                            EasyPermissions.requestPermissions(UploadChallengeComment.this, getString(R.string.rationale_photo_picker), RC_PHOTO_PICKER_PERM, "android.permission.WRITE_EXTERNAL_STORAGE");
                        }
                        break;
                    case "dropbox":
                        // ACTION_GET_CONTENT is limited to the Dropbox package and to images, so
                        // only that app answers; its pick returns under RC_DROP_IMAGE_REQ.
                        if (Utility.isAppInstalled(UploadChallengeComment.this, "com.dropbox.android")) {
                            final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setPackage("com.dropbox.android");
                            intent.setType("image/*");
                            startActivityForResult(intent, RC_DROP_IMAGE_REQ);
                        } else {
                            messageUtil.showInformationToast("Please Install Dropbox");
                        }
                        break;
                    case "drive":
                        if (Utility.isAppInstalled(UploadChallengeComment.this, "com.google.android.apps.docs")) {

                            final Intent doIntent = new Intent(Intent.ACTION_GET_CONTENT);
                            doIntent.setPackage("com.google.android.apps.docs");
                            doIntent.setType("image/*");
                            startActivityForResult(doIntent, RC_DRIVE_IMAGE_REQ);
                        } else {
                            messageUtil.showInformationToast("Please Install Google Drive");
                        }
                        break;
                }
            }
        });

        txtDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switch (type) {
                    case "direct":
                        if (EasyPermissions.hasPermissions(UploadChallengeComment.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));
                            onPickDoc();
                        } else {
                            EasyPermissions.requestPermissions(UploadChallengeComment.this, getString(R.string.rationale_doc_picker), RC_FILE_PICKER_PERM, "android.permission.WRITE_EXTERNAL_STORAGE");
                        }
                        break;
                    case "dropbox":
                        if (Utility.isAppInstalled(UploadChallengeComment.this, "com.dropbox.android")) {
                            // If the picker cannot be started, for example because no activity in
                            // the package accepts the intent, the exception is swallowed and the
                            // screen stays as it was.
                            try {
                                final Intent doIntent = new Intent(Intent.ACTION_GET_CONTENT);
                                doIntent.setPackage("com.dropbox.android");
                                doIntent.setType("application/pdf/msword/ms-excel");
                                startActivityForResult(doIntent, RC_DROP_DOC_REQ);
                            } catch (Exception e) {
                                // picker could not be started; ignored
                            }
                        } else {
                            messageUtil.showInformationToast("Please Install Dropbox");
                        }
                        break;
                    case "drive":
                        if (Utility.isAppInstalled(UploadChallengeComment.this, "com.google.android.apps.docs")) {
                            try {
                                final Intent doIntent = new Intent(Intent.ACTION_GET_CONTENT);
                                doIntent.setPackage("com.google.android.apps.docs");
                                doIntent.setType("application/pdf/msword/ms-excel");
                                startActivityForResult(doIntent, RC_DRIVE_DOC_REQ);
                            } catch (Exception e) {
                                // picker could not be started; ignored
                            }
                        } else {
                            messageUtil.showInformationToast("Please Install Google Drive");
                        }
                        break;
                }

            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Runs when a txtPhoto view is tapped, and again through EasyPermissions once
     * RC_PHOTO_PICKER_PERM is granted. With permission it opens the photo picker; otherwise it
     * asks again.
     */
    @AfterPermissionGranted(RC_PHOTO_PICKER_PERM)
    public void txtPhoto() {

        if (EasyPermissions.hasPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            onPickPhoto();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_photo_picker), RC_PHOTO_PICKER_PERM, "android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }

    /**
     * Document counterpart of txtPhoto, tied to RC_FILE_PICKER_PERM, and it opens the document
     * picker instead.
     */
    @AfterPermissionGranted(RC_FILE_PICKER_PERM)
    public void txtDoc() {
        if (EasyPermissions.hasPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            onPickDoc();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_doc_picker), RC_FILE_PICKER_PERM, "android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each handled case fills one list, then sets a new adapter, so rvUploadImg shows
        // whichever list was updated last.
        switch (requestCode) {
            case RC_DROP_IMAGE_REQ:
                // A null data intent, such as when the user backs out of the other app, leaves
                // both lists untouched.
                if (data != null) {
                    DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .imageScaleType(ImageScaleType.EXACTLY)
                            .build();
                    // The image loader is given a default configuration here before it is used to
                    // display the picked image.
                    ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
                    ImageLoader.getInstance().init(config);
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                    // The picked URI is loaded into imgTemp. When loading completes with a bitmap,
                    // Utility.storeImage saves it, and the path it returns is what joins
                    // photoPaths, not the URI.
                    ImageLoader.getInstance().displayImage(data.getData().toString(), imgTemp, defaultOptions, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            if (loadedImage != null) {
                                final String filePath = Utility.storeImage(UploadChallengeComment.this, loadedImage);
                                // No limit check happens here; rlDropbox only launches this picker
                                // while both lists are empty.
                                photoPaths.add(filePath);
                                uploadImageAdapter = new UplodedImageAdapter(UploadChallengeComment.this, photoPaths);
                                rvUploadImg.setAdapter(uploadImageAdapter);
                                Toast.makeText(UploadChallengeComment.this, "Upload File", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                break;
            case RC_DRIVE_IMAGE_REQ:
                if (data != null) {
                    DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .imageScaleType(ImageScaleType.EXACTLY)
                            .build();
                    ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
                    ImageLoader.getInstance().init(config);
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                            .permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                    // Same flow as the Dropbox case: the loaded bitmap is stored through
                    // Utility.storeImage and its path is appended to photoPaths.
                    ImageLoader.getInstance().displayImage(data.getData().toString(), imgTemp, defaultOptions, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            if (loadedImage != null) {
                                final String filePath = Utility.storeImage(UploadChallengeComment.this, loadedImage);
                                photoPaths.add(filePath);

                                uploadImageAdapter = new UplodedImageAdapter(UploadChallengeComment.this, photoPaths);
                                rvUploadImg.setAdapter(uploadImageAdapter);

                                Toast.makeText(UploadChallengeComment.this, "Upload File", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                break;

            case CUSTOM_REQUEST_CODE:
                // The list is cleared before the result code is checked, so a returned
                // SELECTED_PHOTOS list replaces the earlier selection, and a result other than
                // RESULT_OK leaves the list empty.
                photoPaths.clear();
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        photoPaths.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                        uploadImageAdapter = new UplodedImageAdapter(this, photoPaths);
                        rvUploadImg.setAdapter(uploadImageAdapter);
                    }
                }
                break;

            // document picker result
            case FilePickerConst.REQUEST_CODE_DOC:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // A fresh list replaces docPaths only on RESULT_OK with data; otherwise
                        // the earlier documents are kept.
                        docPaths = new ArrayList<>();
                        docPaths.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));

                        uploadImageAdapter = new UplodedImageAdapter(this, docPaths);
                        rvUploadImg.setAdapter(uploadImageAdapter);
                    }
                }
                break;
        }
    }

    /**
     * Opens the in-app photo picker unless photos and documents together are already at the
     * limit.
     */
    public void onPickPhoto() {

        // Counts photos and documents together against the limit. Example: limit 1 with one
        // document held gives 1 >= 1, so the toast shows and no picker opens.
        if ((docPaths.size() + photoPaths.size()) >= MAX_ATTACHMENT_COUNT) {
            Toast.makeText(this, "Cannot select more than " + MAX_ATTACHMENT_COUNT + " items", Toast.LENGTH_SHORT).show();

        } else {
            // The picker gets the full limit as its maximum and the current photos as already
            // selected; its result returns under CUSTOM_REQUEST_CODE.
            FilePickerBuilder.getInstance().setMaxCount(MAX_ATTACHMENT_COUNT)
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
        String[] pdf = {".pdf"};
        String[] xls = {".xls"};
        String[] doc = {".doc"};
        // Slots left after photos. Example: limit 1 and no photos gives 1. The picker only opens
        // when photos plus documents are below the limit, so this value is at least 1 there.
        int allow_photos = MAX_ATTACHMENT_COUNT - photoPaths.size();

        if ((docPaths.size() + photoPaths.size()) >= MAX_ATTACHMENT_COUNT) {
            Toast.makeText(this, "Cannot select more than " + MAX_ATTACHMENT_COUNT + " items", Toast.LENGTH_SHORT).show();
        } else {
            // Restricts choices to .pdf, .xls and .doc through addFileSupport; the result is
            // handled under FilePickerConst.REQUEST_CODE_DOC in onActivityResult.
            FilePickerBuilder.getInstance().setMaxCount(allow_photos)
                    .setSelectedFiles(docPaths)
                    .setActivityTheme(R.style.FilePickerTheme)
                    .setActivityTitle("Please select doc")
                    .addFileSupport("PDF", pdf)
                    .addFileSupport("XLS", xls)
                    .addFileSupport("DOC", doc)
                    .enableDocSupport(false)
                    .enableSelectAll(true)
                    .sortDocumentsBy(SortingTypes.name)
                    .withOrientation(Orientation.UNSPECIFIED)
                    .pickFile(this);
        }
    }

    /**
     * Hands the result to EasyPermissions, which runs the method annotated for the granted request
     * code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Returns the selection to the caller according to the "is_reply" extra. "0" gives result code
     * 777 with photos and docs. "1" gives 999 and also passes back the caller's COMMENT_ID. Any
     * other value does nothing, and the screen stays open.
     */
    public void txtUpload() {

        bounceAnimView(txtUpload);

        if (getIntent().getStringExtra("is_reply").equalsIgnoreCase("0")) {
            Intent intent = new Intent();
            Log.d("<======>", String.valueOf(photoPaths));
            intent.putExtra("photos", photoPaths);
            intent.putExtra("docs", docPaths);

            setResult(777, intent);
            finish();
        } else if (getIntent().getStringExtra("is_reply").equalsIgnoreCase("1")) {
            Intent intent = new Intent();
            Log.d("=====>", getIntent().getStringExtra("COMMENT_ID"));

            intent.putExtra("photos", photoPaths);
            intent.putExtra("COMMENT_ID", getIntent().getStringExtra("COMMENT_ID"));
            intent.putExtra("docs", docPaths);

            setResult(999, intent);
            finish();
        }
    }

    /**
     * Goes straight to Dropbox without the choice dialog. It is only allowed while no photo or
     * document is selected, and the result is handled under RC_DROP_IMAGE_REQ.
     */
    public void rlDropbox() {
        if ((docPaths.size() + photoPaths.size()) == 0) {
            if (Utility.isAppInstalled(this, "com.dropbox.android")) {
                final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setPackage("com.dropbox.android");
                intent.setType("image/*");
                startActivityForResult(intent, RC_DROP_IMAGE_REQ);
            } else {
                messageUtil.showInformationToast("Please Install Dropbox");
            }
        } else {
            // Reached when any photo or document is already held; the message shows the current
            // limit.
            Toast.makeText(this, "Cannot select more than " + MAX_ATTACHMENT_COUNT + " items", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Drive counterpart of rlDropbox: it only opens while both lists are empty, and its result is
     * handled under RC_DRIVE_IMAGE_REQ.
     */
    public void rlDrive() {
        if ((docPaths.size() + photoPaths.size()) == 0) {
            if (Utility.isAppInstalled(this, "com.google.android.apps.docs")) {
                final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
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
