package com.zaltefen.prepr.custom.Chip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.MultiAutoCompleteTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * A MultiAutoCompleteTextView that turns each chosen object into a chip. The object's text stays
 * in the field ("Ann, Bob, "), each "name," part covered by a span that draws the view
 * getViewForObject returns, so getText() still reads as a comma-separated list. A suggestion
 * picked from the drop-down, or the text typed before a comma, semicolon or Enter, becomes a chip
 * (the first suggestion when performBestGuess is on, otherwise defaultObject of the text).
 * Deleting into a chip removes the whole chip. A TokenListener hears about every chip added or
 * removed.
 */
public abstract class TokenCompleteTextView<T> extends MultiAutoCompleteTextView {

    /**
     * What a tap on a chip does.
     */
    public enum TokenClickStyle {
        /** Nothing; the cursor moves after the chip. */
        None,
        /** The chip is removed. */
        Delete,
        /** The first tap selects the chip, a second tap (or backspace) removes it. */
        Select,
        /** Taps select and deselect the chip; backspace removes a selected chip. */
        SelectDeselect
    }

    /**
     * Told about chips added to and removed from the field.
     */
    public interface TokenListener<T> {
        void onTokenAdded(T token);

        void onTokenRemoved(T token);

        /** An object that already was a chip was chosen again and dropped (no duplicates). */
        void onDuplicateRemoved(T token);
    }

    /** Typing one of these ends the current text and turns it into a chip. */
    private static final String SPLIT_CHARS = ",;\n";

    private TokenListener<T> listener;
    private TokenClickStyle tokenClickStyle = TokenClickStyle.None;
    private boolean allowDuplicates = true;
    private boolean performBestGuess = true;
    private String prefix = "";
    private int prefixColor;
    private ForegroundColorSpan prefixSpan;
    /** The object picked from the drop-down, between convertSelectionToString and replaceText. */
    private Object selectedObject;
    /** Above zero while this class edits the text itself. */
    private int internalEdit;

