/*
 * Mutable, Serializable holder for one pitch entry: a position, a Long id, three lists of file
 * strings and a changed flag. The constructor stores each argument as given, so the lists are
 * shared with the caller, not copied. Plain getters and setters read and replace each value.
 */
package com.zaltefen.prepr.newmodel.CommonModule;

import java.io.Serializable;
import java.util.ArrayList;

public class TempPitch implements Serializable {
    /**
     * Package-private like the other fields, so classes in this package can read it without the
     * getter; as an int it defaults to 0.
     */
    int position;
    /**
     * Boxed Long, so it holds null whenever the caller passes null.
     */
    Long pitch_value_id;
    ArrayList<String> filesArraylist;
    ArrayList<String> googlefilesArraylist;
    ArrayList<String> dropboxfilesArraylist;
    boolean ischanged;

    public boolean isIschanged() {
        return ischanged;
    }

    public void setIschanged(boolean ischanged) {
        this.ischanged = ischanged;
    }

    /**
     * Assigns the list references directly, so changing a passed list afterwards also changes this
     * object's list.
     */
    public TempPitch(int position, Long pitch_value_id, ArrayList<String> filesArraylist, ArrayList<String> googlefilesArraylist,ArrayList<String> dropboxfilesArraylist, boolean ischanged) {
        this.position = position;
        this.pitch_value_id = pitch_value_id;
        this.filesArraylist = filesArraylist;
        this.googlefilesArraylist = googlefilesArraylist;
        this.dropboxfilesArraylist = dropboxfilesArraylist;
        this.ischanged = ischanged;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Long getPitch_value_id() {
        return pitch_value_id;
    }

    public void setPitch_value_id(Long pitch_value_id) {
        this.pitch_value_id = pitch_value_id;
    }

    public ArrayList<String> getFilesArraylist() {
        return filesArraylist;
    }

    public void setFilesArraylist(ArrayList<String> filesArraylist) {
        this.filesArraylist = filesArraylist;
    }

    public ArrayList<String> getGooglefilesArraylist() {
        return googlefilesArraylist;
    }

    public void setGooglefilesArraylist(ArrayList<String> googlefilesArraylist) {
        this.googlefilesArraylist = googlefilesArraylist;
    }



    public ArrayList<String> getDropboxfilesArraylist() {
        return dropboxfilesArraylist;
    }

    public void setDropboxfilesArraylist(ArrayList<String> dropboxfilesArraylist) {
        this.dropboxfilesArraylist = dropboxfilesArraylist;
    }
}
