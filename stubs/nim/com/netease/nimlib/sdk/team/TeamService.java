// Stand-in for the NetEase NIM SDK: teams (created and joined through the backend; see inproc.ImServer).
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.List;

public interface TeamService {
    /** Any team, member or not. */
    InvocationFuture<Team> searchTeam(String teamId);

    /** A team of the current account, or null. */
    Team queryTeamBlock(String teamId);

    InvocationFuture<List<TeamMember>> queryMemberList(String teamId);

    InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType);

    /** Changes the field and tells every member with an UpdateTeam notification message. */
    InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Serializable value);
}
