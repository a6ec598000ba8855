/*
 * Supplies the hooks of ClassesCategoryFragment for Basic term 1. The title and the search key are
 * the same text. The refresh and first-load handlers are bound to this fragment, and each bound
 * category gets a BasicTerm1CategoryClickListener. The base class does all loading and layout.
 */
package com.gh.sammie.lessonplan.Fragment;

import com.gh.sammie.lessonplan.Utils.FirstLoadTask;

import com.gh.sammie.lessonplan.model.Category;

import listener.CategoryClickListener;

/**
 * Category grid of Basic term 1, from "Classes". A tap opens BasicTerm1ListActivity, which lists
 * the category's books from "LessonNotesBasicTerm1Book".
 */
public class BasicFragmentTerm1 extends ClassesCategoryFragment {

    @Override
    protected String pageTitle() {
        return "Basic Term 1";
    }

    @Override
    protected String searchId() {
        return "Basic Term 1";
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
        return new BasicTerm1CategoryClickListener(this, model);
    }
}
