/*
 * Adds only a constructor that passes the context on to LifeAction.
 */
package net.dravator.temp.action;

import android.content.Context;

import net.dravator.main.action.LifeAction;

/** The list of shows a request names: the same work as LifeAction, under the name the list screens use. */
public class ShowLinkedModelAction extends LifeAction {

    public ShowLinkedModelAction(Context context) {
        super(context);
    }
}
