package com.zaltefen.prepr.newmodel.CommonModule;

/**
 * One editable row of the team list on the project create and edit screens: the member's name,
 * email and position, and whether the member leads the team.
 */
public class TempMemberNew {
    private String name;
    private String email;
    private String position;
    private boolean teamLeader;

    public TempMemberNew(String name, String email, String position, boolean teamLeader) {
        this.name = name;
        this.email = email;
        this.position = position;
        this.teamLeader = teamLeader;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public boolean isTeamLeader() {
        return teamLeader;
    }

    public void setTeamLeader(boolean teamLeader) {
        this.teamLeader = teamLeader;
    }
}
