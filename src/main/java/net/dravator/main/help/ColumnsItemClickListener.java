/*
 * Callback through which a column tap reports its show model and its place.
 */
package net.dravator.main.help;

import net.dravator.temp.bean.ShowLinkedModel;

/**
 * A tap on a column; isTop tells whether it sits among the chosen columns.
 */
public interface ColumnsItemClickListener {
	void click(ShowLinkedModel model, boolean isTop);
}
