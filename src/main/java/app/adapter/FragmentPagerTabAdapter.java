/*
 * Serves a fixed list of fragments to a view pager by position, leaving page creation and reuse to
 * FragmentPagerAdapter.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 保存fragment
 */
public class FragmentPagerTabAdapter extends FragmentPagerAdapter{

	private ArrayList<Fragment> fragments;

	/**
	 * Leaves the fragment list null, so getCount and getItem need the list constructor to have
	 * been used.
	 */
	public FragmentPagerTabAdapter(FragmentManager fm) {
		super(fm);
	}
	
	public FragmentPagerTabAdapter(FragmentManager fm,ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}
	
    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    
  @Override
  public int getItemPosition(Object object) {
    return super.getItemPosition(object);
  }
	
}
