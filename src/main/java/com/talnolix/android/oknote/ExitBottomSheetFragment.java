/*
 * Shows a bottom sheet on exit that opens fully, offers a row that finishes the host activity, and
 * shows a native ad when one was passed in. The ad and activity arrive only through the
 * two-argument constructor. The framework recreates fragments with the empty constructor, which
 * leaves nativeAd null and hides the ad.
 */
package com.talnolix.android.oknote;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ExitBottomSheetFragment extends BottomSheetDialogFragment {
    Activity activity;
    NativeAd nativeAd;
    public ExitBottomSheetFragment() {
    }
    public ExitBottomSheetFragment(Activity activity, NativeAd nativeAd) {
        this.activity = activity;
        this.nativeAd = nativeAd;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // super builds a BottomSheetDialog, which this cast relies on.
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // The sheet view exists only once the dialog is shown, so expansion waits for the show
        // listener. Skipping the collapsed state means a downward drag hides the sheet instead of
        // stopping halfway.
        dialog.setOnShowListener(dialogInterface -> {
            FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(true);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.exit_bottom_sheet_fragment, container, false);
        LinearLayout layout = view.findViewById(R.id.xml_app_finish_layout);
        // Finishes the host activity, not just the sheet.
        layout.setOnClickListener(v -> requireActivity().finish());

        TemplateView template = view.findViewById(R.id.ad_template);
        if(nativeAd == null){
            template.setVisibility(View.GONE);
        }else{
            template.setVisibility(View.VISIBLE);
            template.setNativeAd(nativeAd);
        }

        // getDialog is non-null here because DialogFragment creates the dialog before inflating
        // the view. A tap outside the sheet cancels it without finishing the activity.
        getDialog().setCanceledOnTouchOutside(true);
        return view;
    }
}
