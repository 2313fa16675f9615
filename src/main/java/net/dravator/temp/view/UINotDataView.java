/*
 * A centred text view holding the no_data string, which starts hidden; show and gone only switch
 * its visibility.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import net.dravator.w0009.R;

/** The "no data" notice of a list page: hidden until show(). */
public class UINotDataView extends TextView {

	public UINotDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText(R.string.no_data);
		setGravity(Gravity.CENTER);
		setVisibility(GONE);
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void gone() {
		setVisibility(GONE);
	}
}
