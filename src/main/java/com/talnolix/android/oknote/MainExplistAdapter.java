/*
 * Backs an expandable list with an ArrayList of TdsNoteExp: each element is one group, and its
 * tdsNote list holds that group's children. Counts, items and views are read by position straight
 * from that list, so the adapter keeps no copy of its own. Row views are inflated only when no
 * recycled view is passed in, and are then filled from the element at that position.
 */
package com.talnolix.android.oknote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Folders as groups (name and note count) and their notes as children (title and content).
 */
public class MainExplistAdapter extends BaseExpandableListAdapter {
    /**
     * Used only to get the LayoutInflater for new rows.
     */
    Context context;
    /**
     * Layout resource ids for group and child rows; they must contain the TextView ids looked up
     * in getGroupView and getChildView.
     */
    int groupLayout;
    int childLayout;
    /**
     * Kept by reference from construction; the positions the list passes in index straight into
     * it.
     */
    ArrayList<TdsNoteExp> arrayList;

    public MainExplistAdapter(Context context, int groupLayout, int childLayout, ArrayList<TdsNoteExp> arrayList) {
        this.context = context;
        this.groupLayout = groupLayout;
        this.childLayout = childLayout;
        this.arrayList = arrayList;
    }

    @Override
    public int getGroupCount() { return arrayList.size(); }

    @Override
    public int getChildrenCount(int groupPosition) { return arrayList.get(groupPosition).tdsNote.size(); }

    @Override
    public Object getGroup(int groupPosition) { return arrayList.get(groupPosition); }

    @Override
    public Object getChild(int groupPosition, int childPosition) { return arrayList.get(groupPosition).tdsNote.get(childPosition); }

    /**
     * Ids are the positions themselves, so a child id starts again at 0 in each group, and
     * hasStableIds returns false.
     */
    @Override
    public long getGroupId(int groupPosition) { return groupPosition; }

    @Override
    public long getChildId(int groupPosition, int childPosition) { return childPosition; }

    @Override
    public boolean hasStableIds() { return false; }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) { return true; }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is. inflate is given the parent for layout params, but
        // false so that the list attaches the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(groupLayout, parent, false);
        }
        TdsNoteExp group = arrayList.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.xml_folder_name)).setText(group.folderName);
        ((TextView) convertView.findViewById(R.id.xml_folder_note_cnt)).setText(group.folderNoteCnt);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(childLayout, parent, false);
        }
        // Same two-level lookup as getChild, so childPosition must be below getChildrenCount for
        // this group.
        TdsNote note = arrayList.get(groupPosition).tdsNote.get(childPosition);
        ((TextView) convertView.findViewById(R.id.xml_note_title)).setText(note.get_note_title());
        ((TextView) convertView.findViewById(R.id.xml_note_content)).setText(note.get_note_content());
        return convertView;
    }
}
