/*
 * Turns a tap on a Basic category card into a screen change: the position picks one of three
 * fragments, which replaces the content of the hosting activity's container_fragm view. Each
 * change is pushed onto the back stack, so Back returns to the previous content. The adapter
 * passed to the constructor is not kept.
 */
package app.lessonplan.menu;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gh.sammie.lessonplan.Fragment.BasicFragmentTerm1;
import com.gh.sammie.lessonplan.Fragment.BassicLessonFragment3;
import com.gh.sammie.lessonplan.Fragment.Term2Fragment;
import com.gh.sammie.lessonplan.R;

import listeners.ItemClickListener;

public class BasicCategoryListener implements ItemClickListener {

    public BasicCategoryListener(BasicCategoryAdapter adapter) {
    }

    @Override
    public void onItemClick(View view, int position) {

        AppCompatActivity basic;
        // Positions 0, 1 and 2 map to BasicFragmentTerm1, Term2Fragment and BassicLessonFragment3
        // in list order. Any other value, including the -1 that RecyclerView reports for a holder
        // no longer in the adapter, matches no case, and the tap does nothing.
        switch (position){

            case 0:
                // The card's context must be an AppCompatActivity or this cast throws; the
                // transaction needs its support fragment manager.
                basic = (AppCompatActivity)view.getContext();

                BasicFragmentTerm1 term1_fragment = new BasicFragmentTerm1();
                FragmentManager term1_manager = basic.getSupportFragmentManager();
                FragmentTransaction term1_transaction = term1_manager.beginTransaction();
                term1_transaction.replace(R.id.container_fragm, term1_fragment);
                // A null name leaves the back stack entry unnamed, and Back pops just this
                // replace.
                term1_transaction.addToBackStack(null);
                term1_transaction.commit();

                break;
            case 1:
                basic = (AppCompatActivity)view.getContext();

                Term2Fragment term2_fragment = new Term2Fragment();
                FragmentManager manager = basic.getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.container_fragm, term2_fragment);
                transaction.addToBackStack(null);
                transaction.commit();

                break;

            case 2:
                basic = (AppCompatActivity)view.getContext();

                BassicLessonFragment3 mFragment3 = new BassicLessonFragment3();
                FragmentManager mfragmentManager = basic.getSupportFragmentManager();
                FragmentTransaction mfragmentTransaction = mfragmentManager.beginTransaction();
                mfragmentTransaction.replace(R.id.container_fragm, mFragment3);
                mfragmentTransaction.addToBackStack(null);
                mfragmentTransaction.commit();

                break;
        }
    }
}
