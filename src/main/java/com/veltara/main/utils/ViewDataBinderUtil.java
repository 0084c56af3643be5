/*
 * Wraps one Android view with a key-value store and an action command, so callers can attach data
 * to it and drive it through text, visibility and checkbox helpers. setText can shorten long
 * labels and turn the view into a tap target that opens the full text in a dialog, but only after
 * setEllipsis(true) has been called.
 */
package com.veltara.main.utils;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veltara.main.Constants;

import java.util.HashMap;
import java.util.Map;

public class ViewDataBinderUtil {

    View v;
    String actionCommand;
    /**
     * Extra data attached by add and read back by getData; a later add with an equal key replaces
     * the earlier value.
     */
    Map<String, Object> map = new HashMap<String, Object>();

    public ViewDataBinderUtil(AppCompatActivity act, int id) {
        this.v = act.findViewById(id);

    }

    public ViewDataBinderUtil(View v) {
        this.v = v;
    }

    /**
     * Returns this so several add calls can be chained on one binder.
     */
    public ViewDataBinderUtil add(String key, Object value) {
        map.put(key, value);
        return this;
    }

    public Object getData(Object obj) {
        return map.get(obj);
    }

    public View getView() {
        return v;
    }

    public void setVisibility(int visibility) {
        v.setVisibility(visibility);
    }

    /**
     * Needs the view to be a TextView. Words are split on single spaces; with a word limit of 3,
     * "a b c d" shows "a b c ..." and a tap opens a cancelable dialog with the full label, while a
     * label within the limit shows unchanged and any earlier tap listener is cleared.
     */
    public void setText(final String label) {

        if(ellipsis) {
            String arr[] = label.split(" ");
            if(arr.length > Constants.ELLIPSIS_WORD_COUNT) {
                StringBuilder sb = new StringBuilder();
                for(int i=0; i<Constants.ELLIPSIS_WORD_COUNT && i<arr.length; i++) {
                    sb.append(arr[i]).append(" ");
                }
                sb.append("...");

                ((TextView) v).setText(sb.toString());
                v.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // Uses getView() because the listener's own parameter v shadows the field.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext());
                        builder.setMessage(label)
                                .setCancelable(true);
                        AlertDialog alert = builder.create();
                        alert.show();

                    }
                });
            }else {
                ((TextView) v).setText(label);
                v.setOnClickListener(null);
            }
        } else {
            ((TextView) v).setText(label);
        }
    }

    public String getActionCommand() {
        return actionCommand;
    }

    public void setActionCommand(String actionCommand) {
        this.actionCommand = actionCommand;
    }

    /**
     * Returns false for a checkbox that is not VISIBLE, even when it is checked.
     */
    public boolean isChecked() {
        return v.getVisibility() == View.VISIBLE && ((CheckBox) v).isChecked();
    }

    public void setChecked(boolean b) {
        ((CheckBox) v).setChecked(b);
    }

    boolean ellipsis;

    public void setEllipsis(boolean ellipsis) {
        this.ellipsis = ellipsis;
    }
}
