package com.zaltefen.prepr.activity.MyProject;

import android.app.Dialog;
import android.content.Intent;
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
import com.squareup.picasso.Picasso;

import io.intercom.android.sdk.Intercom;

import java.io.File;
import java.util.ArrayList;

/**
 * Screen that picks the file of a project (its cover image), or of a bug report, from the device,
 * Dropbox or Google Drive. Opened for a result with the extra "from": "project" or "projectEdit"
 * for a project's cover image (images only), "submitbug" for a bug report (an image or a
 * document). txtUpload returns the chosen local paths as the ArrayList&lt;String&gt; extra
 * "photos"; leaving with back returns no data, so the caller keeps what it had.
 */
public class UploadProject extends BaseActivity {

    /**
     * Request codes of the Dropbox and Drive pickers; their content URIs are copied to local
     * files.
     */
    public final static int RC_DROP_IMAGE_REQ = 1;
    public final static int RC_DRIVE_IMAGE_REQ = 2;
    public final static int RC_DROP_DOC_REQ = 3;
    public final static int RC_DRIVE_DOC_REQ = 4;
    /**
     * Request code of the app's photo picker; the document picker answers under
     * FilePickerConst.REQUEST_CODE_DOC.
     */
    private static final int CUSTOM_REQUEST_CODE = 532;
    private static final String DROPBOX_PACKAGE = "com.dropbox.android";
    private static final String DRIVE_PACKAGE = "com.google.android.apps.docs";

    Toolbar toolbar;
    TextView txtTitle;
    ImageView imgBack;
    /**
     * Shows the first chosen image, if any.
     */
    ImageView imgTemp;
    TextView txtUpload;
    RecyclerView rvUploadImg;

    String from = "";
    /**
     * Every caller keeps a single file: a project's cover image or a bug report's attachment.
     */
    private int maxAttachmentCount = 1;
    /**
     * Documents are offered only where the caller can take one (bug reports).
     */
    private boolean allowDocs = false;
    /**
     * Everything chosen, in the order shown and returned. The list row's delete button removes
     * from it directly.
     */
    private final ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * The picks of the photo and document pickers, kept to preselect them when a picker reopens.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    private ArrayList<String> docPaths = new ArrayList<>();
    private UplodedImageAdapter uploadImageAdapter;

