/*
 * Stores the role values supplied by the game directly into the shared roleInfo() object, one
 * setter per field, with no validation or conversion. It also keeps the pre-status string in the
 * ProxyPool singleton. Other components read these values back later; for example,
 * UniversalComponent.enterGame takes the server and role IDs from roleInfo().
 */
package com.dratetor.router.component;

import com.dratetor.router.internal.Debugger;
import com.dratetor.router.pool.ProxyPool;

public class SetInformationComponent extends ExtendServiceComponent {

    public void roleVIP(String vip) {
        roleInfo().setVip(vip);
    }

    public void roleID(String id) {
        roleInfo().setId(id);
    }

    public void roleName(String name) {
        roleInfo().setName(name);
    }

    public void serverID(String serverId) {
        roleInfo().setServerId(serverId);
    }

    public void roleLevel(String level) {
        roleInfo().setLevel(level);
    }

    public void serverName(String serverName) {
        roleInfo().setServerName(serverName);
    }

    public void roleBalance(String balance) {
        roleInfo().setBalance(balance);
    }

    public void roleParty(String party) {
        roleInfo().setParty(party);
    }

    public void rolePartyId(String partyId) {
        roleInfo().setPartyId(partyId);
    }

    public void roleProfession(String profession) {
        roleInfo().setProfession(profession);
    }

    public void roleRealNameAuth(String rzType) {
        roleInfo().setRzType(rzType);
    }

    public void roleCreateTime(String createTime) {
        roleInfo().setCreateTime(createTime);
    }

    public void roleLevelChangeTime(String levelChangeTime) {
        roleInfo().setLevelChangeTime(levelChangeTime);
    }

    public void preStatus(String status) {
        // Logs true only for exactly "1"; any other value, including null, logs false. The raw
        // string is stored unchanged either way.
        Debugger.d("current preStatus: " + ("1".equals(status)));
        ProxyPool.getInstance().setPreStatus(status);
    }
}
