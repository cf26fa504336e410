package com.zaltefen.prepr.utills;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.mobsandgeeks.saripaar.ValidationError;
import com.squareup.picasso.Picasso;
import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.LoginActivity_;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.newmodel.ChatModule.ChatFunction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Helpers shared by the screens: connection, keyboard, files, dates, pictures and the session.
 */
public class Utility {

    private static final long FIVE_MB = 5L * 1024 * 1024;
    private static final String STORED_FILES = "stored";

    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A "fail" message about the token means the session is no longer valid: the member is
     * signed out and the login screen opens.
     */
    public static void isTokenExpired(Context context, String message) {
        if (message == null || !message.toLowerCase(Locale.ROOT).contains("token")) {
            return;
        }
        FastSave fastSave = FastSave.getInstance();
        fastSave.saveString(Constant.TOKEN, null);
        fastSave.saveBoolean(Constant.IS_LOGIN, false);
        fastSave.saveBoolean(Constant.IS_SOCIAL_LOGIN, false);
        context.startActivity(new Intent(context, LoginActivity_.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void bounceAnimView(View view) {
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(100).start())
                .start();
    }

    /**
     * A local path for what the picker returned: a file URI as it is, a content URI copied into
     * the app's cache under its display name.
     */
    public static String getFilePathFromURI(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = "picked_" + System.currentTimeMillis();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0 && cursor.getString(index) != null) {
                    String display = new File(cursor.getString(index)).getName();
                    if (!display.isEmpty() && !".".equals(display) && !"..".equals(display)) {
                        name = display;
                    }
                }
            }
        } catch (Exception ignored) {
            // no display name: keep the generated one
        }
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            IoUtils.copy(in, out);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    public static boolean isFileLessthan5Mb(String path) {
        return path != null && new File(path).length() < FIVE_MB;
    }

    public static boolean isVideoFile(String path) {
        String type = path == null ? null : URLConnection.guessContentTypeFromName(path);
        return type != null && type.startsWith("video");
    }

    public static Bitmap retriveVideoFrameFromVideo(String videoPath) throws Throwable {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (videoPath.startsWith("http")) {
                retriever.setDataSource(videoPath, new HashMap<String, String>());
            } else {
                retriever.setDataSource(videoPath);
            }
            return retriever.getFrameAtTime();
        } finally {
            retriever.release();
        }
    }

    /** Saves the picture as a JPEG in the app's files and returns its path. */
    public static String storeImage(Context context, Bitmap bitmap) {
        File dir = new File(context.getFilesDir(), STORED_FILES);
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    /** Removes every picture storeImage saved. */
    public static void deleteAllStoredFiles(Context context) {
        File[] files = new File(context.getFilesDir(), STORED_FILES).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public static String uncap1stChar(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        return Character.toLowerCase(text.charAt(0)) + text.substring(1);
    }

    public static LatLng getLocationFromAddress(Context context, String address) {
        try {
            List<Address> found = new Geocoder(context).getFromLocationName(address, 1);
            if (found == null || found.isEmpty()) {
                return null;
            }
            return new LatLng(found.get(0).getLatitude(), found.get(0).getLongitude());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setUserProfile(Context context, String url, ImageView imageView) {
        if (url == null || url.isEmpty()) {
            imageView.setImageResource(R.drawable.ic_temp_user);
        } else {
            Picasso.get().load(url).placeholder(R.drawable.ic_temp_user).into(imageView);
        }
    }

    /** A document shows its kind's icon; anything else is loaded as a picture. */
    public static void setImageTypefile(Context context, ImageView imageView, String name) {
        String lower = name == null ? "" : name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".pdf")) {
            imageView.setImageResource(R.drawable.ic_project_file_pdf);
        } else if (lower.endsWith(".doc") || lower.endsWith(".docx") || lower.endsWith(".txt")) {
            imageView.setImageResource(R.drawable.ic_project_file_doc);
        } else if (lower.endsWith(".xls") || lower.endsWith(".xlsx") || lower.endsWith(".csv")) {
            imageView.setImageResource(R.drawable.ic_project_file_excel);
        } else if (lower.isEmpty()) {
            imageView.setImageResource(R.drawable.ic_document);
        } else {
            Picasso.get().load(name).placeholder(R.drawable.ic_placeholder).into(imageView);
        }
    }

    public static ArrayList<ChatFunction> setChatFunctionList(Context context) {
        ArrayList<ChatFunction> functions = new ArrayList<>();
        for (String name : context.getResources().getStringArray(R.array.chat_item)) {
            functions.add(new ChatFunction(name, context.getResources().getDrawable(R.drawable.ic_close_new)));
        }
        return functions;
    }

    public static void showDatePicker(Context context, EditText editText) {
        showDatePicker(context, editText, null, null);
    }

    public static void showDatePickerWithMaxDate(Context context, EditText editText, long maxDate) {
        showDatePicker(context, editText, null, maxDate);
    }

    public static void showDatePickerWithMinDate(Context context, EditText editText, long minDate) {
        showDatePicker(context, editText, minDate, null);
    }

    /** The chosen day is written into the field as yyyy-MM-dd. */
    private static void showDatePicker(Context context, EditText editText, Long minDate, Long maxDate) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, day) -> {
            Calendar chosen = Calendar.getInstance();
            chosen.set(year, month, day);
            editText.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(chosen.getTime()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (minDate != null) {
            dialog.getDatePicker().setMinDate(minDate);
        }
        if (maxDate != null) {
            dialog.getDatePicker().setMaxDate(maxDate);
        }
        dialog.show();
    }

    /** Each failed rule shows on its field, or as a toast when the view is not a text field. */
    public static void showErrors(Context context, List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(context);
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    /** Completes the word after the last '@' (a member) up to the cursor. */
    public static class SpaceTokenizer_user implements MultiAutoCompleteTextView.Tokenizer {
        @Override
        public int findTokenStart(CharSequence text, int cursor) {
            return tokenStart(text, cursor, '@');
        }

        @Override
        public int findTokenEnd(CharSequence text, int cursor) {
            return tokenEnd(text, cursor);
        }

        @Override
        public CharSequence terminateToken(CharSequence text) {
            return text + " ";
        }
    }

    /** Completes the word after the last '#' (a lab) up to the cursor. */
    public static class SpaceTokenizer_Lab implements MultiAutoCompleteTextView.Tokenizer {
        @Override
        public int findTokenStart(CharSequence text, int cursor) {
            return tokenStart(text, cursor, '#');
        }

        @Override
        public int findTokenEnd(CharSequence text, int cursor) {
            return tokenEnd(text, cursor);
        }

        @Override
        public CharSequence terminateToken(CharSequence text) {
            return text + " ";
        }
    }

    private static int tokenStart(CharSequence text, int cursor, char mark) {
        int i = cursor;
        while (i > 0 && text.charAt(i - 1) != mark && text.charAt(i - 1) != ' ') {
            i--;
        }
        return i > 0 && text.charAt(i - 1) == mark ? i - 1 : i;
    }

    private static int tokenEnd(CharSequence text, int cursor) {
        int i = cursor;
        while (i < text.length() && text.charAt(i) != ' ') {
            i++;
        }
        return i;
    }
}
