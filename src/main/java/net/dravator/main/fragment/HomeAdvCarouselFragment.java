package net.dravator.main.fragment;

import android.support.v4.app.Fragment;

/** A home style with an advert carousel; no show leads to it. */
public class HomeAdvCarouselFragment extends Fragment {
}
