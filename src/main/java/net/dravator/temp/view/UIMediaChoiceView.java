/*
 * Shows bottom-aligned camera, gallery and cancel buttons over the whole view. Cancel hides the
 * panel. The other two buttons call the listener with 1 or 2 and leave the panel shown, so the
 * caller decides when to hide it.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import net.dravator.w0009.R;

/** A panel to take a photo (choice 1) or pick one from the gallery (choice 2); hidden until show(). */
public class UIMediaChoiceView extends LinearLayout implements View.OnClickListener {
	public interface IMediaChoiceListener {
		void choice(int type);
	}

	private IMediaChoiceListener mediaChoiceListener;

	public UIMediaChoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// the buttons sit at the bottom of a dimmed screen that takes the taps meant for the one below
		setGravity(Gravity.BOTTOM);
		setBackgroundColor(0x80000000);
		setClickable(true);
		inflate(context, R.layout.media_choice_layout, this);
		findViewById(R.id.btnCamera).setOnClickListener(this);
		findViewById(R.id.btnGallery).setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);
		setVisibility(GONE);
	}

	public void setMediaChoiceListener(IMediaChoiceListener mediaChoiceListener) {
		this.mediaChoiceListener = mediaChoiceListener;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnCancel) {
			hiden();
		} else {
			// The listener must be set before the panel is shown, because it is called without a
			// null check.
			mediaChoiceListener.choice(v.getId() == R.id.btnCamera ? 1 : 2);
		}
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hiden() {
		setVisibility(GONE);
	}

	/** Hides the panel for the BACK key; false when it was not shown. */
	public boolean back() {
		if (getVisibility() == VISIBLE) {
			hiden();
			return true;
		}
		return false;
	}
}
