package com.talnolix.android.oknote;

import java.util.ArrayList;

public class TdsNoteExp {
	public String folderName; //폴더명
	public String folderNoteCnt; //폴더 노트 카운트
	public ArrayList<TdsNote> tdsNote; //폴더에 속한 노트 목록

	/**
	 * The list is stored by reference, not copied, so later changes show here.
	 */
	TdsNoteExp(String folderName, String folderNoteCnt, ArrayList<TdsNote> tdsNote) {
		this.folderName = folderName;
		this.folderNoteCnt = folderNoteCnt;		
		this.tdsNote = tdsNote;
	}
}
