package com.talnolix.android.oknote;

/**
 * Drag-and-drop and swipe callbacks passed on to the list adapter.
 */
public interface ItemTouchHelperAdapter {
    //drag drop할 때 호출
    void onItemMove(int fromPosition, int toPosition);
    //swipe로 deleted될 때 호출
    void onItemDismiss(int position);
}
