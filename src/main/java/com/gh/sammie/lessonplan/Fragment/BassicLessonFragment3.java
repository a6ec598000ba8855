/*
 * Supplies the hooks of ClassesCategoryFragment for Basic term 3. The title and the search key
 * share one text. The refresh and first-load handlers are bound to this fragment, and each bound
 * category gets a BasicTerm3CategoryClickListener. All loading and layout stay in the base class.
 */
package com.gh.sammie.lessonplan.Fragment;

import com.gh.sammie.lessonplan.Utils.FirstLoadTask;

import com.gh.sammie.lessonplan.model.Category;

import listener.CategoryClickListener;

/**
 * Category grid of Basic term 3, from "Classes". A tap opens BasicTerm3ListActivity, which lists
 * the category's books from "LessonNotesBasicTerm3Book".
 */
public class BassicLessonFragment3 extends ClassesCategoryFragment {

    @Override
    protected String pageTitle() {
        return "Basic Term 3";
    }

    @Override
    protected String searchId() {
        return "Basic Term 3";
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
        return new BasicTerm3CategoryClickListener(this, model);
    }
}
