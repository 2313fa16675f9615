package net.dravator.main.fragment;

import android.support.v4.app.Fragment;

/** A home style the first commit only tests for; no show leads to it. */
public class HomeAdvCarouselFragment extends Fragment {
}
