/*
 * Shows a theme picker dialog with a White/Dark radio pair and fifteen color swatches, and reports
 * each choice to the caller through ColorDialogListener. The constructor stores the starting mode
 * and the listener. onCreate inflates the layout, wires the radio listener and the swatch clicks,
 * then checks the radio that matches the starting mode. Each callback passes the current mode
 * string plus two hex color strings, and initDs separates the initial check in onCreate from later
 * user changes so that only user changes send a color event.
 */
package com.talnolix.android.oknote;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class ThemeDialog extends Dialog implements View.OnClickListener {
	/**
	 * Starts as "1" and is switched to "2" at the end of onCreate; listener1 sends events only
	 * when it reads "2".
	 */
	String initDs = "1";
	Context context;
    String color0;
    RadioGroup xml_radioGroup;
    RadioButton xml_radioButton_white;
    RadioButton xml_radioButton_dark;
	
    /**
     * color0 must be non-null because onCreate calls equals on it. Any value other than "White"
     * starts the dialog on Dark.
     */
    public ThemeDialog(Context context, String color0, ColorDialogListener colorDialogListener) {
        super(context);
        this.context = context;
        this.color0 = color0;
        this.onColorDialogListener = colorDialogListener;
    }
    // 호출할 리스너 정의 한다.
    public interface ColorDialogListener {
    	/**
    	 * pColor0 carries the mode string, and pColor1 and pColor2 carry the two hex colors of the
    	 * chosen pair.
    	 */
    	void colorDialogEvent(String pColor0, String pColor1, String pColor2);
    }
    private ColorDialogListener onColorDialogListener;
 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_dialog);
        xml_radioGroup =  (RadioGroup) findViewById(R.id.xml_radioGroup);
        xml_radioButton_white =  (RadioButton) findViewById(R.id.xml_radioButton_white);
        xml_radioButton_dark =  (RadioButton) findViewById(R.id.xml_radioButton_dark);
        
        // The swatch views are locals. After setOnClickListener they are reached only through the
        // View passed to onClick, which tells them apart by id.
        ImageView color_01 = (ImageView) findViewById(R.id.xml_color_01);
        ImageView color_02 = (ImageView) findViewById(R.id.xml_color_02);
        ImageView color_03 = (ImageView) findViewById(R.id.xml_color_03);
        ImageView color_04 = (ImageView) findViewById(R.id.xml_color_04);
        ImageView color_05 = (ImageView) findViewById(R.id.xml_color_05);
        ImageView color_06 = (ImageView) findViewById(R.id.xml_color_06);
        ImageView color_07 = (ImageView) findViewById(R.id.xml_color_07);
        ImageView color_08 = (ImageView) findViewById(R.id.xml_color_08);
        ImageView color_09 = (ImageView) findViewById(R.id.xml_color_09);
        ImageView color_10 = (ImageView) findViewById(R.id.xml_color_10);
        ImageView color_11 = (ImageView) findViewById(R.id.xml_color_11);
        ImageView color_12 = (ImageView) findViewById(R.id.xml_color_12);
        ImageView color_13 = (ImageView) findViewById(R.id.xml_color_13);
        ImageView color_14 = (ImageView) findViewById(R.id.xml_color_14);
        ImageView color_15 = (ImageView) findViewById(R.id.xml_color_15);
        
        //라디오그룹 변경 감지를 위해 리스너를 붙여놓음
        xml_radioGroup.setOnCheckedChangeListener(listener1);
        
        color_01.setOnClickListener(this);
        color_02.setOnClickListener(this);
        color_03.setOnClickListener(this);
        color_04.setOnClickListener(this);
        color_05.setOnClickListener(this);
        color_06.setOnClickListener(this);
        color_07.setOnClickListener(this);
        color_08.setOnClickListener(this);
        color_09.setOnClickListener(this);
        color_10.setOnClickListener(this);
        color_11.setOnClickListener(this);
        color_12.setOnClickListener(this);
        color_13.setOnClickListener(this);
        color_14.setOnClickListener(this);
        color_15.setOnClickListener(this);
        
        // If this check changes the selection, listener1 runs while initDs is still "1", so it
        // updates color0 but sends no color event.
        if (this.color0.equals("White")) {
	        xml_radioGroup.check(R.id.xml_radioButton_white);        
		} else {
	        xml_radioGroup.check(R.id.xml_radioButton_dark);
		}

        //초기 선택이 끝난 뒤부터 라디오 버튼 변경 시 색상 이벤트를 보냄
        initDs = "2";
    }
    
    //초기 라디오 버튼 지정 시에는 색상 이벤트를 보내지 않도록 initDs 변수를 체크함
    RadioGroup.OnCheckedChangeListener listener1 = new RadioGroup.OnCheckedChangeListener() {
    	// Reads the checked id from the group rather than using rbID. color0 is updated before the
    	// initDs test, so swatch clicks after a mode change report the new mode.
    	public void onCheckedChanged(RadioGroup group, int rbID) {
    		int tmp = xml_radioGroup.getCheckedRadioButtonId();
    		
    		if (tmp == R.id.xml_radioButton_white) {
    			color0 = "White";
    		} else if (tmp == R.id.xml_radioButton_dark) {
    			color0 = "Dark";
    		}   		
    		
    		// The White radio sends the same pair as swatch 11 and the Dark radio the same pair as
    		// swatch 01, so switching mode also resets the two colors to one of those pairs.
    		if (tmp == R.id.xml_radioButton_white && initDs.equals("2")) {
            	onColorDialogListener.colorDialogEvent(color0, "#3483DB", "#1D68BB");
            } else if (tmp == R.id.xml_radioButton_dark && initDs.equals("2")) {
            	onColorDialogListener.colorDialogEvent(color0, "#6E6E6E", "#5E5E5E");
            }
            dismiss();
    	}
    };

    /**
     * Each swatch id maps to one fixed pair of hex strings; the handler reports that pair with the
     * current color0 and then closes the dialog. Only the fifteen swatches register this listener,
     * so the default branch does nothing for them.
     */
    public void onClick(View v) {
    	switch (v.getId()) {
        case R.id.xml_color_01:
        	onColorDialogListener.colorDialogEvent(color0, "#6E6E6E", "#5E5E5E");
        	dismiss();
          break;
        case R.id.xml_color_02:
        	onColorDialogListener.colorDialogEvent(color0, "#424242", "#383838");
        	dismiss();
          break;
        case R.id.xml_color_03:
        	onColorDialogListener.colorDialogEvent(color0, "#22262B", "#1D2024");
        	dismiss();
	      break;
        case R.id.xml_color_04:
        	onColorDialogListener.colorDialogEvent(color0, "#F06292", "#CD547D");
        	dismiss();
            break;
        case R.id.xml_color_05:
        	onColorDialogListener.colorDialogEvent(color0, "#BA7E19", "#9F6C15");
        	dismiss();
	      break;
        case R.id.xml_color_06:
        	onColorDialogListener.colorDialogEvent(color0, "#D15A18", "#B34D14");
        	dismiss();
            break;
        case R.id.xml_color_07:
        	onColorDialogListener.colorDialogEvent(color0, "#419644", "#37803A");
        	dismiss();
            break;
        case R.id.xml_color_08:
        	onColorDialogListener.colorDialogEvent(color0, "#0097A7", "#00818F");
        	dismiss();
            break;
        case R.id.xml_color_09:
        	onColorDialogListener.colorDialogEvent(color0, "#00796B", "#00675B");
        	dismiss();         
          break;
        case R.id.xml_color_10:
        	onColorDialogListener.colorDialogEvent(color0, "#6488B9", "#55749E");
        	dismiss();         
            break;
        case R.id.xml_color_11:
        	onColorDialogListener.colorDialogEvent(color0, "#3483DB", "#1D68BB");
        	dismiss();
          break;        
        case R.id.xml_color_12:
        	onColorDialogListener.colorDialogEvent(color0, "#303F9F", "#222D71");
        	dismiss();
            break;
        case R.id.xml_color_13:
        	onColorDialogListener.colorDialogEvent(color0, "#AB47BC", "#923CA1");
        	dismiss();          
	      break;
        case R.id.xml_color_14:
        	onColorDialogListener.colorDialogEvent(color0, "#DD4B41", "#BD4037");
        	dismiss();
          break;
        case R.id.xml_color_15:
        	onColorDialogListener.colorDialogEvent(color0, "#72523A", "#614631");
        	dismiss();
	      break;
        
        default:
          break;
    	}
    }

}