    /**
     * Keeps the prefix out of reach of the user's edits: an edit inside it is undone, an edit
     * that starts inside it only replaces the text after it.
     */
    private final InputFilter prefixGuard = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int length = prefix == null ? 0 : prefix.length();
            if (internalEdit > 0 || length == 0 || dstart >= length || dest.length() < length) {
                return null;
            }
            if (dend <= length) {
                return dest.subSequence(dstart, dend).toString();
            }
            return dest.subSequence(dstart, length).toString() + source.subSequence(start, end);
        }
    };

    public TokenCompleteTextView(Context context) {
        super(context);
        init();
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setTokenizer(new CommaTokenizer());
        setThreshold(1);
        setRawInputType(getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // Chips wrap onto new lines instead of scrolling sideways.
        setHorizontallyScrolling(false);
        // A little room between lines of chips.
        setLineSpacing(getResources().getDisplayMetrics().density * 4, 1f);
        InputFilter[] filters = getFilters();
        InputFilter[] withGuard = Arrays.copyOf(filters, filters.length + 1);
        withGuard[filters.length] = prefixGuard;
        setFilters(withGuard);
        addTextChangedListener(new TokenTextWatcher());
    }

    /**
     * The view drawn as the chip of an object. It is measured and drawn off-screen, never added
     * to a parent.
     */
    protected abstract View getViewForObject(T object);

    /**
     * The object for text that matched no suggestion, e.g. a typed name or email. Returning null
     * drops the text.
     */
    protected abstract T defaultObject(String completionText);

    public void setTokenListener(TokenListener<T> listener) {
        this.listener = listener;
    }

    public void setTokenClickStyle(TokenClickStyle tokenClickStyle) {
        this.tokenClickStyle = tokenClickStyle == null ? TokenClickStyle.None : tokenClickStyle;
    }

    /**
     * With false, choosing an object that already is a chip only reports onDuplicateRemoved.
     */
    public void allowDuplicates(boolean allow) {
        this.allowDuplicates = allow;
    }

    /**
     * With true (the default), text ended by a split character becomes the first suggestion when
     * there is one; otherwise it always goes through defaultObject.
     */
    public void performBestGuess(boolean guess) {
        this.performBestGuess = guess;
    }

    /**
     * Shows fixed, coloured text (e.g. "To: ") before the chips. It cannot be edited by the user
     * and is kept across recreation of the view.
     */
    public void setPrefix(String prefix, int color) {
        Editable text = getText();
        String newPrefix = prefix == null ? "" : prefix;
        String oldPrefix = this.prefix;
        this.prefix = newPrefix;
        this.prefixColor = color;
        internalEdit++;
        try {
            if (prefixSpan != null) {
                text.removeSpan(prefixSpan);
                prefixSpan = null;
            }
            int oldLength = text.toString().startsWith(oldPrefix) ? oldPrefix.length() : 0;
            text.replace(0, oldLength, newPrefix);
            if (newPrefix.length() > 0) {
                prefixSpan = new ForegroundColorSpan(color);
                text.setSpan(prefixSpan, 0, newPrefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } finally {
            internalEdit--;
        }
        if (getSelectionStart() < newPrefix.length()) {
            setSelection(newPrefix.length());
        }
    }

    /**
     * The chips' objects in the order they appear in the field.
     */
    @SuppressWarnings("unchecked")
    public List<T> getObjects() {
        List<T> objects = new ArrayList<>();
        Editable text = getText();
        if (text != null) {
            for (TokenImageSpan span : sortedSpans(text)) {
                objects.add((T) span.token);
            }
        }
        return objects;
    }

    /**
     * Adds a chip for the object after the existing chips and tells the listener.
     */
    public void addObject(T object) {
        Editable text = getText();
        if (object == null || text == null) {
            return;
        }
        int at = tokensEnd(text);
        insertToken(object, at, at);
        setSelection(text.length());
    }

    @Override
    public boolean enoughToFilter() {
        Editable text = getText();
        int end = getSelectionEnd();
        if (text == null || end < 0) {
            return false;
        }
        int start = completionStart(text, end);
        return end - start >= Math.max(1, getThreshold());
    }

    /**
     * Filters on the text typed since the last chip only, never on the prefix or chip text.
     */
    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        if (enoughToFilter()) {
            int end = getSelectionEnd();
            performFiltering(text, completionStart(getText(), end), end, keyCode);
        } else {
            dismissDropDown();
            if (getFilter() != null) {
                getFilter().filter(null);
            }
        }
    }

    @Override
    protected CharSequence convertSelectionToString(Object selectedItem) {
        selectedObject = selectedItem;
        return selectedItem == null ? "" : selectedItem.toString();
    }

    /**
     * Replaces the text typed since the last chip with a chip for the picked object (or for
     * defaultObject of the text when nothing was picked).
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void replaceText(CharSequence text) {
        clearComposingText();
        T object = (T) selectedObject;
        selectedObject = null;
        Editable editable = getText();
        int end = getSelectionEnd();
        if (editable == null || end < 0) {
            return;
        }
        int start = completionStart(editable, end);
        if (object == null && text != null && text.toString().trim().length() > 0) {
            object = defaultObject(text.toString().trim());
        }
        if (object == null) {
            return;
        }
        int tokenEnd = insertToken(object, start, end);
        setSelection(Math.min(tokenEnd, editable.length()));
        dismissDropDown();
    }

    /**
     * Text ended without a picked suggestion becomes the best guess: the first suggestion, or
     * defaultObject of the text.
     */
    @Override
    public void performCompletion() {
        ListAdapter adapter = getAdapter();
        if ((adapter == null || getListSelection() == AdapterView.INVALID_POSITION) && enoughToFilter()) {
            Object guess = null;
            if (performBestGuess && adapter != null && adapter.getCount() > 0) {
                guess = adapter.getItem(0);
            }
            if (guess == null) {
                guess = defaultObject(currentCompletionText());
            }
            if (guess != null) {
                replaceText(convertSelectionToString(guess));
            }
        } else {
            super.performCompletion();
        }
    }

    /**
     * Keeps the cursor out of the prefix and out of the middle of a chip.
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        Editable text = getText();
        if (text != null && prefix != null && internalEdit == 0 && selStart >= 0) {
            int min = Math.min(prefix.length(), text.length());
            if (selStart == selEnd) {
                int moved = Math.max(selStart, min);
                for (TokenImageSpan span : text.getSpans(moved, moved, TokenImageSpan.class)) {
                    int spanStart = text.getSpanStart(span);
                    int spanEnd = text.getSpanEnd(span);
                    if (spanStart < moved && moved < spanEnd) {
                        moved = spanEnd < text.length() && text.charAt(spanEnd) == ' ' ? spanEnd + 1 : spanEnd;
                    }
                }
                if (moved != selStart) {
                    setSelection(moved);
                    return;
                }
            } else if (selStart < min) {
                setSelection(min, Math.max(min, selEnd));
                return;
            }
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (tokenClickStyle == TokenClickStyle.None) {
            handled = super.onTouchEvent(event);
        }
        Editable text = getText();
        if (isFocused() && text != null && getLayout() != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
            int offset = getOffsetForPosition(event.getX(), event.getY());
            TokenImageSpan span = offset < 0 ? null : tokenAt(text, offset);
            if (span != null) {
                onTokenClicked(span);
                handled = true;
            } else {
                clearSelections();
            }
        }
        if (!handled && tokenClickStyle != TokenClickStyle.None) {
            handled = super.onTouchEvent(event);
        }
        return handled;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && removeSelectedToken()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Soft keyboards delete through the input connection, so a selected chip is removed there.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        return connection == null ? null : new TokenInputConnection(connection);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            // Chips were measured against the old width.
            post(new Runnable() {
                @Override
                public void run() {
                    redrawTokens();
                }
            });
        }
    }

    /**
     * The text is not saved as such (its chips are spans that cannot be parcelled); the prefix and
     * the chips' objects are saved instead, the objects when all of them are Serializable.
     */
    @Override
    public boolean getFreezesText() {
        return false;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.prefix = prefix;
        state.prefixColor = prefixColor;
        ArrayList<Serializable> tokens = new ArrayList<>();
        for (T object : getObjects()) {
            if (!(object instanceof Serializable)) {
                tokens = null;
                break;
            }
            tokens.add((Serializable) object);
        }
        state.tokens = tokens;
        return state;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        if (saved.tokens != null) {
            // The saved chips replace whatever the screen added again while being recreated.
            Editable text = getText();
            internalEdit++;
            try {
                text.replace(prefix.length() <= text.length() ? prefix.length() : 0, text.length(), "");
            } finally {
                internalEdit--;
            }
        }
        if (saved.prefix != null && !saved.prefix.equals(prefix)) {
            setPrefix(saved.prefix, saved.prefixColor);
        }
        if (saved.tokens != null) {
            for (Serializable token : saved.tokens) {
                addObject((T) token);
            }
        }
    }

    /**
     * Puts the chip text "name, " in place of [start, end) and covers "name," with the chip span.
     * Returns the end of the inserted text.
     */
    private int insertToken(T object, int start, int end) {
        Editable text = getText();
        if (!allowDuplicates && getObjects().contains(object)) {
            internalEdit++;
            try {
                text.delete(start, end);
            } finally {
                internalEdit--;
            }
            if (listener != null) {
                listener.onDuplicateRemoved(object);
            }
            return start;
        }
        View view = getViewForObject(object);
        String tokenText = String.valueOf(object).replace('\n', ' ') + ",";
        internalEdit++;
        try {
            text.replace(start, end, tokenText + " ");
            text.setSpan(new TokenImageSpan(this, view, object), start, start + tokenText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } finally {
            internalEdit--;
        }
        if (listener != null) {
            listener.onTokenAdded(object);
        }
        return start + tokenText.length() + 1;
    }

    /**
     * Deletes a chip's text; the text watcher then reports the removal.
     */
    private void removeToken(TokenImageSpan span) {
        Editable text = getText();
        int start = text.getSpanStart(span);
        int end = text.getSpanEnd(span);
        if (start < 0) {
            return;
        }
        if (end < text.length() && text.charAt(end) == ' ') {
            end++;
        }
        internalEdit++;
        try {
            text.delete(start, end);
        } finally {
            internalEdit--;
        }
    }

    private void onTokenClicked(TokenImageSpan span) {
        switch (tokenClickStyle) {
            case Select:
            case SelectDeselect:
                if (!span.view.isSelected()) {
                    clearSelections();
                    span.view.setSelected(true);
                    redrawTokens();
                    break;
                }
                if (tokenClickStyle == TokenClickStyle.SelectDeselect) {
                    span.view.setSelected(false);
                    redrawTokens();
                    break;
                }
                removeToken(span);
                break;
            case Delete:
                removeToken(span);
                break;
            case None:
            default:
                Editable text = getText();
                int end = text.getSpanEnd(span);
                if (end >= 0 && getSelectionStart() != end) {
                    setSelection(end < text.length() && text.charAt(end) == ' ' ? end + 1 : end);
                }
                break;
        }
    }

    private boolean removeSelectedToken() {
        Editable text = getText();
        if (text == null) {
            return false;
        }
        for (TokenImageSpan span : text.getSpans(0, text.length(), TokenImageSpan.class)) {
            if (span.view.isSelected()) {
                removeToken(span);
                return true;
            }
        }
        return false;
    }

    private void clearSelections() {
        Editable text = getText();
        if (text == null) {
            return;
        }
        boolean changed = false;
        for (TokenImageSpan span : text.getSpans(0, text.length(), TokenImageSpan.class)) {
            if (span.view.isSelected()) {
                span.view.setSelected(false);
                changed = true;
            }
        }
        if (changed) {
            redrawTokens();
        }
    }

    /**
     * Sets every chip span again so the layout measures the chip views anew.
     */
    private void redrawTokens() {
        Editable text = getText();
        if (text == null) {
            return;
        }
        for (TokenImageSpan span : text.getSpans(0, text.length(), TokenImageSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            int flags = text.getSpanFlags(span);
            text.removeSpan(span);
            text.setSpan(span, start, end, flags);
        }
        invalidate();
    }

    private TokenImageSpan tokenAt(Spanned text, int offset) {
        for (TokenImageSpan span : text.getSpans(offset, offset, TokenImageSpan.class)) {
            if (text.getSpanStart(span) <= offset && offset <= text.getSpanEnd(span)) {
                return span;
            }
        }
        return null;
    }

    private static TokenImageSpan[] sortedSpans(final Spanned text) {
        TokenImageSpan[] spans = text.getSpans(0, text.length(), TokenImageSpan.class);
        Arrays.sort(spans, new Comparator<TokenImageSpan>() {
            @Override
            public int compare(TokenImageSpan a, TokenImageSpan b) {
                return text.getSpanStart(a) - text.getSpanStart(b);
            }
        });
        return spans;
    }

    /**
     * Where new chips go: after the last chip and its space, or after the prefix.
     */
    private int tokensEnd(Spanned text) {
        int end = Math.min(prefix.length(), text.length());
        for (TokenImageSpan span : text.getSpans(0, text.length(), TokenImageSpan.class)) {
            int spanEnd = text.getSpanEnd(span);
            if (spanEnd < text.length() && text.charAt(spanEnd) == ' ') {
                spanEnd++;
            }
            end = Math.max(end, spanEnd);
        }
        return end;
    }

    /**
     * Start of the text typed before {@code end} since the last chip (leading spaces skipped).
     */
    private int completionStart(Spanned text, int end) {
        int start = prefix == null ? 0 : Math.min(prefix.length(), end);
        for (TokenImageSpan span : text.getSpans(0, end, TokenImageSpan.class)) {
            int spanEnd = text.getSpanEnd(span);
            if (spanEnd <= end && spanEnd > start) {
                start = spanEnd;
            }
        }
        while (start < end && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        return start;
    }

    private String currentCompletionText() {
        Editable text = getText();
        int end = getSelectionEnd();
        if (text == null || end < 0) {
            return "";
        }
        return text.subSequence(completionStart(text, end), end).toString().trim();
    }

    /**
     * Draws a chip's view in place of the chip text, making the line tall enough for it.
     */
    protected static class TokenImageSpan extends ReplacementSpan {
        private final View owner;
        private final View view;
        private final Object token;

        TokenImageSpan(View owner, View view, Object token) {
            this.owner = owner;
            this.view = view;
            this.token = token;
        }

        public Object getToken() {
            return token;
        }

        private void measureView() {
            int maxWidth = owner.getWidth() - owner.getPaddingLeft() - owner.getPaddingRight();
            int widthSpec = maxWidth > 0
                    ? View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            measureView();
            if (fm != null) {
                int need = view.getMeasuredHeight() - (fm.descent - fm.ascent);
                if (need > 0) {
                    int up = need / 2;
                    fm.ascent -= up;
                    fm.descent += need - up;
                    fm.top = Math.min(fm.top, fm.ascent);
                    fm.bottom = Math.max(fm.bottom, fm.descent);
                }
            }
            return view.getMeasuredWidth();
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            canvas.save();
            canvas.translate(x, top + Math.max(0, (bottom - top - view.getHeight()) / 2));
            view.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Removes chips whose text was edited, ends the typed text on a split character, and keeps
     * the prefix coloured.
     */
    private class TokenTextWatcher implements TextWatcher {
        private final List<TokenImageSpan> damaged = new ArrayList<>();
        private int splitAt = -1;
        private boolean typed;
        private boolean repairing;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (count == 0 || !(s instanceof Spanned)) {
                return;
            }
            Spanned text = (Spanned) s;
            int end = start + count;
            // One character wider on the left, so a chip ending right at start is seen too.
            for (TokenImageSpan span : text.getSpans(Math.max(0, start - 1), end, TokenImageSpan.class)) {
                int spanStart = text.getSpanStart(span);
                int spanEnd = text.getSpanEnd(span);
                boolean overlaps = spanStart < end && spanEnd > start;
                // A single backspace over the space after a chip removes the chip.
                boolean spaceAfter = internalEdit == 0 && count == 1 && after == 0 && spanEnd == start
                        && s.charAt(start) == ' ';
                if ((overlaps || spaceAfter) && !damaged.contains(span)) {
                    damaged.add(span);
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (internalEdit > 0 || count == 0) {
                return;
            }
            typed = true;
            if (SPLIT_CHARS.indexOf(s.charAt(start + count - 1)) >= 0) {
                splitAt = start + count - 1;
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void afterTextChanged(Editable text) {
            if (repairing) {
                return;
            }
            repairing = true;
            try {
                while (!damaged.isEmpty()) {
                    List<TokenImageSpan> gone = new ArrayList<>(damaged);
                    damaged.clear();
                    internalEdit++;
                    try {
                        for (TokenImageSpan span : gone) {
                            int spanStart = text.getSpanStart(span);
                            int spanEnd = text.getSpanEnd(span);
                            if (spanStart < 0) {
                                continue;
                            }
                            text.removeSpan(span);
                            if (spanEnd < text.length() && text.charAt(spanEnd) == ' ') {
                                spanEnd++;
                            }
                            if (spanEnd > spanStart) {
                                text.delete(spanStart, spanEnd);
                            }
                        }
                    } finally {
                        internalEdit--;
                    }
                    if (listener != null) {
                        for (TokenImageSpan span : gone) {
                            listener.onTokenRemoved((T) span.token);
                        }
                    }
                }
                keepPrefix(text);
                if (typed) {
                    typed = false;
                    clearSelections();
                }
                if (splitAt >= 0) {
                    int at = splitAt;
                    splitAt = -1;
                    if (at < text.length() && SPLIT_CHARS.indexOf(text.charAt(at)) >= 0) {
                        internalEdit++;
                        try {
                            text.delete(at, at + 1);
                        } finally {
                            internalEdit--;
                        }
                        if (enoughToFilter()) {
                            performCompletion();
                        }
                    }
                }
            } finally {
                repairing = false;
            }
        }

        private void keepPrefix(Editable text) {
            if (internalEdit > 0 || prefixSpan == null) {
                return;
            }
            if (!text.toString().startsWith(prefix)) {
                // The whole text was replaced from outside; the prefix went with it.
                text.removeSpan(prefixSpan);
                prefixSpan = null;
                prefix = "";
            } else if (text.getSpanStart(prefixSpan) != 0 || text.getSpanEnd(prefixSpan) != prefix.length()) {
                text.removeSpan(prefixSpan);
                text.setSpan(prefixSpan, 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private class TokenInputConnection extends InputConnectionWrapper {

        TokenInputConnection(InputConnection target) {
            super(target, true);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            if (beforeLength > 0 && afterLength == 0 && removeSelectedToken()) {
                return true;
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }

    static class SavedState extends BaseSavedState {
        String prefix;
        int prefixColor;
        ArrayList<Serializable> tokens;

        SavedState(Parcelable superState) {
            super(superState);
        }

        @SuppressWarnings("unchecked")
        SavedState(Parcel in) {
            super(in);
            prefix = in.readString();
            prefixColor = in.readInt();
            tokens = (ArrayList<Serializable>) in.readSerializable();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(prefix);
            out.writeInt(prefixColor);
            out.writeSerializable(tokens);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