    /**
     * Runs from onViewChanged() once the layout views are bound.
     */
    public void init() {
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        getIntentData();
        setupToolbar(allowDocs ? "Attach a File" : getString(R.string.toolProject));
        uploadImageAdapter = new UplodedImageAdapter(this, selectedPaths);
        // The list's own delete button changes selectedPaths, so the preview follows every change.
        uploadImageAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                showPreview();
            }
        });
        rvUploadImg.setAdapter(uploadImageAdapter);
        showSelection();
    }

    /**
     * "submitbug" also allows documents; "project", "projectEdit" and anything else take one
     * image.
     */
    private void getIntentData() {
        if (getIntent() != null && getIntent().getStringExtra("from") != null) {
            from = getIntent().getStringExtra("from");
        }
        switch (from) {
            case "submitbug":
                allowDocs = true;
                maxAttachmentCount = 1;
                break;
            case "project":
            case "projectEdit":
            default:
                allowDocs = false;
                maxAttachmentCount = 1;
                break;
        }
    }

    /**
     * The title is shown in the layout's own txtTitle, so the action bar title is blanked and
     * back navigation goes through imgBack.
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

    /**
     * From the device: straight to the photo picker for a cover image, or a choice of photo or
     * document where documents are allowed.
     */
    public void rlDirect() {
        if (allowDocs) {
            showDocPopup("direct");
        } else {
            onPickPhoto();
        }
    }

    public void txtPhoto() {
        onPickPhoto();
    }

    public void rlDropbox() {
        if (allowDocs) {
            showDocPopup("dropbox");
        } else {
            pickFromApp(DROPBOX_PACKAGE, "Dropbox", "image/*", RC_DROP_IMAGE_REQ);
        }
    }

    public void rlDrive() {
        if (allowDocs) {
            showDocPopup("drive");
        } else {
            pickFromApp(DRIVE_PACKAGE, "Google Drive", "image/*", RC_DRIVE_IMAGE_REQ);
        }
    }

    /**
     * type is "direct", "dropbox" or "drive": the source the photo or the document is taken from.
     */
    public void showDocPopup(final String type) {
        final Dialog dialog = new Dialog(UploadProject.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_select_doc);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        TextView txtPhotoChoice = (TextView) dialog.findViewById(R.id.txtPhoto);
        TextView txtDocChoice = (TextView) dialog.findViewById(R.id.txtDoc);
        TextView txtCancel = (TextView) dialog.findViewById(R.id.txtCancel);
        txtPhotoChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                switch (type) {
                    case "dropbox":
                        pickFromApp(DROPBOX_PACKAGE, "Dropbox", "image/*", RC_DROP_IMAGE_REQ);
                        break;
                    case "drive":
                        pickFromApp(DRIVE_PACKAGE, "Google Drive", "image/*", RC_DRIVE_IMAGE_REQ);
                        break;
                    default:
                        onPickPhoto();
                        break;
                }
            }
        });
        txtDocChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                switch (type) {
                    case "dropbox":
                        pickFromApp(DROPBOX_PACKAGE, "Dropbox", "application/*", RC_DROP_DOC_REQ);
                        break;
                    case "drive":
                        pickFromApp(DRIVE_PACKAGE, "Google Drive", "application/*", RC_DRIVE_DOC_REQ);
                        break;
                    default:
                        onPickDoc();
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
        dialog.show();
    }

    /**
     * Opens another app's picker for one file. An intent pinned to an app that is not installed
     * would throw, so installation is checked first.
     */
    private void pickFromApp(String packageName, String appName, String mimeType, int requestCode) {
        if (isFull()) {
            return;
        }
        if (Utility.isAppInstalled(this, packageName)) {
            Intent pickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
            pickerIntent.setPackage(packageName);
            pickerIntent.setType(mimeType);
            startActivityForResult(pickerIntent, requestCode);
        } else {
            messageUtil.showInformationToast("Please Install " + appName);
        }
    }

    /**
     * The photo picker opens with the current photos preselected; its answer replaces them. The
     * slots left are the limit minus the documents chosen.
     */
    public void onPickPhoto() {
        syncWithSelection();
        int count = maxAttachmentCount - docPaths.size();
        if (count <= 0) {
            showLimitToast();
            return;
        }
        messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));
        FilePickerBuilder.getInstance()
                .setMaxCount(count)
                .setSelectedFiles(photoPaths)
                .setActivityTheme(R.style.FilePickerTheme)
                .setActivityTitle("Please select media")
                .enableVideoPicker(false)
                .enableCameraSupport(true)
                .showGifs(false)
                .showFolderView(false)
                .enableSelectAll(false)
                .enableImagePicker(true)
                .setCameraPlaceholder(R.drawable.custom_camera)
                .withOrientation(Orientation.UNSPECIFIED)
                .pickPhoto(this, CUSTOM_REQUEST_CODE);
    }

    /**
     * The document picker opens with the current documents preselected; its answer replaces them.
     */
    public void onPickDoc() {
        syncWithSelection();
        int count = maxAttachmentCount - photoPaths.size();
        if (count <= 0) {
            showLimitToast();
            return;
        }
        messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));
        FilePickerBuilder.getInstance()
                .setMaxCount(count)
                .setSelectedFiles(docPaths)
                .setActivityTheme(R.style.FilePickerTheme)
                .setActivityTitle("Please select doc")
                .addFileSupport("PDF", new String[]{".pdf"})
                .addFileSupport("DOC", new String[]{".doc", ".docx"})
                .addFileSupport("XLS", new String[]{".xls", ".xlsx"})
                .enableDocSupport(false)
                .enableSelectAll(false)
                .sortDocumentsBy(SortingTypes.name)
                .withOrientation(Orientation.UNSPECIFIED)
                .pickFile(this, FilePickerConst.REQUEST_CODE_DOC);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            // A cancelled picker leaves the selection as it was.
            return;
        }
        switch (requestCode) {
            case CUSTOM_REQUEST_CODE:
                syncWithSelection();
                selectedPaths.removeAll(photoPaths);
                photoPaths = listOrEmpty(data.getStringArrayListExtra(FilePickerConst.KEY_SELECTED_MEDIA));
                selectedPaths.addAll(photoPaths);
                showSelection();
                break;
            case FilePickerConst.REQUEST_CODE_DOC:
                syncWithSelection();
                selectedPaths.removeAll(docPaths);
                docPaths = listOrEmpty(data.getStringArrayListExtra(FilePickerConst.KEY_SELECTED_DOCS));
                selectedPaths.addAll(docPaths);
                showSelection();
                break;
            case RC_DROP_IMAGE_REQ:
            case RC_DRIVE_IMAGE_REQ:
                addPickedFile(data, ".jpg", true);
                break;
            case RC_DROP_DOC_REQ:
            case RC_DRIVE_DOC_REQ:
                addPickedFile(data, ".pdf", false);
                break;
        }
    }

    /**
     * Copies what another app returned into a local file and adds it. A name without an
     * extension gets defaultExtension, since the list shows files by their extension.
     */
    private void addPickedFile(Intent data, String defaultExtension, boolean isPhoto) {
        if (isFull()) {
            return;
        }
        String path = Utility.getFilePathFromURI(this, data.getData());
        if (path == null) {
            messageUtil.showErrorToast("The file could not be read");
            return;
        }
        if (new File(path).getName().lastIndexOf('.') < 0) {
            File renamed = new File(path + defaultExtension);
            if (new File(path).renameTo(renamed)) {
                path = renamed.getAbsolutePath();
            }
        }
        if (isPhoto) {
            photoPaths.add(path);
        } else {
            docPaths.add(path);
        }
        selectedPaths.add(path);
        showSelection();
        Toast.makeText(UploadProject.this, "Upload File", Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the chosen paths to the caller as "photos" and closes the screen.
     */
    public void txtUpload() {
        bounceAnimView(txtUpload);
        if (selectedPaths.isEmpty()) {
            messageUtil.showInformationToast("Please select a file to upload");
            return;
        }
        Intent result = new Intent();
        result.putStringArrayListExtra("photos", new ArrayList<>(selectedPaths));
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Drops from the picker lists what was deleted from the shown list.
     */
    private void syncWithSelection() {
        photoPaths.retainAll(selectedPaths);
        docPaths.retainAll(selectedPaths);
    }

    private boolean isFull() {
        syncWithSelection();
        if (selectedPaths.size() >= maxAttachmentCount) {
            showLimitToast();
            return true;
        }
        return false;
    }

    private void showLimitToast() {
        Toast.makeText(UploadProject.this, "Cannot select more than " + maxAttachmentCount + " items", Toast.LENGTH_SHORT).show();
    }

    /**
     * Rebinds the list, which also refreshes the preview.
     */
    private void showSelection() {
        uploadImageAdapter.notifyDataSetChanged();
    }

    /**
     * Previews the first chosen image in imgTemp, hidden when no image is chosen.
     */
    private void showPreview() {
        syncWithSelection();
        String firstImage = null;
        for (String path : selectedPaths) {
            if (photoPaths.contains(path)) {
                firstImage = path;
                break;
            }
        }
        if (firstImage != null) {
            imgTemp.setVisibility(View.VISIBLE);
            Picasso.get().load(new File(firstImage)).resize(200, 200).centerCrop().into(imgTemp);
        } else {
            imgTemp.setVisibility(View.GONE);
        }
    }

    private static ArrayList<String> listOrEmpty(ArrayList<String> list) {
        return list != null ? list : new ArrayList<String>();
    }
}
