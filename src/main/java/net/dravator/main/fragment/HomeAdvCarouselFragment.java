package net.dravator.main.fragment;

import android.support.v4.app.Fragment;

/** A home style UIMainFragmentView tests for; no show leads to it. */
public class HomeAdvCarouselFragment extends Fragment {
}
