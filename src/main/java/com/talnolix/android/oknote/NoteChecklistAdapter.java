/*
 * Shows the checklist items of one note in a RecyclerView, with one footer row after the last
 * item, and writes user changes back to SQLite. Items sit in arrayList, filled through addItem.
 * getItemCount and getItemViewType add the footer at position size(). Each ViewHolder styles its
 * row once from the theme fields and adds click handlers for toggling, editing, deleting, copying
 * and setting alarms. Every change updates TB_CHECK_LST and then rewrites the note row in
 * TB_NOTE_DTL with text rebuilt by getChecklistContent, which also refreshes checkAllYn. The
 * context field is set only in onCreateViewHolder, so the database and keyboard helpers need a
 * view holder to have been created first.
 */
package com.talnolix.android.oknote;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class NoteChecklistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Assigned as a side effect in onCreateViewHolder. Until then it is null, and
     * getChecklistContent, showToast and the keyboard helpers would fail on it.
     */
    Context context;

    /**
     * Holds the item menu dialog opened by the latest more-icon click. It is replaced on every
     * click.
     */
    NoteChecklistDialog noteChecklistDialog;
    /**
     * Holds the latest alarm dialog, opened either from the bell icon or from menu choice 4.
     */
    NoteChecklistNotificationDialog noteChecklistNotificationDialog;

    /**
     * Positions 0..size()-1 map to these items, and position size() is the footer row.
     */
    private ArrayList<TdsChecklist> arrayList = new ArrayList<>();

    /**
     * Becomes "Y" when every row of the note was checked at the last getChecklistContent call,
     * otherwise "N". It is written to CHLST_COMPLETE_YN.
     */
    String checkAllYn = "N";
    private final int TYPE_HEADER = 0;
    private final int TYPE_ITEM = 1;
    private final int TYPE_FOOTER = 2;

    /**
     * Key of the note row updated in TB_NOTE_DTL, and the filter for that note's rows in
     * getChecklistContent.
     */
    int note_reg_sqno = 0;
    /**
     * The item whose reg_sqno equals this value is drawn in red text, with its bell icon shown in
     * grey, in onBindViewHolder.
     */
    int checklist_reg_sqno = 0;

    /**
     * color0 "Dark" selects the dark styling everywhere. color1 must be a string Color.parseColor
     * accepts, because it tints the bell icon.
     */
    String color0 = "";
    String color1 = "";
    /**
     * memoColor "1".."9" picks the background, and any other value keeps the default. None of
     * these strings may be null, because .equals is called on them.
     */
    String memoColor = "";
    /**
     * "0", "1" and "2" map to 14, 16 and 18 sp in ViewHolder. Other values keep the size from the
     * layout.
     */
    String settingFontSize = "";
    /**
     * "Y" selects the footer_fafafa layout. Any other value selects footer_checklist.
     */
    String inappPurchaseYN = "";

    /**
     * Only stores the settings. The list starts empty and is filled through addItem.
     */
    public NoteChecklistAdapter(int note_reg_sqno, String color0, String color1, String memoColor, String settingFontSize, int checklist_reg_sqno,String inappPurchaseYN) {
        this.note_reg_sqno = note_reg_sqno;
        this.checklist_reg_sqno = checklist_reg_sqno;
        this.color0 = color0;
        this.color1 = color1;
        this.memoColor = memoColor;
        this.settingFontSize = settingFontSize;
        this.inappPurchaseYN=inappPurchaseYN;
    }

    // 아이템 뷰를 위한 뷰 홀더 객체 생성하여 리턴
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Also stores the parent's context in the field that the click handlers and
        // getChecklistContent use later.
        LayoutInflater inflater = (LayoutInflater) (context = parent.getContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        switch(viewType)
        {
            case TYPE_FOOTER:
                View view3 = null;
                // Only the exact string "Y" chooses the first footer layout.
                if(inappPurchaseYN.equals("Y"))
                {
                    view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_fafafa, parent, false);
                }
                else
                {
                    view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_checklist, parent, false);
                }
                LinearLayout footer_layout = view3.findViewById(R.id.xml_footer_layout);
                // Dark uses a fixed colour. Otherwise the default memo colour is applied first and
                // then replaced when memoColor is "1" to "9", so other values keep the default.
                if(color0.equals("Dark")) {
                    footer_layout.setBackgroundColor(Color.parseColor("#22262B"));
                }
                else
                {
                    footer_layout.setBackgroundColor(Color.parseColor(Common.memoBColor));
                    if (memoColor.equals("1")) {
                        footer_layout.setBackgroundColor(Color.parseColor(Common.memoColor1));
                    } else if (memoColor.equals("2")) {
                        footer_layout.setBackgroundColor(Color.parseColor(Common.memoColor2));
                    } else if (memoColor.equals("3")) {
                        footer_layout.setBackgroundColor(Color.parseColor(Common.memoColor3));
                    } else if (memoColor.equals("4")) {
                        footer_layout.setBackgroundColor(Color.parseColor(Common.memoColor4));
                    } else if (memoColor.equals("5")) {
                        footer_layout.setBackgroundColor(Color.parseColor(Common.memoColor5));
                    } else if (memoColor.equals("6")) {
                        footer_layout.setBackgroundColor(Color.parseColor(Common.memoColor6));
                    } else if (memoColor.equals("7")) {
                        footer_layout.setBackgroundColor(Color.parseColor(Common.memoColor7));
                    } else if (memoColor.equals("8")) {
                        footer_layout.setBackgroundColor(Color.parseColor(Common.memoColor8));
                    } else if (memoColor.equals("9")) {
                        footer_layout.setBackgroundColor(Color.parseColor(Common.memoColor9));
                    }
                }
                return new FooterViewHolder(view3);

            // Any view type other than TYPE_FOOTER builds an item row.
            case TYPE_ITEM:
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_checklist_listview, parent, false);
                RecyclerView.ViewHolder vh = new ViewHolder(view);
                return (ViewHolder) vh;
        }
    }


    // RecyclerView의 특정 아이템을 보여주기 위해 호출
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The footer needs no binding, because its background was already set when it was created.
        if(holder instanceof FooterViewHolder)
        {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
        }
        else {

            final ViewHolder viewHolder = (ViewHolder) holder;
            // This is safe from an out-of-range index, because position size() is the footer and
            // was handled above.
            final TdsChecklist checklist = arrayList.get(position);

            // Both branches set the icon and the colour, because recycled holders may still carry
            // the state of a different item.
            if (checklist.get_check_yn().equals("Y")) {
                viewHolder.xml_checklist_icon.setVisibility(View.VISIBLE);
                viewHolder.xml_checklist_content.setTextColor(Color.parseColor("#C3C3C3"));
            } else {
                viewHolder.xml_checklist_icon.setVisibility(View.GONE);
                viewHolder.xml_checklist_content.setTextColor(Color.parseColor(color0.equals("Dark") ? Common.memoDarkTColor : Common.memoTColor));
            }

            viewHolder.xml_checklist_content.setText(checklist.get_check_content());

            String now = Common.getCurrentDateTime();
            String alarm_dtm = checklist.get_alarm_dtm() == null ? "20010101010100" : checklist.get_alarm_dtm();

            // Both strings are parsed as longs and compared numerically. The bell shows only while
            // the alarm value is greater than the current one.
            if (Long.parseLong(now) < Long.parseLong(alarm_dtm)) {
                //미래 시간
                viewHolder.xml_notification_icon_layout.setVisibility(View.VISIBLE);
            } else {
                //과거시간
                viewHolder.xml_notification_icon_layout.setVisibility(View.GONE);
            }

            // Runs after the colour and bell steps so it can override them for the highlighted
            // item. The else branch resets the tint on recycled holders.
            if(checklist_reg_sqno == checklist.get_reg_sqno())
            {
                viewHolder.xml_checklist_content.setTextColor(Color.parseColor("#DD4B41"));
                viewHolder.xml_notification_icon_layout.setVisibility(View.VISIBLE);
                viewHolder.xml_notification_icon.setColorFilter(Color.parseColor("#BDBDBD"));
            }
            else {
                viewHolder.xml_notification_icon.setColorFilter(Color.parseColor(color1));
            }

            // Items from addItem carry "" here, so highlighting happens only after a caller sets a
            // search word. A null word would throw.
            if (!checklist.get_search_word().isEmpty()) {
                setHighLightedText(viewHolder.xml_checklist_content, checklist.get_search_word());
            }
        }
    }

    // Adapter의 아이템 수를 반환하기 위해 호출
    @Override
    public int getItemCount() {
        // getItemCount가 원래 아이템 사이즈를 반환하지만, 푸터가 있기 때문에 FooterView의 수를 더해준다.
        return arrayList.size()+1; //푸터 개수 포함 +1

    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // A drop onto the footer slot is moved onto the last item. Example: with 3 items,
        // toPosition 3 becomes 2.
        if(toPosition == arrayList.size()){//맨 아래는 푸터를 위한 자리이므로
            toPosition --;
        }

        // Adjacent swaps carry the item step by step and keep the others in order. Example:
        // [a,b,c] moved from 0 to 2 gives swap(0,1) then swap(1,2), which yields [b,c,a].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                java.util.Collections.swap(arrayList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                java.util.Collections.swap(arrayList, i, i - 1);
            }
        }
        // Uses the clamped target. This method changes only the in-memory list.
        notifyItemMoved(fromPosition, toPosition);
        return;
    }

    /**
     * Intentionally empty, so a dismiss gesture leaves the list unchanged.
     */
    @Override
    public void onItemDismiss(int position) {
    }
    /**
     * Plain holder for the footer. Its styling is done in onCreateViewHolder.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder
    {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // The single slot after the last item is the footer. Every other position is an item.
        if(position==arrayList.size())
        {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }//getItemViewType

    /**
     * Styles the row once at creation from the adapter's settings. Its listeners read
     * getAdapterPosition at click time, so they act on the item currently shown even after moves.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout xml_first_linearlayout;
        ImageView xml_checklist_icon;
        TextView xml_checklist_content;
        LinearLayout xml_more_icon_layout;
        ImageView xml_more_icon;
        LinearLayout xml_notification_icon_layout;
        ImageView xml_notification_icon;

        public ViewHolder(View itemView) {
            super(itemView);

            xml_first_linearlayout = (LinearLayout) itemView.findViewById(R.id.xml_first_linearlayout);
            xml_checklist_icon = (ImageView) itemView.findViewById(R.id.xml_checklist_icon);
            xml_checklist_content = (TextView) itemView.findViewById(R.id.xml_checklist_content);
            xml_more_icon_layout = (LinearLayout) itemView.findViewById(R.id.xml_more_icon_layout);
            xml_more_icon = (ImageView) itemView.findViewById(R.id.xml_more_icon);
            xml_notification_icon_layout = (LinearLayout) itemView.findViewById(R.id.xml_notification_icon_layout);
            xml_notification_icon = (ImageView) itemView.findViewById(R.id.xml_notification_icon);

            // Dark uses fixed tints and the dark selector. Otherwise memoColor "1".."9" chooses a
            // checklist selector, and other values keep the layout's background.
            if (color0.equals("Dark")) {
                xml_checklist_icon.setColorFilter(Color.parseColor(Common.memoDarkTColor));
                xml_checklist_content.setTextColor(Color.parseColor(Common.memoDarkTColor));
                xml_more_icon.setColorFilter(Color.parseColor(Common.memoDarkTColor));
                xml_notification_icon.setColorFilter(Color.parseColor(Common.memoDarkTColor));

                xml_first_linearlayout.setBackgroundResource(R.drawable.selector_memo_color_dark);
            } else {
                xml_checklist_icon.setColorFilter(Color.parseColor("#A4A4A4"));
                xml_checklist_content.setTextColor(Color.parseColor(Common.memoTColor));
                xml_more_icon.setColorFilter(Color.parseColor("#424242"));
                xml_notification_icon.setColorFilter(Color.parseColor(color1));

                if (memoColor.equals("1")) {
                    xml_first_linearlayout.setBackgroundResource(R.drawable.selector_memo_checklist_color_soft01);
                } else if (memoColor.equals("2")) {
                    xml_first_linearlayout.setBackgroundResource(R.drawable.selector_memo_checklist_color_soft02);
                } else if (memoColor.equals("3")) {
                    xml_first_linearlayout.setBackgroundResource(R.drawable.selector_memo_checklist_color_soft03);
                } else if (memoColor.equals("4")) {
                    xml_first_linearlayout.setBackgroundResource(R.drawable.selector_memo_checklist_color_soft04);
                } else if (memoColor.equals("5")) {
                    xml_first_linearlayout.setBackgroundResource(R.drawable.selector_memo_checklist_color_soft05);
                } else if (memoColor.equals("6")) {
                    xml_first_linearlayout.setBackgroundResource(R.drawable.selector_memo_checklist_color_soft06);
                } else if (memoColor.equals("7")) {
                    xml_first_linearlayout.setBackgroundResource(R.drawable.selector_memo_checklist_color_soft07);
                } else if (memoColor.equals("8")) {
                    xml_first_linearlayout.setBackgroundResource(R.drawable.selector_memo_checklist_color_soft08);
                } else if (memoColor.equals("9")) {
                    xml_first_linearlayout.setBackgroundResource(R.drawable.selector_memo_checklist_color_soft09);
                }
            }

            // Sets the size in sp, so it follows the user's system font scale.
            if (settingFontSize.equals("0")) {
                xml_checklist_content.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            }
            else if (settingFontSize.equals("1")) {
                xml_checklist_content.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);

            }
            else if (settingFontSize.equals("2")) {
                xml_checklist_content.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            }

            // A tap on the row flips the item's check state in the database and in the list.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder is no longer bound, for example during removal,
                    // so the tap is ignored.
                    if(position != RecyclerView.NO_POSITION) {
                        //이벤트 기능 추가/삭제/수정 그리고 context.finish() 메서드는 호출하지 않음

                        TdsChecklist checklist = arrayList.get(position);
                        String check_yn = checklist.get_check_yn();
                        String cv_check_yn = "N";

                        String strSql = "";
                        // Only "N" becomes "Y". Any other stored value, including "Y", becomes
                        // "N".
                        if (check_yn.equals("N")) {
                            cv_check_yn = "Y";
                        }
                        // The item row must be updated before getChecklistContent runs, because
                        // that method reads it back. In the argument array it is evaluated before
                        // checkAllYn, so the fresh flag is what gets saved.
                        SQLiteDatabase db = new DBHelper(context).getWritableDatabase();
                        strSql = "UPDATE TB_CHECK_LST   SET CHECK_YN = ? WHERE REG_SQNO = " + checklist.get_reg_sqno();
                        db.execSQL(strSql, new String[]{cv_check_yn});

                        strSql = "UPDATE TB_NOTE_DTL   SET NOTE_CONTENT = ?     , CHLST_COMPLETE_YN = ?     , UPD_DTM = ?     , USE_DTM = ? WHERE REG_SQNO = " + note_reg_sqno;
                        db.execSQL(strSql, new String[]{getChecklistContent(), checkAllYn, Common.getCurrentDateTime(), Common.getCurrentDateTime()});

                        db.close();

                        // The in-memory copy is updated after the database so a later rebind shows
                        // the new state.
                        arrayList.get(position).set_check_yn(cv_check_yn);

                        // Restyles the row in place instead of rebinding it, so the search
                        // highlight is not reapplied here.
                        if (checklist.get_check_yn().equals("Y")) {
                            xml_checklist_icon.setVisibility(View.VISIBLE);
                            xml_checklist_content.setTextColor(Color.parseColor("#C3C3C3"));
                        } else {
                            xml_checklist_icon.setVisibility(View.GONE);
                            if (color0.equals("Dark")) {
                                xml_checklist_content.setTextColor(Color.parseColor(Common.memoDarkTColor));
                            }
                            else
                            {
                                xml_checklist_content.setTextColor(Color.parseColor(Common.memoTColor));
                            }
                        }
                    }
                }
            });

            // The bell opens the alarm dialog in "Y" mode. Result "Y" stores the new time and
            // shows the icon, "D" clears the alarm to the fallback, and any other result changes
            // nothing.
            xml_notification_icon_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();

                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    final TdsChecklist checklist = arrayList.get(position);

                    noteChecklistNotificationDialog = new NoteChecklistNotificationDialog(context, color0, color1, note_reg_sqno, checklist.get_reg_sqno(), "Y", new NoteChecklistNotificationDialog.NoteChecklistNotificationDialogListener() {

                        @Override
                        public void noteChecklistNotificationDialogEvent(String retrun, String reserve_dtm) {

                            if (retrun.equals("Y"))// 알림 설정
                            {
                                xml_notification_icon_layout.setVisibility(View.VISIBLE);
                                xml_notification_icon.setColorFilter(Color.parseColor(color1));
                                checklist.set_alarm_dtm(reserve_dtm);
                            }
                            else if (retrun.equals("D")) {
                                xml_notification_icon_layout.setVisibility(View.GONE);
                                checklist.set_alarm_dtm("20010101010100");
                            }
                        }
                    });

                    noteChecklistNotificationDialog.show();
                }

            });

            xml_more_icon_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is captured when the menu opens. The edit callback later uses this
                    // same index.
                    final int position = getAdapterPosition();

                    final TdsChecklist checklist = arrayList.get(position);

                    // "N" while an alarm is still in the future, "Y" otherwise. It is passed to
                    // NoteChecklistDialog.
                    String noteState = "Y";
                    String now = Common.getCurrentDateTime();
                    String alarm_dtm = checklist.get_alarm_dtm() == null ? "20010101010100" : checklist.get_alarm_dtm();

                    if (Long.parseLong(now) < Long.parseLong(alarm_dtm)) {
                        //미래 시간
                        noteState = "N";
                    } else {
                        //과거시간
                        noteState = "Y";
                    }

                    // The dialog reports 1 edit, 2 delete, 3 copy or 4 alarm through the listener
                    // below.
                    noteChecklistDialog = new NoteChecklistDialog(context, color0, color1, noteState, checklist.get_check_content(), new NoteChecklistDialog.NoteChecklistDialogListener() {

                        @Override
                        public void noteChecklistDialogEvent(int retrun) {

                            SQLiteDatabase db;
                            String strSql = "";

                            if (retrun == 1) {//1: 수정
                                // The edit dialog is built in code: one EditText inside a
                                // LinearLayout.
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                                final LinearLayout layout = new LinearLayout(context);
                                final EditText xml_checklist_content_edit = new EditText(context);//Edit Text를 하나 만든다.
                                xml_checklist_content_edit.setMaxLines(4);
                                xml_checklist_content_edit.setFocusableInTouchMode(true);

                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.FILL_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                // Side margins are raw pixels, not dp.
                                params.setMargins(40, 0, 40, 0);
                                layout.addView(xml_checklist_content_edit, params);

                                builder.setView(layout);

                                xml_checklist_content_edit.requestFocus();
                                // Runs before builder.show(), when the EditText has no window yet,
                                // so the delayed show in showKeyboard2 is what opens the keyboard.
                                showKeyboard2(xml_checklist_content_edit);

                                // Prefilled with the text currently shown, with the cursor placed
                                // at the end.
                                xml_checklist_content_edit.setText(xml_checklist_content.getText().toString());
                                xml_checklist_content_edit.setSelection(xml_checklist_content_edit.length());

                                builder.setPositiveButton(context.getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        String cv_note_content = xml_checklist_content_edit.getText().toString();

                                        // Empty input leaves both the database and the row
                                        // unchanged. The dialog still closes, as AlertDialog
                                        // buttons do.
                                        if (cv_note_content.isEmpty()) {
                                            return;
                                        }

                                        // Same two-step write as the toggle: first the item row,
                                        // then the note's rebuilt content and completion flag.
                                        SQLiteDatabase db = new DBHelper(context).getWritableDatabase();
                                        String strSql = "UPDATE TB_CHECK_LST   SET CHECK_CONTENT = ? WHERE REG_SQNO = " + checklist.get_reg_sqno();
                                        db.execSQL(strSql, new String[]{cv_note_content});

                                        strSql = "UPDATE TB_NOTE_DTL   SET NOTE_CONTENT = ?     , CHLST_COMPLETE_YN = ?     , UPD_DTM = ?     , USE_DTM = ? WHERE REG_SQNO = " + note_reg_sqno;
                                        db.execSQL(strSql, new String[]{getChecklistContent(), checkAllYn, Common.getCurrentDateTime(), Common.getCurrentDateTime()});

                                        db.close();

                                        // Uses the position captured when the menu opened, so
                                        // moving the row while the dialog is open would update a
                                        // different index.
                                        arrayList.get(position).set_check_content(cv_note_content);
                                        xml_checklist_content.setText(cv_note_content);

                                        dialog.dismiss();
                                    }
                                });

                                builder.setNegativeButton(context.getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                        dialog.dismiss();
                                    }
                                });
                                builder.setMessage(context.getString(R.string.note_checklist_edit_item));
                                builder.show();
                            }
                            else if (retrun == 2) {//2: 삭제
                                // Deletes the item and rewrites the note's summary. The list here
                                // is not edited; instead the activity referenced by
                                // NoteChecklistActivity.mContext reloads its views and data.
                                db = new DBHelper(context).getWritableDatabase();
                                strSql = "DELETE FROM TB_CHECK_LST WHERE REG_SQNO = " + checklist.get_reg_sqno();
                                db.execSQL(strSql);

                                strSql = "UPDATE TB_NOTE_DTL   SET NOTE_CONTENT = ?     , CHLST_COMPLETE_YN = ?     , UPD_DTM = ?     , USE_DTM = ? WHERE REG_SQNO = " + note_reg_sqno;
                                db.execSQL(strSql, new String[]{getChecklistContent(), checkAllYn, Common.getCurrentDateTime(), Common.getCurrentDateTime()});

                                db.close();
                                db = null;
                                ((NoteChecklistActivity) NoteChecklistActivity.mContext).initView();
                                ((NoteChecklistActivity) NoteChecklistActivity.mContext).setListviewData();
                                ((NoteChecklistActivity) NoteChecklistActivity.mContext).setCheckListviewData();
                            }
                            else if (retrun == 3) {//3: 복사
                                // Copies the stored content, not the on-screen text, as plain text
                                // with an empty label.
                                String cv_content = checklist.get_check_content();

                                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("", cv_content);
                                clipboard.setPrimaryClip(clip);
                            }
                            else if (retrun == 4) {//4: 알림 설정
                                // On Android 13 and later without POST_NOTIFICATIONS, control
                                // passes to the activity. Otherwise the alarm dialog opens in "N"
                                // mode.
                                if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                                    ((NoteChecklistActivity) NoteChecklistActivity.mContext).notification_click_event_NoteChecklistAdapter();
                                }
                                else {
                                    // Unlike the bell handler, this listener stores reserve_dtm
                                    // for every result, not only for "Y".
                                    noteChecklistNotificationDialog = new NoteChecklistNotificationDialog(context, color0, color1, note_reg_sqno, checklist.get_reg_sqno(), "N", new NoteChecklistNotificationDialog.NoteChecklistNotificationDialogListener() {

                                        @Override
                                        public void noteChecklistNotificationDialogEvent(String retrun, String reserve_dtm) {

                                            if (retrun.equals("Y"))// 알림 설정
                                            {
                                                xml_notification_icon_layout.setVisibility(View.VISIBLE);
                                                xml_notification_icon.setColorFilter(Color.parseColor(color1));
                                            } else if (retrun.equals("D")) {
                                                xml_notification_icon_layout.setVisibility(View.GONE);
                                            }
                                            checklist.set_alarm_dtm(reserve_dtm);
                                        }
                                    });

                                    noteChecklistNotificationDialog.show();
                                }
                            }
                        }
                    });

                    noteChecklistDialog.show();
                }
            });
        }
    }

    /**
     * Appends to the end of the list without notifying the RecyclerView, so the caller must
     * refresh the view after adding. search_word starts as "" so no highlight is applied.
     */
    public void addItem(int reg_sqno, int note_reg_sqno, int sort_sq, String check_content, String check_yn, String alarm_dtm) {
        TdsChecklist item = new TdsChecklist();
        item.set_reg_sqno(reg_sqno);
        item.set_note_reg_sqno(note_reg_sqno);
        item.set_sort_sq(sort_sq);
        item.set_check_content(check_content);
        item.set_check_yn(check_yn);
        item.set_search_word("");
        item.set_alarm_dtm(alarm_dtm);
        arrayList.add(item);
    }

    /**
     * Rebuilds the note text from every row of the note, ordered by SORT_SQ and then REG_SQNO.
     * Example: rows A checked and B unchecked give "✓ A \n· B \n", with checkAll 1 and i 2, so
     * checkAllYn becomes "N". With no rows it returns "" and leaves checkAllYn as it was.
     */
    public String getChecklistContent() {
        SQLiteDatabase db = new DBHelper(context).getWritableDatabase();

        String strSql = "";
        strSql = "SELECT A.CHECK_CONTENT";
        strSql += ", CASE WHEN A.CHECK_YN = 'Y' THEN 1 ELSE 0 END AS CHECK_CNT ";

        strSql += " FROM TB_CHECK_LST A";
        strSql += " WHERE A.NOTE_REG_SQNO = " + note_reg_sqno;
        strSql += " ORDER BY A.SORT_SQ, A.REG_SQNO";

        Cursor cursor = db.rawQuery(strSql, null);

        String checklistContent = "";
        int i = 0, checkAll = 0;
        while (cursor.moveToNext()) {
            // Column 1 is 1 for a checked row and 0 otherwise. It selects the prefix and adds to
            // the checked count.
            checklistContent += ((cursor.getInt(1) == 0) ? "· " : "✓ ") + cursor.getString(0) + " \n";
            checkAll = checkAll + cursor.getInt(1);
            i++;

            // Recomputed on every row, so only the value after the last row counts. It is "Y" when
            // the checked count equals the row count.
            if (checkAll == i)
                checkAllYn = "Y";
            else
                checkAllYn = "N";
        }

        // The cursor is closed before the database it reads from.
        cursor.close();
        db.close();
        db = null;

        return checklistContent;

    }

    /**
     * Valid only for 0..size()-1. The footer position throws IndexOutOfBoundsException.
     */
    public TdsChecklist getItem(int position) {
        return arrayList.get(position);
    }

    /**
     * Depends on context having been set by onCreateViewHolder.
     */
    private void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the soft keyboard using the window token of the given view.
     */
    public void hideKeyboard(View view) {
        //키보드 내리기
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //view : 키보드를 내리고자 하는 뷰(View)
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Asks for the keyboard immediately, which needs the view to be focused and attached already.
     */
    public void showKeyboard(View view) {
        //키보드 보이기
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //view : 키보드 입력을 받을 뷰(View)
        imm.showSoftInput(view, 0);
    }

    /**
     * Requests focus now and again 100 ms later before showing the keyboard. The delay lets a
     * dialog shown just after this call attach the view first.
     */
    public void showKeyboard2(View view) {
        //포커스 얻기
        view.requestFocus();

        //키보드 보이게 하는 부분
        final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The runnable captures view and inputMethodManager, which must stay valid until it runs.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestFocus();
                inputMethodManager.showSoftInput(view, 0);
            }
        }, 100);
    }

    /**
     * Ignores its view argument. It toggles the keyboard for whatever window has focus.
     */
    public void toggleKeyboardDialog(View view) {
        //키보드 숨기기/보이기
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    //하이라이트 하기(search_word 색상 변경)
    public void setHighLightedText(TextView tv, String search_word) {

        // Matching is case-sensitive and marks every occurrence with a fixed background colour.
        String tvt = tv.getText().toString();

        int ofe = tvt.indexOf(search_word, 0);

        Spannable spun = new SpannableString(tv.getText());

        // Searching restarts at ofe + 1, so overlapping matches are all marked. Example: word "aa"
        // in "aaa" gives spans at 0 and 1.
        for (int ofs = 0; ofs < tvt.length() && ofe != -1; ofs = ofe + 1) {
            ofe = tvt.indexOf(search_word, ofs);
            if (ofe == -1)
                break;
            else {
                spun.setSpan(new BackgroundColorSpan(0xFFFFC03D), ofe, ofe + search_word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Resets the text after each span. Only the final call matters, since all spans
                // are on the same Spannable.
                tv.setText(spun, TextView.BufferType.SPANNABLE);
            }
        }
    }
    /**
     * Returns the adapter's own list, not a copy, so changes made through it change what the
     * adapter shows.
     */
    public ArrayList<TdsChecklist> getArrayList() {
        return this.arrayList;
    }
}//NoteChecklistAdapter
