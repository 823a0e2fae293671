/*
 * Stand-in for the RoundTable plug-in host (gf.roundtable): the global state the host hands to the
 * plug-ins it loads (context, activity, project and game info). Plain holder; whoever starts the
 * host fills it.
 */
package gf.roundtable;

import android.app.Activity;
import android.content.Context;

public class RTGlobal {

    private final Context context;
    private Activity activity;
    private final ProjectInfo projectInfo = new ProjectInfo();
    private final GameInfo gameInfo = new GameInfo();

    public RTGlobal(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return activity != null ? activity : context;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public ProjectInfo getProjectInfo() {
        return projectInfo;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public static class ProjectInfo {
        private String ycDomain = "";
        private int enterType;
        private String gameArea = "";

        public String getYcDomain() {
            return ycDomain;
        }

        public void setYcDomain(String ycDomain) {
            this.ycDomain = ycDomain;
        }

        public int getEnterType() {
            return enterType;
        }

        public void setEnterType(int enterType) {
            this.enterType = enterType;
        }

        public String getGameArea() {
            return gameArea;
        }

        public void setGameArea(String gameArea) {
            this.gameArea = gameArea;
        }
    }

    public static class GameInfo {
        private String serverID = "";
        private String serverName = "";
        private String roleId = "";
        private String uid = "";

        public String getServerID() {
            return serverID;
        }

        public void setServerID(String serverID) {
            this.serverID = serverID;
        }

        public String getServerName() {
            return serverName;
        }

        public void setServerName(String serverName) {
            this.serverName = serverName;
        }

        public String getRoleId() {
            return roleId;
        }

        public void setRoleId(String roleId) {
            this.roleId = roleId;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
