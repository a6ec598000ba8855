/*
 * Supplies the hooks of ClassesCategoryFragment for the ASOL and TSOL grid. It gives a page title,
 * a search key, refresh and first-load handlers bound to this fragment, and one
 * AsolCategoryClickListener for each bound category. Loading, layout and the dialogs all stay in
 * the base class.
 */
package com.gh.sammie.lessonplan.Fragment;

import com.gh.sammie.lessonplan.Utils.FirstLoadTask;

import com.gh.sammie.lessonplan.model.Category;

import listener.CategoryClickListener;

/**
 * Category grid of ASOL & TSOL, from "Classes". A tap opens ASOLFragmentListActivity, which lists
 * the category's books from "ASOL Contents".
 */
public class ASOLTSOLFragment extends ClassesCategoryFragment {

    @Override
    protected String pageTitle() {
        return "ASOL& * TSOL";
    }

    @Override
    protected String searchId() {
        // This key differs from the title text, so the header and the search each get their own
        // string.
        return "ASOL Contents";
    }

    @Override
    protected FragmentActionListener refreshListener() {
        return new FragmentActionListener(this);
    }

    @Override
    protected Runnable firstLoad() {
        return new FirstLoadTask(this);
    }

    @Override
    protected CategoryClickListener clickListener(Category model) {
        return new AsolCategoryClickListener(this, model);
    }
}
