package com.afollestad.materialdialogs;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Stand-in for the material-dialogs library (not served for AndroidX): the Builder calls the app
 * makes, handed on to AppCompat's AlertDialog.
 */
public class MaterialDialog {

    private final AlertDialog dialog;

    private MaterialDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface ListCallbackSingleChoice {
        /** Return true to accept the choice and close the dialog. */
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence[] items;
        private int selectedIndex = -1;
        private ListCallbackSingleChoice singleChoiceCallback;
        private boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder items(int itemsRes) {
            return items(context.getResources().getTextArray(itemsRes));
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.singleChoiceCallback = callback;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public MaterialDialog show() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title);
            final MaterialDialog[] shown = new MaterialDialog[1];
            if (content != null) {
                builder.setMessage(content);
            }
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, null);
            }
            if (items != null && singleChoiceCallback != null) {
                builder.setSingleChoiceItems(items, selectedIndex, (d, which) -> {
                    // The itemView argument is always null here, whereas material-dialogs hands
                    // the callback the view of the tapped list row.
                    if (singleChoiceCallback.onSelection(shown[0], null, which, items[which])) {
                        d.dismiss();
                    }
                });
            } else if (items != null) {
                builder.setItems(items, null);
            }
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            shown[0] = new MaterialDialog(dialog);
            dialog.show();
            return shown[0];
        }
    }
}
