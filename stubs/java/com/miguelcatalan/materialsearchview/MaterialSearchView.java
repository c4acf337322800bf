// Stand-in for the MaterialSearchView library (com.miguelcatalan.materialsearchview), which no registry here serves.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A search box laid over the toolbar, hidden until its menu item is tapped. Typing reports each
 * change; the keyboard's search action submits the text.
 */
public class MaterialSearchView extends FrameLayout {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }

    private final EditText searchText;
    private OnQueryTextListener onQueryTextListener;
    private SearchViewListener searchViewListener;
    private boolean open;

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        searchText = new EditText(context);
        searchText.setSingleLine(true);
        // The hint is fixed and the attributes go unread, unlike the library, which styles the box
        // from its attributes.
        searchText.setHint("Search");
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(searchText, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (open && onQueryTextListener != null) {
                    onQueryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Submits every query, even an empty one, ignores the listener's return value and
                // leaves the box open, unlike the library, which skips blank queries and closes
                // the search when the listener returns false.
                if (onQueryTextListener != null) {
                    onQueryTextListener.onQueryTextSubmit(searchText.getText().toString());
                }
                return true;
            }
        });
        setVisibility(GONE);
    }

    /** The item opens the search box when tapped. */
    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showSearch();
                return true;
            }
        });
    }

    public void showSearch() {
        if (!open) {
            open = true;
            // Shown at once, with none of the library's reveal animation.
            setVisibility(VISIBLE);
            searchText.requestFocus();
            if (searchViewListener != null) {
                searchViewListener.onSearchViewShown();
            }
        }
    }

    /** Hides the box and clears its text; clearing reports no query. */
    public void closeSearch() {
        if (open) {
            open = false;
            searchText.setText("");
            setVisibility(GONE);
            if (searchViewListener != null) {
                searchViewListener.onSearchViewClosed();
            }
        }
    }

    public boolean isSearchOpen() {
        return open;
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        onQueryTextListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }
}
