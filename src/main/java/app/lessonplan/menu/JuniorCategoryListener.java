/*
 * Switches the screen when a Junior category card is tapped: position 0 opens
 * HighSchoolFragmentTerm1 and position 1 opens HighSchoolFragmentTerm2. Each replaces the content
 * of the hosting AppCompatActivity's container_fragm view and is added to the back stack. Any
 * other position, including RecyclerView's -1 for a detached holder, leaves the screen as it is.
 */
package app.lessonplan.menu;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gh.sammie.lessonplan.Fragment.HighSchoolFragmentTerm1;
import com.gh.sammie.lessonplan.Fragment.HighSchoolFragmentTerm2;
import com.gh.sammie.lessonplan.R;

import listeners.ItemClickListener;

public class JuniorCategoryListener implements ItemClickListener {

    public JuniorCategoryListener(JuniorCategoryAdapter juniorCategoryAdapter) {
    }

    @Override
    public void onItemClick(View view, int position) {

        AppCompatActivity basic;
        switch (position){

            case 0:
                // The cast requires the card's context to be an AppCompatActivity; any other
                // Context type throws here.
                basic = (AppCompatActivity)view.getContext();

                HighSchoolFragmentTerm1 fragment = new HighSchoolFragmentTerm1();
                FragmentManager manager = basic.getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.container_fragm, fragment);
                // Without this entry, Back does not undo the replace.
                transaction.addToBackStack(null);
                transaction.commit();

                break;

            case 1:
                basic = (AppCompatActivity)view.getContext();

                HighSchoolFragmentTerm2 fragment2 = new HighSchoolFragmentTerm2();
                FragmentManager manager1 = basic.getSupportFragmentManager();
                FragmentTransaction transaction2 = manager1.beginTransaction();
                transaction2.replace(R.id.container_fragm, fragment2);
                transaction2.addToBackStack(null);
                transaction2.commit();

                break;
        }
    }
}
