/*
 * Opens one of five fragments when an Extra category card is tapped, chosen only by the card's
 * position. For each one, it takes the support fragment manager from the activity that owns the
 * tapped view. It then replaces the container_fragm content with a new fragment instance and
 * records the change on the back stack before committing. The constructor's adapter argument is
 * dropped, so one instance behaves the same for every card.
 */
package app.lessonplan.menu;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gh.sammie.lessonplan.Fragment.ExamQuestionsFragment;
import com.gh.sammie.lessonplan.Fragment.FragmentBulkPurchase;
import com.gh.sammie.lessonplan.Fragment.FragmentFreebies;
import com.gh.sammie.lessonplan.Fragment.MyLessonPdfFragment;
import com.gh.sammie.lessonplan.Fragment.TextBooksFragment;
import com.gh.sammie.lessonplan.R;

import listeners.ItemClickListener;

public class ExtraCategoryListener implements ItemClickListener {

    public ExtraCategoryListener(ExtraCategoryAdapter adapter) {
    }

    @Override
    public void onItemClick(View view, int position) {

        AppCompatActivity extra;

        // The mapping follows list order: 0 FragmentBulkPurchase, 1 TextBooksFragment, 2
        // MyLessonPdfFragment, 3 ExamQuestionsFragment, 4 FragmentFreebies. Reordering items in
        // the adapter's list, or inserting new ones, shifts which fragment each card opens.
        // Positions past 4, and -1, match no case and do nothing.
        switch (position){
            case 0:
                // Throws ClassCastException unless the card lives in an AppCompatActivity; every
                // case repeats this cast.
                extra = (AppCompatActivity)view.getContext();

                FragmentBulkPurchase bulk_fragment = new FragmentBulkPurchase();
                FragmentManager bulkFragmentManager = extra.getSupportFragmentManager();
                FragmentTransaction bulkFragmentTransaction = bulkFragmentManager.beginTransaction();
                // replace removes the fragments currently added to container_fragm before adding
                // the new one, so only this screen is shown there.
                bulkFragmentTransaction.replace(R.id.container_fragm, bulk_fragment);
                bulkFragmentTransaction.addToBackStack(null);
                // commit schedules the transaction rather than running it at once. It comes after
                // addToBackStack, so Back can reverse the replace.
                bulkFragmentTransaction.commit();

                break;
            case 1:

                extra = (AppCompatActivity)view.getContext();

                TextBooksFragment textbooks_fragment = new TextBooksFragment();
                FragmentManager textbookFragmentManager = extra.getSupportFragmentManager();
                FragmentTransaction textbookFragmentTransaction = textbookFragmentManager.beginTransaction();
                textbookFragmentTransaction.replace(R.id.container_fragm, textbooks_fragment);
                textbookFragmentTransaction.addToBackStack(null);
                textbookFragmentTransaction.commit();

                break;
            case 2:
                extra = (AppCompatActivity)view.getContext();

                MyLessonPdfFragment myLesson_fragment = new MyLessonPdfFragment();
                FragmentManager manager = extra.getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.container_fragm, myLesson_fragment);
                transaction.addToBackStack(null);
                transaction.commit();

                break;
            case 3:

                extra = (AppCompatActivity)view.getContext();

                ExamQuestionsFragment examquestions_fragment = new ExamQuestionsFragment();
                FragmentManager examFragmentManager = extra.getSupportFragmentManager();
                FragmentTransaction examFragmentTransaction = examFragmentManager.beginTransaction();
                examFragmentTransaction.replace(R.id.container_fragm, examquestions_fragment);
                examFragmentTransaction.addToBackStack(null);
                examFragmentTransaction.commit();

                break;

            case 4:
                extra = (AppCompatActivity)view.getContext();

                FragmentFreebies freebies_fragment = new FragmentFreebies();
                FragmentManager freebiesFragmentManager = extra.getSupportFragmentManager();
                FragmentTransaction freebiesFragmentTransaction = freebiesFragmentManager.beginTransaction();
                freebiesFragmentTransaction.replace(R.id.container_fragm, freebies_fragment);
                freebiesFragmentTransaction.addToBackStack(null);
                freebiesFragmentTransaction.commit();

                break;

        }
    }
}
