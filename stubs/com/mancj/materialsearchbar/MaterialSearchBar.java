// Stand-in for MaterialSearchBar's MaterialSearchBar: a bar with a placeholder, an editable search field, a back button and a list of suggestions, reporting to its search-action listener.
package com.mancj.materialsearchbar;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MaterialSearchBar extends LinearLayout {
    /** The code onButtonClicked gets for the back button. */
    private static final int BUTTON_BACK = 3;

    public interface OnSearchActionListener {
        void onSearchStateChanged(boolean enabled);

        void onSearchConfirmed(CharSequence text);

        void onButtonClicked(int buttonCode);
    }

    public EditText searchEdit;
    private TextView placeHolder;
    private Button backButton;
    private LinearLayout suggestionsView;
    private List<String> suggestions = new ArrayList<>();
    private OnSearchActionListener onSearchActionListener;
    private boolean searchEnabled;

    public MaterialSearchBar(Context context) {
        super(context);
        init(context);
    }

    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** A click on the bar opens the search field; the back button closes it; the search key confirms the text. */
    private void init(Context context) {
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        backButton = new Button(context);
        backButton.setText("←");
        backButton.setVisibility(GONE);
        backButton.setOnClickListener(v -> {
            if (onSearchActionListener != null) {
                onSearchActionListener.onButtonClicked(BUTTON_BACK);
            }
            disableSearch();
        });
        bar.addView(backButton);
        placeHolder = new TextView(context);
        bar.addView(placeHolder, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        searchEdit = new EditText(context);
        searchEdit.setSingleLine(true);
        searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setVisibility(GONE);
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (onSearchActionListener != null) {
                onSearchActionListener.onSearchConfirmed(searchEdit.getText());
            }
            return true;
        });
        bar.addView(searchEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(bar);
        suggestionsView = new LinearLayout(context);
        suggestionsView.setOrientation(VERTICAL);
        suggestionsView.setVisibility(GONE);
        addView(suggestionsView);
        setOnClickListener(v -> enableSearch());
        placeHolder.setOnClickListener(v -> enableSearch());
    }

    private void enableSearch() {
        if (searchEnabled) {
            return;
        }
        searchEnabled = true;
        placeHolder.setVisibility(GONE);
        backButton.setVisibility(VISIBLE);
        searchEdit.setVisibility(VISIBLE);
        searchEdit.requestFocus();
        showSuggestions();
        if (onSearchActionListener != null) {
            onSearchActionListener.onSearchStateChanged(true);
        }
    }

    private void disableSearch() {
        if (!searchEnabled) {
            return;
        }
        searchEnabled = false;
        placeHolder.setVisibility(VISIBLE);
        backButton.setVisibility(GONE);
        searchEdit.setVisibility(GONE);
        suggestionsView.setVisibility(GONE);
        if (onSearchActionListener != null) {
            onSearchActionListener.onSearchStateChanged(false);
        }
    }

    /** One row a suggestion, shown while the search is open; a click on a row puts it in the field. */
    private void showSuggestions() {
        suggestionsView.removeAllViews();
        // Every suggestion is listed whatever has been typed; the library's default adapter
        // filters its list by the text as it changes.
        for (String suggestion : suggestions) {
            TextView row = new TextView(getContext());
            row.setText(suggestion);
            row.setPadding(16, 16, 16, 16);
            row.setOnClickListener(v -> {
                searchEdit.setText(suggestion);
                searchEdit.setSelection(searchEdit.length());
            });
            suggestionsView.addView(row);
        }
        suggestionsView.setVisibility(searchEnabled && !suggestions.isEmpty() ? VISIBLE : GONE);
    }

    /** The hint also shows on the closed bar until a placeholder is set. */
    public void setHint(CharSequence hint) {
        searchEdit.setHint(hint);
        if (placeHolder.length() == 0) {
            placeHolder.setText(hint);
        }
    }

    public void setPlaceHolder(CharSequence placeholder) {
        placeHolder.setText(placeholder);
    }

    /** Keeps the list itself, so names added to it later show the next time the search opens. */
    public void setLastSuggestions(List<String> suggestions) {
        this.suggestions = suggestions;
        showSuggestions();
    }

    public void setCardViewElevation(int elevation) {
        setElevation(elevation);
    }

    public String getText() {
        return searchEdit.getText().toString();
    }

    public void setOnSearchActionListener(OnSearchActionListener onSearchActionListener) {
        this.onSearchActionListener = onSearchActionListener;
    }
}
