package com.dratetor.router.protocol.function;

public interface PermissionProtocol {

    /**
     * @return true when every permission is granted
     */
    boolean hasSelfPermissions(String[] permissions);
}
