/*
 * Row layout whose checked state lives entirely in its child CheckBox checkBox1, so a list's
 * choice mode can check the row through Checkable.
 */
package com.talnolix.android.oknote;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class CheckableLinearLayout extends LinearLayout implements Checkable {

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean isChecked() {
        // Each method looks up checkBox1 again on every call, so a layout without that child
        // throws NullPointerException.
        return ((CheckBox)findViewById(R.id.checkBox1)).isChecked();
    }


    @Override
    public void setChecked(boolean checked) {
        CheckBox cb = (CheckBox)findViewById(R.id.checkBox1);
        if(cb.isChecked() != checked)
            cb.setChecked(checked);
    }


    @Override
    public void toggle() {
        setChecked( ((CheckBox)findViewById(R.id.checkBox1)).isChecked() ? false : true);

    }
}
